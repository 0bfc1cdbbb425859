package com.renvarex.vodrama.ui.model

import com.bytedance.volc.vod.scenekit.data.model.VideoItem

/**
 * The default key matches the one convertToVideoItem stores under.
 */
fun VideoItem.getEpisodeVideo(key: String = "extra_base_video"): EpisodeVideo? =
    this.getExtra(key, EpisodeVideo::class.java)
