package com.renvarex.vodrama.ui.view.other.framgnets

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.DialogFragment
import com.renvarex.vodrama.widget.ReadmeWithBrowserDialog

/**
 * An agreement link in the privacy text: a tap hands [type] to the privacy dialog's clickCallback.
 * The link keeps the colour span under it and gets no underline.
 */
class LinkSpan(private val dialog: DialogFragment, private val type: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        (dialog as? ReadmeWithBrowserDialog)?.clickCallback?.invoke(type)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
