/*
 * Resets the player UI after an episode is picked from the sheet. The clicked holder and the
 * currently playing one both have updateVideoLayout applied with 0. The active holder's layers are
 * then shown or hidden to match its lock and pause state, and the progress bar visibility is
 * refreshed.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.view.drama.layer.ControlLayer
import com.renvarex.vodrama.ui.view.drama.layer.CoverLayer
import com.renvarex.vodrama.ui.view.drama.layer.DetailFullScreenLayer
import com.renvarex.vodrama.ui.view.drama.layer.TipLayer
import com.renvarex.vodrama.util.AppUtils.isTrue

internal data class DramaDetailFragmentEpisodeSheetItemClick(
    private val fragment: DramaDetailFragment,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val videoViewHolder = p1 as VideoViewHolder?

        val playingHolder = fragment.mSceneView.getCurrentVideoHolder()
        DramaDetailFragment.updateVideoLayout(fragment, 0, videoViewHolder)
        if (playingHolder != null && playingHolder != videoViewHolder) {
            DramaDetailFragment.updateVideoLayout(fragment, 0, playingHolder)
        }
        // The playing holder takes precedence, and the clicked holder is used only when nothing is
        // playing.
        val videoHolder = playingHolder ?: videoViewHolder
        val videoView = videoHolder?.videoView()
        if (videoHolder != null && videoView != null) {
            val fullScreenLayer =
                videoHolder.findLayer(DetailFullScreenLayer::class.java)
            val controlLayer =
                videoHolder.findLayer(ControlLayer::class.java)
            // pendingRestore mirrors the control layer's lock, and a missing layer or null
            // isLocked gives false through isTrue; speed is then disabled and looping switched
            // off.
            fullScreenLayer?.pendingRestore = isTrue(controlLayer?.isLocked)
            fullScreenLayer?.setSpeedEnabled(false)
            videoView.player()?.setLooping(false)
            val sourceView = videoHolder.videoView()
            if (sourceView != null) {
                val dataSource = sourceView.dataSource
                // the episode is resolved from the holder's current media source
                val episodeVideo =
                    if (dataSource != null) VideoItem.get(dataSource)?.getEpisodeVideo() else null
                if (episodeVideo != null) {
                    // Control and tip layers are shown only for an unlocked episode; a locked
                    // episode, or a source with no resolvable EpisodeVideo, leaves them as they
                    // are.
                    if (!episodeVideo.isLocked) {
                        videoHolder.findLayer(ControlLayer::class.java)?.show()
                        videoHolder.findLayer(TipLayer::class.java)?.show()
                    }
                }
            }
            videoHolder.findLayer(CoverLayer::class.java)?.show()
            val pauseLayer =
                videoHolder.findLayer(PauseLayer::class.java)
            // The cover layer has already been shown regardless; the pause layer is shown only
            // while the holder is paused and dismissed otherwise.
            if (videoHolder.isPaused) {
                pauseLayer?.show()
            } else {
                pauseLayer?.dismiss()
            }
            fragment.updateProgressBarVisibility()
        }
    }
}
