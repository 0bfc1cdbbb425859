package com.renvarex.vodrama.util

import android.text.SpannableStringBuilder
import ng.ToastMaker
import tf.AppContextHolder
import yg.ActionCallback

/**
 * 带样式 Toast 提示动作
 */
internal class ShowToastWithSpanAction(
    builder: SpannableStringBuilder
) : ActionCallback {
    /**
     * Keeps the builder itself, not a copy, so later edits to it reach the toast.
     */
    private val msg: CharSequence = builder

    override fun invoke() {
        ToastMaker.create(AppContextHolder.getAppContext(), msg).show()
    }
}
