/*
 * While the NEW_DRAMA reward task is active and isNewDrama holds, waits one second and then
 * reports. Both checks run again on each pass, and cancellation stops the loop at delay.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.manager.RewardsTaskManager as RewardTaskManager
import com.renvarex.vodrama.base.manager.bean.RewardTaskType
import kotlinx.coroutines.delay

internal suspend fun DramaDetailFragment.countNewDramaDuration() {
    while (RewardTaskManager.getInstance().isTaskActive(RewardTaskType.NEW_DRAMA) && isNewDrama) {
        delay(1000)
        RewardTaskManager.getInstance().report(RewardTaskType.NEW_DRAMA)
    }
}
