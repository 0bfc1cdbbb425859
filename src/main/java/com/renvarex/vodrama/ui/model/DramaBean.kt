/*
 * Defines the serializable drama model that Gson fills, accepting "dramaId" for id and three
 * spellings of the progress key, and converts it into player types. convertToDramaItem builds a
 * DramaItem carrying the drama's basic info and resume position. convertToVideoItem builds a URL
 * VideoItem whose extras hold an EpisodeVideo, with drama and episode info, and the bean itself.
 */
package com.renvarex.vodrama.ui.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import com.bytedance.playerkit.utils.MD5
import com.bytedance.volc.vod.scenekit.data.model.VideoItem

/**
 * 统一剧集模型。
 */
data class DramaBean(
    @SerializedName(value = "id", alternate = ["dramaId"])
    var id: Int = 0,
    var delFlag: Int = 0,
    var contentType: Int = 0,
    var updateState: Int = 0,
    var openState: Int = 0,
    var shelfState: Int = 1,
    var sex: Int = 0,
    var dramaName: String = "",
    var appRecordNumber: String = "",
    var dramaCover: String? = "",
    var seriesNumAll: Int = 0,
    var seriesNumUpdate: Int = 0,
    var cornerId: Int = 0,
    var corner: CornerBean? = null,
    var appCorner: CornerBean? = null,
    var dramaIntroduce: String? = null,
    var sequence: Int = 0,
    var recDramaId: Int = 0,
    var encryptionId: String = "",
    var sourceFrom: String = "",
    var tagIds: String = "",
    var tagNameList: List<TagNameBean> = ArrayList(),
    var skipSeries: Int = 0,
    var dramaType: Int = 0,
    var playTencent: Int = 0,
    var playTiktok: Int = 0,
    var playKuaishou: Int = 0,
    var releaseDate: String = "",
    var projectId: Int = 0,
    var startNum: Int = 0,
    var seriesNum: Int = 0,
    var recentSeriesNum: Int = 0,
    var url: String? = "",
    var addiction: Int = 0,
    var foundationState: Int = 0,
    var freeFoundationState: Int = 0,
    var freeOtherFoundationState: Int = 0,
    var natureFoundationState: Int = 0,
    var addictionCount: Int = 0,
    var heat: Long = 0,
    var registrationNumber: String? = "",
    var dramaSeriesId: String? = "",

    var hotValue: Int = 0,
    var likeCount: Int = 0,

    var favoriteCount: Int = 0,
    var isLike: Int = 0,
    var isFavorite: Int = 0,
    // 播放进度
    @SerializedName(value = "progress", alternate = ["playProgress", "play_progress"])
    var progress: Long = 0,

    var isDramaRecord: Boolean = false,

    // ===== 客户端 UI 局部态 =====
    var isFooter: Boolean = false,
    var footerStatus: Int = 0,
    var isSelected: Boolean = false,

    // ===== 投放追踪 =====
    var isTf: Boolean = false,
    var tfScene: String? = null,
    var tfTrackId: String? = null
) : Serializable {
    // String form of id, which convertToVideoItem hashes into the video id; id 0 gives "0".
    val dramaId: String
        get() = id.toString()
}

/**
 * Copies only the title, description, cover and id into DramaInfo; counts, tags and like state are
 * not carried over.
 */
fun DramaBean.convertToDramaItem(): DramaItem {
    val dramaInfo = DramaInfo()
    dramaInfo.dramaTitle = this.dramaName
    dramaInfo.description = this.dramaIntroduce
    dramaInfo.coverUrl = this.dramaCover
    dramaInfo.dramaId = this.id.toString()
    // An episode count below 1 becomes 1, so seriesNum 0 or -3 gives a total of 1, while 12 stays
    // 12.
    val total = if (this.seriesNum < 1) 1 else this.seriesNum
    val item = DramaItem(dramaInfo, total)
    item.setDramaResumePositionMs(this.progress)
    return item
}
fun DramaBean.convertToVideoItem(): VideoItem {

    // The video id is the MD5 of "<id>_<seriesNum>", so id 42 at episode 3 hashes "42_3", and the
    // same drama and episode always get the same id; the !! throws if getMD5 returns null.
    val vid = MD5.getMD5("${this.dramaId}_${this.seriesNum}")!!
    // A null url becomes an empty string, and the block fills the new item's extras before it is
    // returned.
    val videoItem = VideoItem.createUrlItem(vid, this.url ?: "",this.dramaCover).also {
        val baseVideo = EpisodeVideo()
        baseVideo.vid = it.vid
        baseVideo.coverUrl = it.cover
        baseVideo.videoUrl = it.url


        val dramaInfo = DramaInfo()
        dramaInfo.dramaTitle = this.dramaName
        dramaInfo.appRecordNumber = this.appRecordNumber
        dramaInfo.sourceFrom = this.sourceFrom
        // A null introduction becomes empty here, though episodeDesc below keeps the null.
        dramaInfo.description = this.dramaIntroduce ?: ""

        dramaInfo.dramaId = this.id.toString()
        // The total comes from seriesNumAll, whereas convertToDramaItem uses seriesNum.
        dramaInfo.totalEpisodeNumber = this.seriesNumAll
        dramaInfo.coverUrl = it.cover
        dramaInfo.addictionCount = this.addictionCount
        dramaInfo.likeCount = this.likeCount
        dramaInfo.favoriteCount = this.favoriteCount
        // Any value other than 1 counts as false.
        dramaInfo.isLike = this.isLike == 1
        dramaInfo.isFavorite = this.isFavorite == 1
        dramaInfo.dramaTags = this.tagNameList.map { it.tagName}




        val episodeInfo = EpisodeInfo()
        episodeInfo.dramaInfo = dramaInfo
        episodeInfo.episodeNumber = this.seriesNum
        episodeInfo.episodeDesc = this.dramaIntroduce
        baseVideo.episodeInfo = episodeInfo

        // Only a positive progress is set; startAtNetworkPosition seeks to it once, then clears
        // it.
        if (this.progress > 0) {
            baseVideo.networkResumePositionMs = this.progress
        }
        // getEpisodeVideo reads the EpisodeVideo back under this same key by default, so the two
        // keys must match.
        it.putExtra("extra_base_video", baseVideo)
        // The drama itself, which short-video mode plays
        it.putExtra("extra_drama_bean", this)
    }
    return videoItem
}
