/*
 * Reacts to the result of an episode unlock, which arrives as a success flag and the episode's
 * VideoItem. On failure it either toasts a network error or turns off auto-unlock, then returns
 * the pager to that episode if another page is showing. On success it turns auto-unlock back on
 * and refreshes the user. It then rebuilds the episode item with new pay info and swaps the
 * rebuilt item into the current drama's episode list, its current item and the pager, moving
 * playback to it.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.data.utils.ItemHelper
import com.bytedance.volc.vod.scenekit.ui.video.scene.PlayScene
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.ui.model.EpisodePayInfo
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.ui.model.toVideoItem
import com.renvarex.vodrama.ui.view.drama.layer.DetailFullScreenLayer
import com.renvarex.vodrama.util.AppUtils
import kotlin.jvm.internal.Lambda

internal class NetListenerPlayLambda(private val fragment: DramaDetailFragment) : Lambda<Unit>(1), (Pair<Boolean, VideoItem>) -> Unit {
    override fun invoke(pair: Pair<Boolean, VideoItem>) {
        fragment.hideActivityContent()
        // The item is treated as nullable, which is why the episode lookup below uses a safe call.
        val receiveVideoModel = pair.component2() as VideoItem?

        val isSuccess: Boolean = pair.first
        if (!isSuccess) {
            if (!AppUtils.isNetworkAvailable()) {
                AppUtils.showToast(R.string.error_network_check)
            } else {
                // With the network up, the failure is not a connectivity problem; auto-unlock
                // stays off until a successful result sets it back to true below.
                fragment.autoUnlockEnabled = false
            }
            val itemPosition = fragment.mSceneView.pageView().findItemPositionDefault(receiveVideoModel)
            // The pager is moved only when it has left the failed episode. For example, if the
            // user swiped to page 5 while page 4 was being unlocked, the dialog and full screen
            // are closed and the pager returns to 4.
            if (fragment.currentPage != itemPosition) {
                if (AppUtils.isTrue(fragment.episodeSelectDialog?.isShowing())) {
                    fragment.episodeSelectDialog?.dismiss()
                }
                fragment.mSceneView.findCurrentLayer(DetailFullScreenLayer::class.java)?.exitFullScreen(true)
                // The smooth scroll is posted 200 ms later, after the dialog dismissal and
                // full-screen exit above have been issued.
                fragment.mSceneView.pageView()?.postDelayed({ fragment.mSceneView.pageView().setCurrentItem(itemPosition, true) }, 200)
            }
        } else {
            fragment.autoUnlockEnabled = true
            // 解锁成功; the coins it took leave the balance.
            AppManager.getInstance().userManager.refresh()
            // A null episode model skips every update below, including the pager and the recharge
            // dialog.
            val baseVideo = receiveVideoModel?.getEpisodeVideo()
            if (baseVideo != null) {
                // The pay info is changed on the model first so that the VideoItem built next
                // carries it.
                baseVideo.episodePayInfo = EpisodePayInfo(2)
                val base2VideoModel = baseVideo.toVideoItem()
                // A new item is built rather than changing the old one, and it gets its scene tag,
                // progress sync and model extra before any list or the pager sees it.
                run {
                    VideoItem.tag(base2VideoModel, PlayScene.map(1), null)
                    VideoItem.syncProgress(base2VideoModel, true)
                    base2VideoModel.putExtra("extra_base_video", baseVideo)
                    val dramaId = baseVideo.dramaId
                    val dramaItem = fragment.currentDramaItem
                    // Lists are touched only when the fragment's current drama is the one this
                    // episode belongs to and its info is loaded.
                    if (dramaItem != null && dramaItem.dramaInfo != null && dramaItem.dramaId == dramaId) {
                        // Items are matched with ItemHelper.compare rather than by identity
                        // because the rebuilt item is a new object, and only the first match is
                        // replaced.
                        for (i in 0 until dramaItem.episodeVideoItems.size) {
                            if (ItemHelper.compare(dramaItem.episodeVideoItems.get(i), base2VideoModel)) {
                                dramaItem.episodeVideoItems.set(i, base2VideoModel)
                                break
                            }
                        }
                        // currentItem is a separate reference, so it is swapped as well when it
                        // points at the same episode.
                        if (ItemHelper.compare(dramaItem.currentItem, base2VideoModel)) {
                            dramaItem.currentItem = base2VideoModel
                        }
                        val itemPosition2 = fragment.mSceneView.pageView().findItemPositionDefault(base2VideoModel)
                        // A negative position skips the pager update and leaves the recharge
                        // dialog open.
                        if (itemPosition2 >= 0) {
                            fragment.mSceneView.pageView().replaceItem(itemPosition2, base2VideoModel)
                            // If another page is showing, the pager jumps to the unlocked episode
                            // without animation and starts playback 200 ms later.
                            if (fragment.currentPage != itemPosition2) {
                                fragment.mSceneView.pageView()?.setCurrentItem(itemPosition2, false)
                                fragment.mSceneView.pageView()?.postDelayed({ fragment.mSceneView.pageView().play() }, 200)
                            }
                            if (fragment.rechargeDialog != null && fragment.rechargeDialog?.isShowing!!) {
                                fragment.rechargeDialog?.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }
}
