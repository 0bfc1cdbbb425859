/*
 * Shows the episode's cover, loaded with Glide from the data source's VideoItem, until the player
 * renders its first frame. The layer then hides and records that source. A later show for the same
 * source returns early, so a page already showing video is not covered again.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bytedance.playerkit.player.event.Event
import com.bytedance.playerkit.player.event.InfoRenderingStart
import com.bytedance.playerkit.player.playback.VideoLayer
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.volc.vod.scenekit.data.model.VideoItem

/** The episode's cover, over the video until its first frame shows. */
class CoverLayer : VideoLayer() {
    /**
     * The source whose first frame has been rendered; it is compared by identity.
     */
    private var renderedSource: MediaSource? = null

    override fun createView(parent: ViewGroup): View = ImageView(parent.context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBackgroundColor(Color.BLACK)
    }

    override fun show() {
        val source = dataSource()
        // The picture already showing needs no cover.
        if (source != null && source === renderedSource) return
        super.show()
        val view = getView() as? ImageView ?: return
        // A source without a VideoItem or cover loads a null model.
        Glide.with(view).load(source?.let { VideoItem.get(it) }?.cover).into(view)
    }

    override fun onPlayerEvent(event: Event) {
        if (event is InfoRenderingStart) {
            // The source is recorded before hiding, so the next show for it is skipped.
            renderedSource = dataSource()
            dismiss()
        }
    }
}
