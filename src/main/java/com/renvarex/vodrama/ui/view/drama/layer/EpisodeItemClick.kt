/*
 * Handles an episode item click by resolving the drama behind the layer's data source and
 * broadcasting a play-more intent with its id through LocalBroadcastManager, so the broadcast
 * stays inside this app process.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.content.Intent
import android.view.View
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.util.AppContextHolder

class EpisodeItemClick(private val layer: DetailSelectEpisodeLayer):(View)->Unit {
    override fun invoke(view: View) {
        val dramaInfo = EpisodeVideo.getDramaInfo(VideoItem.get(layer.dataSource()).getEpisodeVideo() as EpisodeVideo)
        val intent = Intent().apply {
            // Action and extra key are the same ones PlayMoreIntentBlock sets.
            action = "action_play_more_click"
            dramaInfo.dramaId.let { putExtra("drama_id_key", it) }
        }
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).sendBroadcast(intent)
    }
}
