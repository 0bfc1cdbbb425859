package com.renvarex.vodrama.ui.view.drama.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.renvarex.vodrama.net.autoRenew
import com.renvarex.vodrama.net.memberService
import com.renvarex.vodrama.ui.view.other.WebViewActivity

/**
 * An agreement link in the recharge texts, drawn in [color] without underline: a tap opens the
 * VIP service agreement (type 0) or the auto-renewal agreement (type 1) in the app's web page.
 */
class AgreementSpan(private val color: Int, private val type: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        val (title, url) = if (type == 0) "会员协议" to memberService else "自动续费协议" to autoRenew
        WebViewActivity.start(widget.context, title, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
