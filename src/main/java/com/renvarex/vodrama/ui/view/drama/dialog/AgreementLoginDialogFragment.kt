/*
 * A login-agreement bottom sheet reuses the recharge agreement layout. It relabels confirm, builds
 * its text through AppUtils.buildAgreementText, and pads the sheet above the system bars.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBottomDialogFragment
import com.renvarex.vodrama.util.AppUtils

class AgreementLoginDialogFragment : BaseBottomDialogFragment() {
    /**
     * This runs only on confirm, after the dismiss.
     */
    @JvmField
    var callback: (() -> Unit)? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_recharge_agreement
    }

    override fun initView(view: View) {
        val flDialog = view.findViewById<View>(R.id.fl_dialog)
        // The sheet's content clears the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(flDialog) { v, insets ->
            v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            // The insets are returned unconsumed, so views further down still receive them.
            insets
        }
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.text = "同意并登录"
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.text = AppUtils.buildAgreementText("请先阅读并同意《用户协议》和《隐私政策》")
        tvContent.highlightColor = AppUtils.getColor(R.color.transparent)
        // dismissAllowingStateLoss does not throw if the host has already saved its state.
        tvCancel.setOnClickListener { dismissAllowingStateLoss() }
        tvConfirm.setOnClickListener {
            dismissAllowingStateLoss()
            callback?.invoke()
        }
    }
}
