/*
 * Forwards reward-task completion and cursor-paged boutique-list requests to NetRepository through
 * the request wrapper, adding no logic of its own.
 */
package com.renvarex.vodrama.domain.home.usecase

import com.renvarex.vodrama.base.request
import com.renvarex.vodrama.net.NetRepository

class HomeUseCase {

    suspend fun completeRewardTask(taskType: Int, markIdx: Int) =
        request { repository: NetRepository -> repository.completeRewardTask(taskType, markIdx) }

    suspend fun getBoutiqueList(cursor: Int, limit: Int) =
        request { repository: NetRepository -> repository.getBoutiqueList(cursor, limit) }
}
