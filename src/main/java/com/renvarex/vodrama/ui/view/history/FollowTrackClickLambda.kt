/*
 * Fills the tracking fields for a tap on a favorited drama. It implements the builder block type
 * directly, so FollowFragment can pass an instance to AnalyticsTracker.trackWithBuilder in place
 * of a lambda.
 */
package com.renvarex.vodrama.ui.view.history

import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.ui.model.DramaBean

internal class FollowTrackClickLambda(private val bean: DramaBean) :
    (@ParameterName(name = "this") TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        builder.pageType("personal_center_page")
        builder.put("block_type", "column")
        builder.put("block_id", "collection")
        builder.put("position_type", "button")
        // dramaId is used both as the position id and as the drama id.
        builder.put("position_id", bean.dramaId)
        builder.dramaId(bean.dramaId)
        builder.dramaName(bean.dramaName)
        // seriesNum is converted with toString() because the builder takes a string.
        builder.seriesNum(bean.seriesNum.toString())
    }
}
