/*
 * Maps numeric pay type codes to their display names, built on first access.
 */
package com.renvarex.vodrama.ui.view.user.vip

// 支付方式编码对应的名称
internal val payTypeMap: Map<Int, String> by lazy {
    mapOf(
        10 to "微信",
        20 to "支付宝",
        30 to "刷卡",
        40 to "银联二维码",
        50 to "云闪付",
        200 to "抖音",
    )
}
