package com.renvarex.vodrama.ui.view.drama.layer

import android.content.Intent
import android.view.View
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.ui.model.EpisodeVideo
import o1.LocalBroadcastSender
import com.renvarex.vodrama.util.AppContextHolder

class EpisodeItemClick(private val layer: DetailSelectEpisodeLayer):(View)->Unit {
    override fun invoke(view: View) {
        // The cast throws unless the data source's video is an EpisodeVideo.
        val dramaInfo = EpisodeVideo.getDramaInfo(BaseVideo.get(VideoItem.get(layer.dataSource())) as EpisodeVideo)
        val intent = Intent().apply {
            action = "action_play_more_click"
            // Same action string and extra key as PlayMoreIntentBlock; receivers match on both.
            dramaInfo.dramaId.let { putExtra("drama_id_key", it) }
        }
        LocalBroadcastSender.of(AppContextHolder.getAppContext()).send(intent)
    }
}
