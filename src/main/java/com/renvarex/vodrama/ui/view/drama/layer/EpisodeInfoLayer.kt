/*
 * Builds a column of two white texts pinned to the bottom of the player and fills it each time the
 * layer is shown. createView makes the views and keeps them in fields; show reads the bound
 * episode from the data source and writes the drama title, then the episode label and
 * introduction. Text changes only inside show, so a layer left visible keeps the last episode's
 * text until it is shown again.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.playerkit.player.playback.VideoLayer
import com.renvarex.vodrama.R
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.util.AppUtils

/** The drama's title, the episode number and the drama's introduction, bottom left. */
class EpisodeInfoLayer : VideoLayer() {
    /**
     * Kept from createView so show can write into them; before the view exists they are null and
     * show writes nothing.
     */
    private var titleView: TextView? = null
    private var descView: TextView? = null

    override fun createView(parent: ViewGroup): View {
        val context = parent.context
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        ).apply {
            // The 80dp bottom margin lifts the column off the bottom edge; the 72dp end margin
            // leaves a band on the right free of text.
            bottomMargin = AppUtils.dp2px(80)
            marginStart = AppUtils.dp2px(12)
            marginEnd = AppUtils.dp2px(72)
        }
        titleView = TextView(context).apply {
            setTextColor(AppUtils.getColor(R.color.white))
            textSize = 16f
            setTypeface(typeface, Typeface.BOLD)
        }
        descView = TextView(context).apply {
            setTextColor(AppUtils.getColor(R.color.white))
            textSize = 13f
            // A long introduction is cut at two lines.
            maxLines = 2
        }
        column.addView(titleView)
        column.addView(descView)
        return column
    }

    override fun show() {
        super.show()
        // With no bound episode the layer is still shown but keeps its old text.
        val video = dataSource()?.let { VideoItem.get(it) }?.getEpisodeVideo() ?: return
        val info = EpisodeVideo.getDramaInfo(video)
        titleView?.text = info?.dramaTitle
        descView?.let {
            // With no drama info this ends as the episode label, a space and nothing.
            it.text = it.context.getString(R.string.detail_episode_title, video.episodeNumber) + " " + (info?.description ?: "")
        }
    }
}
