package com.renvarex.vodrama.ui.view.drama.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.event.StateStarted
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.renvarex.vodrama.ui.model.startAtNetworkPosition

/**
 * 短剧视频页：剧集在 [videoView] 中播放，其上是工厂添加的图层。
 * [defaultBottomMargin] is the video's bottom margin while no panel is open.
 */
open class DramaVideoViewHolder(
    itemView: FrameLayout,
    val defaultBottomMargin: Int = 0,
) : VideoViewHolder(itemView) {

    val videoView = VideoView(itemView.context)

    /** The detail player's name for [videoView]. */
    val playerView: VideoView get() = videoView

    // 播放埋点状态: when the tracked play started, at which position, its player state; when a stall began
    var trackStartMs = 0L
    var trackedIndex = -1
    var trackedState = -1
    var bufferingStartMs = 0L

    init {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.bottomMargin = defaultBottomMargin
        itemView.addView(videoView, params)
        // An episode starts where the server keeps it; that seek is no stall.
        videoView.addPlayerListener(Player.Listener { event ->
            if (event is StateStarted && videoView.startAtNetworkPosition(event.player())) bufferingStartMs = 0L
        })
    }

    override fun videoView(): VideoView = videoView

    /** Whether a start at [now] begins a new tracked play (a resume after a pause is the same play); if so notes it. */
    fun startsNewPlay(now: Long): Boolean {
        if (trackedIndex == bindingAdapterPosition && trackedState == Player.STATE_STARTED) return false
        trackedIndex = bindingAdapterPosition
        trackedState = Player.STATE_STARTED
        trackStartMs = now
        return true
    }

    /** How long the stall that ends at [now] lasted, or null when no stall began; clears it. */
    fun endsStall(now: Long): Long? {
        if (bufferingStartMs <= 0L) return null
        val stallMs = now - bufferingStartMs
        bufferingStartMs = 0L
        return stallMs
    }
}
