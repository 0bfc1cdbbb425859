package com.renvarex.vodrama.ui.view.user.vip

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alipay.sdk.app.PayTask
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.ApiSuccess
import com.renvarex.vodrama.base.manager.AliSubscribePayResultManager
import com.renvarex.vodrama.ui.model.PrepayAppBean
import com.renvarex.vodrama.ui.model.RechargeRecordBean
import com.renvarex.vodrama.ui.vm.VipRechargeViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.ThreadUtil
import com.renvarex.vodrama.util.collectShareFlow
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Pays an unpaid order from the records again: its prepay, the Alipay payment, and for an answer
 * of "9000" the same server query as the VIP page; then the page closes.
 */
class OpenVipRetryOrderActivity : AppCompatActivity() {

    private val viewModel by viewModel<VipRechargeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recharge = intent.getSerializableExtra(EXTRA_RECHARGE) as? RechargeRecordBean
        if (recharge == null) {
            finish()
            return
        }
        collectShareFlow(viewModel.pageEventFlow) { event ->
            if (event !is ApiSuccess) {
                AppUtils.showToast(R.string.pay_failed_retry)
                finish()
            }
        }
        viewModel.prepayResult.observe(this) { bean -> pay(bean) }
        viewModel.prepayApp(recharge.encryptionId, "20", 0)
    }

    private fun pay(bean: PrepayAppBean) {
        // payV2 blocks until the payment app returns, so it runs off the main thread.
        ThreadUtil.instance.executeIO {
            val result = PayTask(this).payV2(bean.sign, true)
            ThreadUtil.instance.runOnMain {
                if (result["resultStatus"] == "9000") {
                    AliSubscribePayResultManager.instance.queryPayResult(bean.termOrdId)
                } else {
                    AppUtils.showToast(R.string.pay_failed_retry)
                }
                finish()
            }
        }
    }

    companion object {
        const val EXTRA_RECHARGE = "extra_recharge"
    }
}
