/*
 * Forwards recommend-screen calls unchanged to NetRepository: paged drama recommendations and the
 * hot search list.
 */
package com.renvarex.vodrama.domain.recommend.usecase

import com.renvarex.vodrama.net.NetRepository

class RecommendUseCase(private val repository: NetRepository) {
    suspend fun fetchDramaRecList(page: Int, limit: Int) = repository.getDramaRecList(page, limit)

    suspend fun fetchHotSearch() = repository.hotSearchList()
}
