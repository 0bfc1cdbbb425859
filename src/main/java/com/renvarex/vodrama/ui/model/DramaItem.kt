package com.renvarex.vodrama.ui.model

import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.volc.vod.scenekit.data.model.VideoItem

/**
 * The default key matches the one convertToVideoItem stores under.
 */
fun VideoItem.getEpisodeVideo(key: String = "extra_base_video"): EpisodeVideo? =
    this.getExtra(key, EpisodeVideo::class.java)

/** A new item playing this episode, which it carries under "extra_base_video". */
fun EpisodeVideo.toVideoItem(): VideoItem =
    VideoItem.createUrlItem(vid, videoUrl, coverUrl).also { it.putExtra("extra_base_video", this) }

/**
 * A start of the episode in this view that [player] makes from 0, holding no position of its own
 * for it, goes on at the position the server keeps (networkResumePositionMs), which is used once.
 * True when it seeks there.
 */
fun VideoView.startAtNetworkPosition(player: Player): Boolean {
    val video = dataSource?.let { VideoItem.get(it) }?.getEpisodeVideo() ?: return false
    val position = video.networkResumePositionMs
    video.networkResumePositionMs = 0
    if (position <= 0 || player.currentPosition > 0) return false
    player.seekTo(position)
    return true
}
