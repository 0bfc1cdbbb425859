/*
 * Merges a drama detail response into the matching entry of the fragment's drama list while
 * running off the main thread. It copies the drama fields and favorite data into the entry's info,
 * and moves the resume position and episode number only forward. It then rebuilds the whole
 * episode list from the series beans and patches the episode id of the video on screen. The result
 * goes to applyDramaDetailData on the main thread only after all these writes are done.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaDetailBean
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.SeriesBean
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.ui.model.convertToVideoItem
import com.renvarex.vodrama.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateDramaData(fragment: DramaDetailFragment, drama: DramaBean, detail: DramaDetailBean, seriesList: List<SeriesBean>) {
    // idx is -1 when the drama is missing, which never counts as a switch; for example, idx 3 with
    // dramaPosition 2 marks a switch and moves the position to 3.
    val idx = fragment.dramaList.indexOfFirst { dramaItem -> dramaItem.dramaId == drama.dramaId }
    val curr = fragment.dramaPosition
    // The drama moved past the last known position
    val switched = idx > curr
    if (idx > curr) {
        fragment.dramaPosition = idx
    }
    val dataItem = fragment.dramaList.find { item -> item.dramaId == drama.dramaId }
    // When the drama is no longer in the list, for example after it was cleared, nothing is
    // written and nothing is posted to the main thread.
    if (dataItem == null) {
        return
    }
    dataItem.dramaInfo?.startNum = drama.startNum
    dataItem.dramaInfo?.dramaTitle = drama.dramaName
    dataItem.dramaInfo?.appRecordNumber = drama.appRecordNumber
    dataItem.dramaInfo?.sourceFrom = drama.sourceFrom
    dataItem.dramaInfo?.description = drama.dramaIntroduce
    dataItem.dramaInfo?.totalEpisodeNumber = drama.seriesNumAll
    dataItem.dramaInfo?.coverUrl = drama.dramaCover
    dataItem.dramaInfo?.favoriteCount = detail.favoriteBean.favoriteCount
    dataItem.dramaInfo?.likeCount = detail.favoriteBean.likeCount
    dataItem.dramaInfo?.isLike = detail.favoriteBean.like
    dataItem.dramaInfo?.isFavorite = detail.favoriteBean.favorite
    // A stored resume position wins, and the server progress fills it only when none is stored;
    // for example, a local 0 and a remote 45000 gives 45000.
    if (dataItem.dramaResumePositionMs <= 0 && drama.progress > 0) {
        dataItem.dramaResumePositionMs = drama.progress
    }
    // The server episode is clamped to at least 1 and the current episode only moves forward, so
    // local 5 with server 3 keeps 5, and local 1 with server 0 stays 1.
    var seriesNum = drama.seriesNum
    if (seriesNum < 1) {
        seriesNum = 1
    }
    if (dataItem.currentEpisodeNumber < seriesNum) {
        dataItem.currentEpisodeNumber = seriesNum
    }
    val dramaTags = mutableListOf<String>()
    for (tagBean in drama.tagNameList) {
        dramaTags.add(tagBean.tagName)
    }
    dataItem.dramaInfo?.dramaTags = dramaTags;

    val episodeVideoItems = mutableListOf<Item>()
    val videoItems = mutableListOf<VideoItem>()
    val resumePositionMs = dataItem.dramaResumePositionMs
    for (seriesBean in seriesList) {
        var resumePositionMs2: Long = 0
        // Only the episode equal to the unclamped server seriesNum gets the resume position, and
        // every other episode starts at 0.
        if (seriesBean.seriesNum == drama.seriesNum) {
            resumePositionMs2 = resumePositionMs
        }
        val resumePositionMs3 = resumePositionMs2
        val videoItem = seriesBean.convertToVideoItem(drama.encryptionId, dataItem.dramaInfo, resumePositionMs3)
        // Series that fail to convert are dropped, so the built list can be shorter than
        // seriesList.
        if (videoItem != null) {
            episodeVideoItems.add(videoItem)
            videoItems.add(videoItem)
        }
    }
    dataItem.episodeVideoItems = episodeVideoItems;
    // The total is overwritten with the number of items actually built, which replaces the
    // seriesNumAll value copied above.
    dataItem.dramaInfo?.totalEpisodeNumber = episodeVideoItems.size
    dataItem.episodesAllLoaded = true

    val videoHolder = fragment.binding.sceneView.currentVideoHolder
    val videoView = videoHolder?.videoView()
    // The on-screen episode model takes its episode id from the freshly built item with the same
    // vid.
    val episodeVideo = videoView?.dataSource?.let { VideoItem.get(it)?.getEpisodeVideo() }
    if (episodeVideo != null) {
        val videoItem3 = videoItems.find { item -> item.vid == episodeVideo.vid }
        if (videoItem3 != null) {
            val infoItem = AppUtils.getEpisodeVideo(videoItem3)
            episodeVideo.episodeInfo?.episodeId = infoItem?.episodeId
        }
    }

    withContext(Dispatchers.Main) {
        // A copy is passed, so the fragment receives a list separate from
        // dataItem.episodeVideoItems.
        fragment.applyDramaDetailData(switched, ArrayList(episodeVideoItems), drama, dataItem)
    }
}
