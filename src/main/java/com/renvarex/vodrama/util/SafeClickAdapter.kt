/*
 * Adapts an untyped callback by casting its argument to View before forwarding, then returns Unit.
 */
package com.renvarex.vodrama.util

import android.view.View

/**
 * 安全点击适配器
 *
 * 将点击到的 View 转交给原始安全点击回调
 */
internal class SafeClickAdapter(
    /** 原始安全点击回调 */
    private val onSafeClick: (Any?) -> Any
) : (Any?) -> Any {

    /**
     * A null or non-View argument makes the cast throw before the callback runs.
     */
    override fun invoke(view: Any?): Any {
        // 委托给原始回调执行
        onSafeClick.invoke(view as View)
        return Unit
    }
}
