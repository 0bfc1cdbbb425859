/*
 * Turns a SeriesBean episode into a player VideoItem, or returns null when its url is null or
 * empty. An EpisodeVideo holding the cover, url, episode info and any pay info is attached to the
 * item as an extra.
 */
package com.renvarex.vodrama.ui.model

import android.util.Log

import com.bytedance.playerkit.utils.MD5
import com.bytedance.volc.vod.scenekit.data.model.VideoItem

fun SeriesBean.convertToVideoItem(encryptionId: String, info: DramaInfo?,
                                  networkResumePositionMs: Long = 0): VideoItem? {
    if (url.isNullOrEmpty()) {
        Log.e("TAG", "ldw : SeriesBean $id url empty ")
        return null
    }
    val bean = EpisodeVideo()
    // The vid is the MD5 of the dramaId and seriesNum joined by an underscore, so the same episode
    // always gets the same id.
    val vid = MD5.getMD5(info?.dramaId + "_" + seriesNum)!!
    val demoVideo = VideoItem.createUrlItem(vid, url ?: "", cover)
    bean.vid = demoVideo.vid
    bean.coverUrl = demoVideo.cover
    bean.videoUrl = demoVideo.url
    // Only lock == 1 adds pay info, priced at coinPer and carrying the given encryptionId.
    if (lock == 1) {
        val pay = EpisodePayInfo(1).also {
            it.payPrice = coinPer
            it.encryptionId = encryptionId
        }
        bean.episodePayInfo = pay
    }
    bean.episodeInfo = EpisodeInfo().apply {
        dramaInfo = info
        episodeNumber = seriesNum
        episodeId = id.toString()
        episodeDesc = info?.description
    }
    // A position of zero or less is skipped, so the EpisodeVideo keeps its own default.
    if (networkResumePositionMs > 0) {
        bean.networkResumePositionMs = networkResumePositionMs
    }
    demoVideo.putExtra("extra_base_video", bean)
    return demoVideo
}
