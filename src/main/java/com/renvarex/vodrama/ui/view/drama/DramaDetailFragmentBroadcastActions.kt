/*
 * Registers, on an IntentFilter passed as an untyped argument, the seven local-broadcast actions
 * the drama detail fragment handles; any other argument type throws ClassCastException at the
 * cast.
 */
package com.renvarex.vodrama.ui.view.drama

import android.content.IntentFilter

internal object DramaDetailFragmentBroadcastActions : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val intentFilter = p1 as IntentFilter
        intentFilter.addAction("action_drama_episode_select_dialog_click")
        intentFilter.addAction("action_unlock_dialog_show")
        intentFilter.addAction("action_drama_video_layer_show_pay_dialog")
        intentFilter.addAction("action_play_more_click")
        intentFilter.addAction("action_play_speed_click")
        intentFilter.addAction("action_play")
        intentFilter.addAction("action_pause")
    }
}
