/*
 * Groups system and normal UserMessageBean lists, which are null by default, not empty.
 */
package com.renvarex.vodrama.ui.model

data class MessageCenterBean(
    var systemList: MutableList<UserMessageBean>? = null,
    var normalList: MutableList<UserMessageBean>? = null,
)
