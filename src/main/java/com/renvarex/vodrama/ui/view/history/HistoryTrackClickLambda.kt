package com.renvarex.vodrama.ui.view.history

import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.ui.model.DramaBean

/**
 * Fills the tracking fields for a tap on a history item. It holds the fragment only to read its
 * pageName, so the page type follows HistoryFragment.pageName.
 */
internal class HistoryTrackClickLambda(
    private val fragment: HistoryFragment,
    private val bean: DramaBean
) :
    (@ParameterName(name = "this") TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        builder.pageType(fragment.pageName)
        builder.put("block_type", "column")
        builder.put("block_id", "history")
        builder.put("position_type", "button")
        // dramaId is used both as the position id and as the drama id.
        builder.put("position_id", bean.dramaId)
        builder.dramaId(bean.dramaId)
        builder.dramaName(bean.dramaName)
        // The builder takes the episode number as a string.
        builder.seriesNum(bean.seriesNum.toString())
    }
}
