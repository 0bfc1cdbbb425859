package com.renvarex.vodrama.base.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock

/**
 * The mutex serializes refreshes so overlapping calls cannot interleave their state writes.
 */
internal suspend fun MessageCenterRepository.refreshFromNetworkBody() { mutex.withLock {
    state.value = state.value.copy(loading = true)
    val response = withContext(Dispatchers.IO) { requestMessageCenter() }
    if (response != null && response.success) {
        // Falls back to results when data is null; with neither, state becomes
        // an empty MessageCenterState().
        val data = response.data ?: response.results
        state.value = data?.toState() ?: MessageCenterState()
    } else {
        // Null or unsuccessful response keeps the previous data and only clears loading.
        state.value = state.value.copy(loading = false)
    }
}}
