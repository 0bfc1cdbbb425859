/*
 * Keeps the message centre in one MutableStateFlow and derives the unread count from it. load()
 * starts refreshFromNetworkBody on a main-thread scope, and collectors of state or unreadFlow see
 * each new value.
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.net.NetRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.koin.java.KoinJavaComponent

/**
 * The message centre: system and normal messages from messageCenter.
 */
class MessageCenterRepository {
    /**
     * Not used by the code shown here.
     */
    val mutex = Mutex()
    val state = MutableStateFlow(MessageCenterState())
    /**
     * Resolved from Koin on first access, not when the repository is built.
     */
    val netRepository: Lazy<NetRepository> = lazy { KoinJavaComponent.get(NetRepository::class.java) }
    /**
     * SupervisorJob keeps the scope alive when one launched refresh fails, so later load() calls
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val unreadFlow: Flow<Int> = state.map { it.unreadCount }

    fun load() {
        // Each call starts a new coroutine, and nothing here skips a refresh already under way.
        scope.launch { refreshFromNetworkBody() }
    }

    companion object {
        val instance: Lazy<MessageCenterRepository> = lazy(MessageCenterRepositoryCompanionInstance)
    }
}
