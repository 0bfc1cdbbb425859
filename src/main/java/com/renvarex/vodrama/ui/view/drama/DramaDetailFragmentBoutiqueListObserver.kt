/*
 * Turns a BoutiqueListBean into drama items for the detail fragment. Entries are filtered,
 * converted to VideoItems, then tagged and progress-synced as a batch. The batch is grouped into
 * DramaItems, which are appended to fragment.dramaList before fragment.initData runs. Nothing
 * happens when the list is empty or the activity check reports the activity invalid.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.data.utils.ItemHelper
import com.bytedance.volc.vod.scenekit.ui.video.scene.PlayScene
import com.renvarex.vodrama.ui.model.BoutiqueListBean
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.convertToVideoItem
import com.renvarex.vodrama.util.AppUtils.isActivityInvalid

internal data class DramaDetailFragmentBoutiqueListObserver(
    private val fragment: DramaDetailFragment,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Unchecked cast: an argument that is not a BoutiqueListBean throws ClassCastException.
        val boutiqueListBean = p1 as BoutiqueListBean
        if (boutiqueListBean.list.isNotEmpty()) {
            if (!isActivityInvalid(fragment.activity)) {
                fragment.isTfJump = false
                val videoItemList = ArrayList<VideoItem>()
                for (element in boutiqueListBean.list) {
                    val videoUrl = element.url
                    // An entry is kept only when its url is non-empty and shelfState is not 0, so
                    // an entry with shelfState 0 is dropped even if it has a url.
                    if (!videoUrl.isNullOrEmpty()) {
                        if (element.shelfState != 0) {
                            videoItemList.add(element.convertToVideoItem())
                        }
                    }
                }
                VideoItem.tag(videoItemList, PlayScene.map(1), null)
                VideoItem.syncProgress(videoItemList, true)
                val dramaItems =
                    DramaItem.createByEpisodeVideoItems(ItemHelper.toItems(videoItemList))
                // dramaList is only appended to, so initData sees earlier items plus the new ones;
                // a null or empty result leaves both untouched.
                if (!dramaItems.isNullOrEmpty()) {
                    fragment.dramaList.addAll(dramaItems)
                    fragment.initData()
                }
            }
        }
    }
}
