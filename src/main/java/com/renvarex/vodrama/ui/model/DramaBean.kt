package com.renvarex.vodrama.ui.model

import com.bytedance.playerkit.utils.MD5
import com.bytedance.volc.vod.scenekit.data.model.VideoItem

fun DramaBean.convertToDramaItem(): DramaItem {
    val dramaInfo = DramaInfo()
    dramaInfo.dramaTitle = this.dramaName
    dramaInfo.description = this.dramaIntroduce
    dramaInfo.coverUrl = this.dramaCover
    dramaInfo.dramaId = this.id.toString()
    // At least one episode: a seriesNum of 0 or -2 gives 1.
    val total = if (this.seriesNum < 1) 1 else this.seriesNum
    val item = DramaItem(dramaInfo, total)
    item.setDramaResumePositionMs(this.progress)
    return item
}
fun DramaBean.convertToVideoItem(): VideoItem {

    // The same dramaId and seriesNum always hash to the same vid, e.g. input "12_3".
    val vid = MD5.getMD5("${this.dramaId}_${this.seriesNum}")!!
    val videoItem = VideoItem.createUrlItem(vid, this.url ?: "",this.dramaCover).also {
        val baseVideo = EpisodeVideo()
        baseVideo.vid = it.vid
        baseVideo.coverUrl = it.cover
        baseVideo.videoUrl = it.url


        val dramaInfo = DramaInfo()
        dramaInfo.dramaTitle = this.dramaName
        dramaInfo.appRecordNumber = this.appRecordNumber
        dramaInfo.sourceFrom = this.sourceFrom
        dramaInfo.description = this.dramaIntroduce ?: ""

        dramaInfo.dramaId = this.id.toString()
        dramaInfo.totalEpisodeNumber = this.seriesNumAll
        dramaInfo.coverUrl = it.cover
        dramaInfo.addictionCount = this.addictionCount
        dramaInfo.likeCount = this.likeCount
        dramaInfo.favoriteCount = this.favoriteCount
        // Only a flag value of 1 counts as true.
        dramaInfo.isLike = this.isLike == 1
        dramaInfo.isFavorite = this.isFavorite == 1
        dramaInfo.dramaTags = this.tagNameList.map { it.tagName}




        val episodeInfo = EpisodeInfo()
        episodeInfo.dramaInfo = dramaInfo
        episodeInfo.episodeNumber = this.seriesNum
        episodeInfo.episodeDesc = this.dramaIntroduce
        baseVideo.episodeInfo = episodeInfo

        // Zero or negative progress leaves networkResumePositionMs untouched.
        if (this.progress > 0) {
            baseVideo.networkResumePositionMs = this.progress
        }
        // Same key that getEpisodeVideo reads by default.
        it.putExtra("extra_base_video", baseVideo)
    }
    return videoItem
}
