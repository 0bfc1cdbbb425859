package com.renvarex.vodrama.ui.view.other

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.renvarex.vodrama.base.manager.openRewardTask
import com.renvarex.vodrama.widget.web.WebMessageHandler
import org.json.JSONObject

/**
 * The welfare page's messages on its own screen: "notification" starts the notification task,
 * "task" sends the user to do a reward task. Messages arriving after [owner] is destroyed are dropped.
 */
class WebViewJsHandler(private val activity: RewardsWebViewActivity, private val owner: LifecycleOwner) : WebMessageHandler {
    override fun onMessage(event: String, data: JSONObject) {
        if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        when (event) {
            "notification" -> activity.openNotificationTask()
            "task" -> openRewardTask(activity, data)
        }
    }
}
