/*
 * Action layer on each home feed page: drama title, like and favourite counts, search, episode
 * list, and full-screen and speed buttons. createView inflates the binding, hands this layer to
 * each button's click object and subscribes to the action reporter, so a like or favourite change
 * for this drama redraws the counts. refresh rebinds to the current episode; the first rendered
 * frame then decides whether the full-screen button appears.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import app.dialog.SpeedSettingDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.bytedance.playerkit.player.event.Event
import com.bytedance.playerkit.player.event.InfoRenderingStart
import com.bytedance.playerkit.player.event.StatePaused
import com.bytedance.playerkit.player.event.StateStarted
import com.bytedance.playerkit.player.playback.VideoLayer
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.layer.FullScreenLayer
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.databinding.LayerSlideDramaBinding
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.setOnClick
import playback.PlaybackSettings

/**
 * 首页信息流视频上的操作层：标题、选集、搜索、点赞、追剧；横屏视频可全屏观看，全屏时显示倍速与退出全屏。
 */
class SlideDramaLayer : VideoLayer() {

    /**
     * Null until createView runs; every method that draws returns early while it is null.
     */
    var binding: LayerSlideDramaBinding? = null

    /** The open speed popup, if any. */
    var speedState: SpeedSettingDialog? = null

    /** Set for a landscape video, which may be watched full screen. */
    var hasFullScreenEnabled = false

    /**
     * Read from the global playback settings, so it is the same for every page.
     */
    val isDoubleSpeed: Boolean get() = PlaybackSettings.isDoubleSpeed

    /** "选集": the feed hears it and opens the current drama in the detail player. */
    val playMoreListener: (Intent) -> Unit get() = PlayMoreIntentBlock(EpisodeVideo.getDramaInfo(currentEpisode()))

    override fun createView(parent: ViewGroup): View {
        val binding = LayerSlideDramaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        this.binding = binding
        binding.tvSearch.setOnClick(SlideDramaLayerSearchClick(this))
        binding.tvLike.setOnClick(SlideDramaLayerLikeClick(this))
        binding.tvCollect.setOnClick(SlideDramaLayerCollectClick(this))
        binding.tvMore.setOnClick(SlideDramaLayerPlayMoreClick(this))
        binding.tvFullScreen.setOnClick(SlideDramaLayerFullScreenClick(this))
        binding.tvExitFullScreen.setOnClick(SlideDramaLayerFullScreenToggle(this))
        binding.vLandSpeed.setOnClick(SlideDramaLayerSpeedClick(this))
        // The exit-full-screen and speed buttons follow the activity's orientation only at
        // creation; this layer does not change them later.
        val landscape = activity()?.let { AppUtils.isLandscape(it) } == true
        binding.tvExitFullScreen.isVisible = landscape
        binding.vLandSpeed.isVisible = landscape
        refreshSpeedLabel()
        (activity() as? LifecycleOwner)?.let { owner ->
            ManagerFactory.actionReporter().collect(owner, hashCode()) {
                // Counts are redrawn only when the event applies to the drama this page is bound
                // to.
                if (it.applyTo(EpisodeVideo.getDramaInfo(currentEpisode()))) showActions()
            }
        }
        return binding.root
    }

    fun currentEpisode(): EpisodeVideo? = VideoItem.get(dataSource())?.getEpisodeVideo()

    fun getFullScreenLayer(): FullScreenLayer? = layerHost()?.findLayer(FullScreenLayer::class.java)

    /** Shows the episode the page is bound to. */
    fun refresh() {
        val binding = binding ?: return
        val video = currentEpisode()
        val dramaInfo = EpisodeVideo.getDramaInfo(video)
        binding.tvTitle.text = dramaInfo?.dramaTitle
        showActions()
        // Reset on rebinding: a new episode keeps its full-screen button hidden until its own
        // first frame is rendered.
        hasFullScreenEnabled = false
        binding.tvFullScreen.isVisible = false
    }

    /** The drama's like and favourite, each with its count. */
    fun showActions() {
        val binding = binding ?: return
        val dramaInfo = EpisodeVideo.getDramaInfo(currentEpisode())
        binding.tvLike.isSelected = dramaInfo?.isLike == true
        // With no drama info the like shows as unselected with count 0; the favourite below does
        // the same.
        binding.tvLike.text = AppUtils.formatCount(dramaInfo?.likeCount ?: 0)
        binding.tvCollect.isSelected = dramaInfo?.isFavorite == true
        binding.tvCollect.text = AppUtils.formatCount(dramaInfo?.favoriteCount ?: 0)
    }

    fun refreshSpeedLabel() {
        val speed = PlaybackSettings.speed
        // 1.5f shows "1.5X"; exactly 1.0f shows the plain label.
        binding?.vLandSpeed?.text = if (speed == 1.0f) "倍速" else "${speed}X"
    }

    override fun onPlayerEvent(event: Event) {
        when (event) {
            is InfoRenderingStart -> {
                val player = player() ?: return
                // The picture size is known only once rendering starts.
                hasFullScreenEnabled = player.videoWidth > player.videoHeight
                val landscape = activity()?.let { AppUtils.isLandscape(it) } == true
                // A 1280x720 video on a portrait page shows the button; on a landscape page it
                // stays hidden.
                binding?.tvFullScreen?.isVisible = hasFullScreenEnabled && !landscape
            }
            // Back after the speed popup closed it.
            is StateStarted, is StatePaused -> show()
        }
    }
}
