/*
 * Sends one reward task completion to the server and updates local state. On success it removes
 * the pendingTasks entry under key; a failed response or any exception resets task.submitted to
 * false.
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.net.APP_ID
import com.renvarex.vodrama.net.ApiManager
import rewards.RewardTask

internal suspend fun RewardsTaskManager.submitTaskBody(task: RewardTask, key: String) {
    try {
        val response = ApiManager.retrofitService.completeRewardTask(hashMapOf(
            "appId" to APP_ID,
            "taskType" to task.taskType,
            "markIdx" to task.markIdx,
            "moreTimesFlag" to 1
        ))
        if (response.success) {
            // Removal goes by the caller's key, not by the task object.
            pendingTasks.remove(key)
        } else {
            task.submitted = false
        }
    } catch (e: Throwable) {
        e.message
        task.submitted = false
    }
}
