package com.renvarex.vodrama.base.manager.bean

/** The timed reward tasks the app counts, with the taskType and markIdx the server knows them by. */
enum class RewardTaskType(val taskType: Int, val markIdx: Int) {
    /** Browsing the theater tab. */
    THEATER_BROWSE(4, 1),

    /** Watching dramas not yet in the watch history. */
    NEW_DRAMA(4, 4);

    companion object {
        fun of(taskType: Int, markIdx: Int): RewardTaskType? =
            entries.firstOrNull { it.taskType == taskType && it.markIdx == markIdx }
    }
}
