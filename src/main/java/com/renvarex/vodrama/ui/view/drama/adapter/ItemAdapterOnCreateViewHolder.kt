/*
 * Handles a tap on an episode cell in the select dialog. The holder's layout position is mapped
 * through adapter.positions to a 1-based episode number, which picks a video item from the
 * dialog's drama. The code then decides whether the episode stays locked for this account, stores
 * that in dialog.isLocked, and sends the item as a local broadcast. Any missing link in the chain
 * (position, drama, item) returns early, with no broadcast sent and the dialog left open.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.view.drama.dialog.DramaDetailEpisodeSelect
import com.renvarex.vodrama.util.AppUtils

internal class ItemAdapterOnCreateViewHolder(
    private val adapter: ItemAdapter,
    private val holder: ItemAdapter.ViewHolder
) : (View) -> Unit {
    override fun invoke(itemView: View) {
        // 点击位置对应的集数
        val episodeNumber =
            adapter.positions?.getOrNull(holder.layoutPosition) ?: return
        val dialog = adapter.dialog
        val dramaItem = dialog.dramaItem ?: return
        val videoItems = dramaItem.episodeVideoItems
        // Example: episode 3 of 5 items reads index 2; episode 0 or 6 returns before anything is
        // sent.
        val videoItem = if (videoItems.isEmpty()
            || episodeNumber < 1
            || episodeNumber > videoItems.size
        ) {
            return
        } else {
            VideoItem.findVideoItem(videoItems[episodeNumber - 1])
        } ?: return
        val episodeVideo = AppUtils.getEpisodeVideo(videoItem)

        // 是否需要付费解锁
        val episodePayInfo = episodeVideo?.episodePayInfo
        // The checks short-circuit in order, so hasEnoughCoins runs only for a locked, non-VIP
        // episode with pay info. A non-VIP user with enough coins gets false, and the sheet then
        // closes.
        dialog.isLocked = EpisodeVideo.isLocked(episodeVideo)
                && !AppManager.getInstance().userManager.isVip()
                && episodePayInfo != null
                && !AppManager.getInstance().userManager.hasEnoughCoins(episodePayInfo.payPrice)
        // 发送播放集数广播
        val intent = Intent("action_drama_episode_select_dialog_click")
        intent.putExtra("extra_video_item", videoItem)
        // Without appContext nothing is broadcast, broadcastSent keeps its old value and the
        // dialog stays open.
        dialog.appContext?.let { appContext ->
            LocalBroadcaster.getInstance(appContext).sendBroadcast(intent)
            // The flag is set only after sendBroadcast returns.
            dialog.broadcastSent = true
            // A locked episode the account cannot afford leaves the sheet to the unlock flow.
            dialog.anchorView?.postDelayed({ if (!dialog.isLocked) dialog.dismiss() }, 300L)
        }
    }
}
