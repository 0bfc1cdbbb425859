/*
 * Fetches the message center from the network; any thrown failure becomes null, which the refresh
 * treats as unsuccessful.
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.base.BaseResponse
import com.renvarex.vodrama.ui.model.MessageCenterBean

internal suspend fun MessageCenterRepository.requestMessageCenter(): BaseResponse<MessageCenterBean>? = runCatching {
    netRepository.value.getMessageCenter()
}.getOrNull()
