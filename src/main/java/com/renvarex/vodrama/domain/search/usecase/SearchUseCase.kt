/*
 * Gives the search screen one call, forwarded unchanged to NetRepository.hotSearchList.
 */
package com.renvarex.vodrama.domain.search.usecase

import com.renvarex.vodrama.net.NetRepository

/**
 * The hot search list.
 */
class SearchUseCase(private val repository: NetRepository) {
    suspend fun execute() = repository.hotSearchList()
}
