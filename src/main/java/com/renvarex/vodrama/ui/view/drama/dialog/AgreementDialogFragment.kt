/*
 * A bottom sheet builds a two-link agreement sentence with coloured spans and wires cancel and
 * confirm. Each button dismisses first; confirm then runs the handler.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBottomDialogFragment
import com.renvarex.vodrama.util.AppUtils

/**
 * Asks to agree to the VIP agreements: cancel closes it, confirm closes it and runs [clickHandler].
 */
class AgreementDialogFragment : BaseBottomDialogFragment() {
    @JvmField
    var clickHandler: (() -> Unit)? = null
    override fun getLayoutResId(): Int {
        return R.layout.dialog_recharge_agreement
    }

    override fun initView(view: View) {
        // The lookups are nullable, so a view missing from the layout is skipped instead of
        // crashing.
        val tvContent = view.findViewById<TextView?>(R.id.tv_content)
        val tvCancel = view.findViewById<TextView?>(R.id.tv_cancel)
        val tvConfirm = view.findViewById<TextView?>(R.id.tv_confirm)
        if (tvContent != null) {
            val str = "请先阅读并同意《会员服务协议》和《自动续费协议》"
            val style = SpannableStringBuilder(str)
            val membershipKeyword = "《会员服务协议》"
            // indexOf gives 7 here, so the span covers 7 to 15 (8 chars). The auto-renew span then
            // covers 16 to 24. If a keyword is absent, the result is -1 and no span is set.
            val membershipStart = str.indexOf(membershipKeyword)
            if (membershipStart >= 0) {
                style.setSpan(
                    AgreementSpan(AppUtils.getColor(R.color.text_speed_accent), SPAN_TYPE_MEMBERSHIP),
                    membershipStart,
                    membershipStart + membershipKeyword.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            val autoRenewKeyword = "《自动续费协议》"
            val autoRenewStart = str.indexOf(autoRenewKeyword)
            if (autoRenewStart >= 0) {
                style.setSpan(
                    AgreementSpan(AppUtils.getColor(R.color.text_speed_accent), SPAN_TYPE_AUTO_RENEW),
                    autoRenewStart,
                    autoRenewStart + autoRenewKeyword.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Without a movement method, the spans in a TextView do not receive taps.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            tvContent.text = style
            val context = context
            if (context != null) {
                // A transparent highlight stops a tapped span from flashing a background colour.
                tvContent.highlightColor =
                    ContextCompat.getColor(context, android.R.color.transparent)
            }
        }
        tvCancel?.setOnClickListener { dismiss() }
        tvConfirm?.setOnClickListener {
            // The sheet is dismissed before the handler runs, so the handler acts after the sheet
            // is gone.
            dismiss()
            clickHandler?.invoke()
        }
    }

    /**
     * Codes given to AgreementSpan so the two agreement spans can be told apart.
     */
    companion object {
        private const val SPAN_TYPE_MEMBERSHIP = 0
        private const val SPAN_TYPE_AUTO_RENEW = 1
    }
}
