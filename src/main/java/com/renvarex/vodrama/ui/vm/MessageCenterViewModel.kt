package com.renvarex.vodrama.ui.vm

import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.manager.MessageStoreHolder
import com.renvarex.vodrama.base.manager.MessageStoreState
import kotlinx.coroutines.flow.StateFlow

class MessageCenterViewModel : BaseViewModel() {

    /**
     * This getter reads MessageStoreHolder.instance on every access.
     */
    val snapshot: StateFlow<MessageStoreState> get() = MessageStoreHolder.instance.state

    fun refresh() {
        MessageStoreHolder.instance.load()
    }
}
