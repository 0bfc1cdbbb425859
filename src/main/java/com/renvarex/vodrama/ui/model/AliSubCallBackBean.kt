/*
 * Holds a callback result as an integer state, which is -1 until set, plus an end time string.
 */
package com.renvarex.vodrama.ui.model

data class AliSubCallBackBean(
    var state: Int = -1,
    var endTime: String = "",
)
