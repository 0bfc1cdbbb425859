/*
 * Prepayment data with signature, payment method, termOrdId and a contract flag that defaults to
 * -1.
 */
package com.renvarex.vodrama.ui.model

data class PrepayAppBean(
    /**
     * 签名
     */
    var sign: String = "",
    /**
     * 支付方式
     */
    var payType: String = "",
    var termOrdId: String = "",
    /**
     * 是否签约
     */
    var contractFlag: Int = -1
)
