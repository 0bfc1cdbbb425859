package com.renvarex.vodrama.base.manager

import android.content.Context
import android.content.Intent
import com.renvarex.vodrama.ui.view.main.MainActivity
import org.json.JSONObject

/**
 * Takes the user from the welfare page to the main screen to do a reward task: the tab to show
 * ("tab", the theater by default), "taskType" and "markIdx", as MainActivity reads them.
 */
fun openRewardTask(context: Context, data: JSONObject) {
    context.startActivity(
        Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("reward_task_key", true)
            .putExtra("switch_tab_key", data.optInt("tab", 1))
            .putExtra("taskType", data.optInt("taskType", -1))
            .putExtra("markIdx", data.optInt("markIdx", -1))
    )
}
