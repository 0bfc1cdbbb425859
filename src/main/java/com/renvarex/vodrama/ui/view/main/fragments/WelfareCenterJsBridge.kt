package com.renvarex.vodrama.ui.view.main.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.renvarex.vodrama.base.manager.openRewardTask
import com.renvarex.vodrama.widget.web.WebMessageHandler
import org.json.JSONObject

/**
 * The Rewards tab page's messages: "notification" starts the notification task, "task" sends the
 * user to do a reward task. Messages arriving after [owner] is destroyed are dropped.
 */
class WelfareCenterJsBridge(private val fragment: RewardsFragment, private val owner: LifecycleOwner) : WebMessageHandler {
    override fun onMessage(event: String, data: JSONObject) {
        if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        when (event) {
            "notification" -> fragment.openNotificationTask()
            "task" -> fragment.context?.let { openRewardTask(it, data) }
        }
    }
}
