/*
 * Base ViewModel giving screens a page-event flow and subclasses a NetRepository that Koin
 * resolves on first access.
 */
package com.renvarex.vodrama.base

import androidx.lifecycle.ViewModel
import com.renvarex.vodrama.net.NetRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.java.KoinJavaComponent

open class BaseViewModel() : ViewModel() {

    /**
     * No replay or buffer, so an event emitted with no collector is dropped.
     */
    val pageEventFlow: MutableSharedFlow<PageEvent> = MutableSharedFlow()

    private val mNetRepositoryLazy = KoinJavaComponent.inject<NetRepository>(NetRepository::class.java)
    protected val mNetRepository: NetRepository get() = mNetRepositoryLazy.value

}
