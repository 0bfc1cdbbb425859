package com.renvarex.vodrama.user

import com.renvarex.vodrama.net.NetRepository
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.java.KoinJavaComponent

/**
 * The user managers' way to the backend, and the keyed flows they post their results on.
 */
class UserApiLauncher {

    val repository: NetRepository by lazy { KoinJavaComponent.get(NetRepository::class.java) }

    private val flows = ConcurrentHashMap<String, MutableSharedFlow<Any?>>()

    /** The flow for [key]; it replays the last value posted. */
    fun flow(key: String): MutableSharedFlow<Any?> =
        flows.getOrPut(key) { MutableSharedFlow(replay = 1, extraBufferCapacity = 8) }

    fun post(key: String, value: Any?) {
        flow(key).tryEmit(value)
    }
}
