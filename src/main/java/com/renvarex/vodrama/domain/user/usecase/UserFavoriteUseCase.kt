/*
 * Forwards two favourites calls to NetRepository: reading the favourite list, and deleting entries
 * through stopAddiction.
 */
package com.renvarex.vodrama.domain.user.usecase

import com.renvarex.vodrama.net.NetRepository

class UserFavoriteUseCase(private val repository: NetRepository) {
    /** Removes favourites; the ids are comma-separated. */
    suspend fun delete(dramaIds: String) = repository.stopAddiction(dramaIds)

    suspend fun getFavoriteList() = repository.getFavoriteList()
}
