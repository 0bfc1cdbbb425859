package com.renvarex.vodrama.base.manager

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import rewards.RewardTask

/**
 * Reports finished reward tasks to finishTaskAction; a task stays pending until the server takes
 * it.
 */
class RewardsTaskManager {
    val pendingTasks: MutableMap<String, RewardTask> = ConcurrentHashMap()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun submit(taskType: Int, markIdx: Int) {
        val key = "${taskType}_$markIdx"
        val task = pendingTasks.getOrPut(key) { RewardTask(taskType, markIdx) }
        if (task.submitted) return
        task.submitted = true
        scope.launch { submitTaskBody(task, key) }
    }

    companion object {
        val instance: Lazy<RewardsTaskManager> = lazy(RewardsTaskManagerCompanionInstance)
    }
}
