/*
 * Passes reads and reload requests to the shared message-centre repository and keeps no state of
 * its own.
 */
package com.renvarex.vodrama.ui.vm

import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.manager.MessageCenterRepository
import com.renvarex.vodrama.base.manager.MessageCenterState
import kotlinx.coroutines.flow.StateFlow

class MessageCenterViewModel : BaseViewModel() {

    /**
     * This getter reads the message centre repository on every access.
     */
    val snapshot: StateFlow<MessageCenterState> get() = MessageCenterRepository.instance.value.state

    /**
     * Results arrive through snapshot, not as a return value.
     */
    fun refresh() {
        MessageCenterRepository.instance.value.load()
    }
}
