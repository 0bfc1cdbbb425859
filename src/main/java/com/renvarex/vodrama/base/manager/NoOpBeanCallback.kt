/*
 * A result callback that ignores every AliSubCallBackBean it receives.
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.ui.model.AliSubCallBackBean

internal object NoOpBeanCallback : (AliSubCallBackBean) -> Unit {
    override fun invoke(p1: AliSubCallBackBean) = Unit
}
