package com.renvarex.vodrama.ui.model

import com.bytedance.volc.vod.scenekit.data.model.VideoItem

/**
 * The default key matches the one convertToVideoItem stores under.
 */
fun VideoItem.getEpisodeVideo(key: String = "extra_base_video"): EpisodeVideo? =
    this.getExtra(key, EpisodeVideo::class.java)

/** A new item playing this episode, which it carries under "extra_base_video". */
fun EpisodeVideo.toVideoItem(): VideoItem =
    VideoItem.createUrlItem(vid, videoUrl, coverUrl).also { it.putExtra("extra_base_video", this) }
