/*
 * Shows a short toast whose text keeps the styling spans of the given builder.
 */
package com.renvarex.vodrama.util

import android.text.SpannableStringBuilder
import android.widget.Toast

/**
 * 带样式 Toast 提示动作
 */
internal class ShowToastWithSpanAction(
    builder: SpannableStringBuilder
) : () -> Unit {
    /**
     * This keeps a reference to the builder, not a copy, so edits made before invoke appear in the
     * toast.
     */
    private val msg: CharSequence = builder

    override fun invoke() {
        Toast.makeText(AppContextHolder.getAppContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
