/*
 * Applies loaded drama detail data to the fragment's paging view. A load-more result is tagged,
 * progress-synced and appended, and the view is re-positioned only when the first appended item
 * lands on currentPage. A fresh load instead rebuilds the page list from every entry in dramaList
 * and picks the start episode. That start comes from a pending rechargePageIndex, else from where
 * currentDramaItem sits in dramaList relative to dramaObj, else from the drama's recent and
 * current episode numbers. Both paths set dataLoaded first and end by dismissing the load-more and
 * refresh indicators.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.scene.PlayScene
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.getEpisodeVideo as episodeVideo
import com.renvarex.vodrama.util.isTrue

internal fun DramaDetailFragment.applyDramaDetailData(
    isLoadMore: Boolean,
    items: ArrayList<Item>,
    dramaObj: DramaBean,
    dramaItem: DramaItem,
) {
    dataLoaded = true
    // 如果是加载更多，要记住当前的position
    if (isLoadMore) {
        // Read before appendItems, so it equals the index the first appended item will get; e.g.
        // 10 existing pages means the new ones start at 10.
        val offset = mSceneView.pageView().itemCount
        val videoItems = VideoItem.findVideoItems(items)
        VideoItem.tag(videoItems, PlayScene.map(1), null)
        VideoItem.syncProgress(videoItems, true)
        mSceneView.pageView().appendItems(items)

        // True only when something was appended and its first item lands exactly at currentPage.
        val refreshAll = offset == currentPage && !items.isNullOrEmpty()

        if (refreshAll) {
            // 追加的第一条正好是 currentPage 时，重新定位到该位置
            mSceneView.pageView().setCurrentItem(currentPage, true)
        }

        mSceneView.dismissLoadingMore()
        mSceneView.dismissRefreshing()
    } else {
        updateDramaData(items, dramaObj, dramaItem)
    }
}

private fun DramaDetailFragment.updateDramaData(
    items: ArrayList<Item>,
    dramaObj: DramaBean,
    dramaItem: DramaItem,
) {
    // 设置当前视频播放下标
    val currentDramaPosition: Int
    var currIndex: Int


    val allVideoItemList = ArrayList<Item>()
    dramaList.forEach { poll ->
        if (!AppManager.getInstance().userManager.isVip()) {
            allVideoItemList.addAll(poll.episodeVideoItems)
        } else {

            // For VIP users, locked episodes have their pay info cleared before being added, and
            // entries that are not VideoItem are skipped; for other users every item is added as
            // is.
            poll.episodeVideoItems.forEach { item ->
                if (item !is VideoItem) return@forEach
                val video = item.episodeVideo()
                if (video != null && video.isLocked) {
                    video.episodePayInfo = null

                    // 变成免费后，直接添加到可播放的剧集里
                    allVideoItemList.add(item)
                } else {
                    allVideoItemList.add(item)
                }
            }
        }
    }

    setPageItems(allVideoItemList)

    currIndex = rechargePageIndex
    // A nonzero rechargePageIndex is used once and then reset to 0.
    if (currIndex != 0) {
        rechargePageIndex = 0
    } else {
        if (null != currentDramaItem) {
            val newIndex = dramaList.indexOfFirst { it.dramaId == currentDramaItem?.dramaId }
            val oldIndex = dramaList.indexOfFirst { it.dramaId == dramaObj.dramaId }
            // currentDramaItem earlier in dramaList than dramaObj gives currentPage, the same position
            // gives the current episode, later gives 0.
            currIndex = if (newIndex <= oldIndex) {
                if (newIndex < oldIndex) {
                    currentPage
                } else {
                    0.coerceAtLeast(dramaItem.currentEpisodeNumber - 1)
                }
            } else 0
        } else {
            // Example: recentSeriesNum 5 with currentEpisodeNumber 3 picks index 4, while
            // currentEpisodeNumber 7 picks index 6.
            val firstDramaNum = dramaObj.recentSeriesNum
            val showEpisodeNum = dramaItem.currentEpisodeNumber
            currIndex = if (showEpisodeNum > firstDramaNum) {
                0.coerceAtLeast(showEpisodeNum - 1)
            } else {
                // 为负数时取 0
                0.coerceAtLeast(firstDramaNum - 1)
            }
        }
    }

    // Clamps to the last page, e.g. index 8 with 5 pages becomes 4.
    currentDramaPosition = currIndex.coerceAtMost(allVideoItemList.size - 1)

    if (rechargeDialog?.isShowing.isTrue()) {
        rechargeDialog?.dismissAllowingStateLoss()
    }
    // Jumps without animation; play is posted to run 200 ms after this jump.
    mSceneView.pageView().setCurrentItem(currentDramaPosition, false)
    // 延时重新设置播放位置
    mSceneView.pageView().postDelayed({ mSceneView.pageView().play() }, 200)

    // When the list holds a single page and it is the selected one, the next drama is loaded
    // immediately.
    if (allVideoItemList.size == 1 && currentDramaPosition == 0) {
        loadNextDrama()
    }

    mSceneView.dismissLoadingMore()
    mSceneView.dismissRefreshing()
}
