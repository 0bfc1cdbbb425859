/*
 * Fills an intent with the play-more action and drama id, matching what EpisodeItemClick
 * broadcasts.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.content.Intent
import com.renvarex.vodrama.ui.model.DramaInfo

class PlayMoreIntentBlock(private val dramaInfo: DramaInfo) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.apply {
            action = "action_play_more_click"
            dramaInfo.dramaId.let { putExtra("drama_id_key", it) }
        }
    }
}
