/*
 * Immutable state of the message centre, built from a MessageCenterBean by toState().
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.ui.model.MessageCenterBean
import com.renvarex.vodrama.ui.model.UserMessageBean

/**
 * A data class, so a new state is made with copy and not by changing lists in place.
 */
data class MessageCenterState(
    val loading: Boolean = false,
    val systemMessages: List<UserMessageBean> = emptyList(),
    val normalMessages: List<UserMessageBean> = emptyList(),
) {
    /** Messages not read yet (read 0). */
    val unreadCount: Int
        get() = (systemMessages + normalMessages).count { it.read == 0 }
}

/**
 * Null lists from the bean become empty ones, and loading keeps its default of false.
 */
fun MessageCenterBean.toState() = MessageCenterState(
    systemMessages = systemList.orEmpty(),
    normalMessages = normalList.orEmpty(),
)
