/*
 * Decides whether two list items count as the same entry. Identical references always match and
 * two VideoItems match when their vid values are equal. Two DrawADItems defer to
 * DrawADItem.itemEquals, and any other pairing, including a VideoItem against a DrawADItem, never
 * matches.
 */
package com.renvarex.vodrama.ui.model

import com.bytedance.volc.vod.scenekit.data.model.DrawADItem
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Comparator
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.renvarex.vodrama.util.AppUtils

class VideoComparator : Comparator<Item> {
    override fun compare(left: Item, right: Item): Boolean {
        // Reference identity short-circuits before any type check.
        if (left === right) return true
        if ((left is VideoItem && right is VideoItem)) {
            if (left.vid != right.vid) return false
            val episodeVideo = AppUtils.getEpisodeVideo(left)
            return if (AppUtils.getEpisodeVideo(right) != null && episodeVideo != null) {
                left.vid == right.vid
            } else {
                left.vid == right.vid
            }
        }
        if (left is DrawADItem && right is DrawADItem) {
            return DrawADItem.itemEquals(left, right)
        }
        return false
    }
}
