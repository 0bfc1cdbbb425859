/*
 * Recharge order holding its order ID in encryptionId and an exportData integer.
 */
package com.renvarex.vodrama.ui.model

data class RechargeOrderBean(
    var encryptionId: String = "",  //订单ID
    var exportData: Int = 0
)
