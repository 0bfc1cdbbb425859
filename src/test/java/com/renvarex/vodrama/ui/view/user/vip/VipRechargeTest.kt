package com.renvarex.vodrama.ui.view.user.vip

import android.os.Looper
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.renvarex.vodrama.R
import com.renvarex.vodrama.TestBackend
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.base.manager.AliSubscribePayResultManager
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.ui.view.drama.dialog.AgreementDialogFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipRechargeTest {
    private fun openVipPage(): VipRechargeActivity {
        val page = Robolectric.buildActivity(VipRechargeActivity::class.java).setup().get()
        waitFor("the tiers") { page.binding.rvRechargeTiers.adapter?.itemCount == 4 }
        // the clock past the buttons' 500 ms double-tap guard, as on a device that has run a while
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return page
    }

    /** Taps the tier at [index], then the pay button, and agrees. */
    private fun buyTier(page: VipRechargeActivity, index: Int) {
        waitFor("the tier laid out") { page.binding.rvRechargeTiers.findViewHolderForAdapterPosition(index) != null }
        page.binding.rvRechargeTiers.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("a tier tap only selects", page.supportFragmentManager.findFragmentByTag("AgreementDialog"))
        page.binding.flVipAlipay.performClick()
        waitFor("the agreement dialog") { page.supportFragmentManager.findFragmentByTag("AgreementDialog")?.view != null }
        val agreement = page.supportFragmentManager.findFragmentByTag("AgreementDialog") as AgreementDialogFragment
        agreement.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
    }

    @Test
    fun theVipPageListsTheTiersWithTheDefaultOneSelected() {
        login()
        val page = openVipPage()
        assertEquals("首周9.9元，之后每周19.9元自动续费", page.binding.tvVipDesItem.text.toString())
    }

    @Test
    fun aPurchaseAnswersUnpaidAndTheOrderStaysUnpaid() {
        login()
        val page = openVipPage()
        buyTier(page, 1)
        waitFor("the failure toast") { ShadowToast.getTextOfLatestToast() == page.getString(R.string.pay_failed_retry) }

        val order = runBlocking { repository.getRechargeList(1) }.results!!.list.single()
        assertEquals("月卡会员" to 0, order.modelDetailName to order.state)
        assertEquals(1, runBlocking { repository.getUserInfo() }.results!!.vipStatus)
    }

    @Test
    fun aTestPaidSubscriptionTurnsVipOnOnceTheServerMarksItPaid() {
        login()
        val page = openVipPage()
        PayTask.answerNextPayment("9000")
        buyTier(page, 0)
        val manager = AliSubscribePayResultManager.instance
        waitFor("the polling") { manager.activeTermOrdId != null }
        val termOrdId = manager.activeTermOrdId!!
        assertEquals(1, runBlocking { repository.aliSubscribeResult(termOrdId) }.results!!.state)
        assertFalse(AppManager.getInstance().userManager.isVip())

        TestBackend.server.markOrderPaid(termOrdId)
        waitFor("VIP on") { AppManager.getInstance().userManager.isVip() }
        waitFor("the success toast") { ShadowToast.getTextOfLatestToast() == page.getString(R.string.pay_success) }
    }

    @Test
    fun recordsPageThroughTheListAndAnUnpaidOrderOpensItsRetry() {
        login()
        runBlocking { repeat(25) { repository.addOrderID("g203") } }
        val vipPage = openVipPage()
        vipPage.binding.tvVipRecordsBtn.performClick()
        val intent = shadowOf(vipPage).nextStartedActivity
        val records = Robolectric.buildActivity(RechargeDetailActivity::class.java, intent).setup().get()
        val list = records.binding.rvRecords
        val adapter = list.adapter as RechargeRecordAdapter
        waitFor("the first page") { adapter.items.size == 21 }
        assertEquals(LoadMoreItem(0), adapter.items.last())

        list.scrollBy(0, 100_000)
        waitFor("the second page") { adapter.items.count { it is RechargeRecordItem } == 25 }
        assertEquals(LoadMoreItem(2), adapter.items.last())

        list.scrollToPosition(0)
        waitFor("the first row") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val retry = shadowOf(records).nextStartedActivity
        assertEquals(OpenVipRetryOrderActivity::class.java.name, retry.component!!.className)
        assertEquals(adapter.items[0], RechargeRecordItem(retry.getSerializableExtra(OpenVipRetryOrderActivity.EXTRA_RECHARGE) as com.renvarex.vodrama.ui.model.RechargeRecordBean))
    }
}
