package com.renvarex.vodrama.domain.web.usecase

import com.renvarex.vodrama.net.NetRepository

/**
 * 完成一次任务
 */
suspend fun NetRepository.fetchCompleteRewardTask(taskType: Int, markIdx: Int) =
    completeRewardTask(taskType, markIdx)
