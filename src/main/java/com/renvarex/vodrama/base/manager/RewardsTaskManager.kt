package com.renvarex.vodrama.base.manager

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.renvarex.vodrama.base.manager.bean.RewardTaskType
import rewards.RewardTask
import task.TaskEvent
import task.TimedTaskEvent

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

    /** Seconds counted and seconds needed, for each timed task under way. */
    private val timedTasks: MutableMap<RewardTaskType, IntArray> = ConcurrentHashMap()

    /** Starts the task the welfare page sent the user to do; one that is not timed is done at once. */
    fun handleTask(taskType: Int, markIdx: Int, event: TaskEvent) {
        if (event !is TimedTaskEvent) return submit(taskType, markIdx)
        val type = RewardTaskType.of(taskType, markIdx) ?: return
        timedTasks[type] = intArrayOf(0, event.seconds)
    }

    fun isTaskActive(type: RewardTaskType): Boolean = timedTasks.containsKey(type)

    /** Counts one second of the task's activity; the last one needed reports the task done. */
    fun report(type: RewardTaskType) {
        val seconds = timedTasks[type] ?: return
        if (++seconds[0] < seconds[1]) return
        timedTasks.remove(type)
        submit(type.taskType, type.markIdx)
    }

    companion object {
        val instance: Lazy<RewardsTaskManager> = lazy(RewardsTaskManagerCompanionInstance)

        @JvmStatic
        fun getInstance(): RewardsTaskManager = instance.value
    }
}
