/*
 * Shows a fixed message as a short toast through the application context.
 */
package com.renvarex.vodrama.util

import android.widget.Toast

/**
 * 简单 Toast 提示动作
 */
internal class ShowToastAction(private val msg: String) : () -> Unit {
    override fun invoke() {
        Toast.makeText(AppContextHolder.getAppContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
