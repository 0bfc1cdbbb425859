/*
 * Fills the play-page exposure event with the drama id, which is also sent as the content id. It
 * adds the fragment's source page key and type, and the drama title.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.ui.model.DramaDetailBean
import com.renvarex.vodrama.ui.model.SeriesBean
import com.renvarex.vodrama.util.AppUtils
import kotlin.jvm.internal.Lambda

internal class TrackPlayExposureLambda(
    val dramaId: String,
    val fragment: DramaDetailFragment,
    val bean: DramaDetailBean?
) : Lambda<Unit>(1),
    (TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        builder.pageType("play_page")
        builder.dramaId(dramaId)
        builder.fromPageKey(fragment.sourceId)
        builder.fromPageType(fragment.pageSource)
        builder.setContentId(dramaId)
        builder.setTitle(bean?.dramaObj?.dramaName)

        // The episode is taken from seriesList at the index that AppUtils.toIndex derives from
        // seriesNum. getOrNull returns null for an index outside the list, and in that case no
        // episode id is set.
        val last: SeriesBean? = bean?.seriesList?.getOrNull(AppUtils.toIndex(bean?.dramaObj?.seriesNum))
        if (last != null) {
            builder.episodeId(last.id.toString())
        }
    }
}
