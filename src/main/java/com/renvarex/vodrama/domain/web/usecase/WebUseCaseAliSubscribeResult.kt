package com.renvarex.vodrama.domain.web.usecase

import com.renvarex.vodrama.net.NetRepository

/**
 * 预签约状态查询
 */
suspend fun NetRepository.fetchAliSubscribeResult(termOrdId: String) = aliSubscribeResult(termOrdId)
