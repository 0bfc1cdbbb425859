/*
 * Drives the VIP recharge and recharge-records screens under Robolectric against the local test
 * backend reached through TestBackend. Each test logs in first, then opens the VIP page through
 * openVipPage, which waits for the tiers and moves the clock past the tap guard. buyTier then goes
 * tier, pay button, agreement confirm, and the tests read order and user state back through the
 * repository or set it with server hooks. The records tests reach RechargeDetailActivity through
 * the intent the VIP page starts. The paging test swaps the shared server's getList route and
 * restores it in finally.
 */
package com.renvarex.vodrama.ui.view.user.vip

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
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
        // setup() takes the activity through its lifecycle to resume; the wait for four tiers
        // means the fee model has come back, so every test starts from a filled list.
        val page = Robolectric.buildActivity(VipRechargeActivity::class.java).setup().get()
        waitFor("the tiers") { page.binding.rvRechargeTiers.adapter?.itemCount == 4 }
        // the clock past the buttons' 500 ms double-tap guard, as on a device that has run a while
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return page
    }

    /** Taps the tier at [index], then the pay button, and agrees. */
    private fun buyTier(page: VipRechargeActivity, index: Int) {
        // findViewHolderForAdapterPosition answers null until the row is laid out, so the !! on
        // the next line relies on this wait.
        waitFor("the tier laid out") { page.binding.rvRechargeTiers.findViewHolderForAdapterPosition(index) != null }
        page.binding.rvRechargeTiers.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // Runs the work the click posted to the paused main looper, so the check below sees the
        // settled state after the tap.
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
        // No payment answer is queued here, so this purchase ends in the failure toast while the
        // order rechargeAdd created stays on the server.
        buyTier(page, 1)
        waitFor("the failure toast") { ShadowToast.getTextOfLatestToast() == page.getString(R.string.pay_failed_retry) }

        // State 0 is an unpaid order in the server's rechargeList, and vipStatus 1 is its
        // never-VIP user: 2 is VIP now and 3 is lapsed.
        val order = runBlocking { repository.getRechargeList(1) }.results!!.list.single()
        assertEquals("月卡会员" to 0, order.modelDetailName to order.state)
        assertEquals(1, runBlocking { repository.getUserInfo() }.results!!.vipStatus)
    }

    @Test
    fun aTestPaidSubscriptionTurnsVipOnOnceTheServerMarksItPaid() {
        login()
        val page = openVipPage()
        // Queued before the buy so that this purchase is the payment that consumes it.
        PayTask.answerNextPayment("9000")
        buyTier(page, 0)
        val manager = AliSubscribePayResultManager.instance
        // A non-null activeTermOrdId shows the manager has taken up this order's termOrdId.
        waitFor("the polling") { manager.activeTermOrdId != null }
        val termOrdId = manager.activeTermOrdId!!
        // orderLogDetails answers state 1 while the order is unpaid, so the answered payment alone
        // paid nothing server-side.
        assertEquals(1, runBlocking { repository.aliSubscribeResult(termOrdId) }.results!!.state)
        assertFalse(AppManager.getInstance().userManager.isVip())

        // Only this hook pays an order; VIP then turns on only after the manager's next check sees
        // state 2.
        TestBackend.server.markOrderPaid(termOrdId)
        waitFor("VIP on") { AppManager.getInstance().userManager.isVip() }
        waitFor("the success toast") { ShadowToast.getTextOfLatestToast() == page.getString(R.string.pay_success) }
    }

    /** The records page, opened from the VIP page's button, its first page of 25 orders listed. */
    private fun openRecords(): RechargeDetailActivity {
        login()
        runBlocking { repeat(25) { repository.addOrderID("g203") } }
        val vipPage = openVipPage()
        vipPage.binding.tvVipRecordsBtn.performClick()
        val intent = shadowOf(vipPage).nextStartedActivity
        val records = Robolectric.buildActivity(RechargeDetailActivity::class.java, intent).setup().get()
        // 21 items are the 20 first-page rows plus the LoadMoreItem footer the paging test checks
        // as last, which leaves 5 of the 25 orders for page two.
        waitFor("the first page") { (records.binding.rvRecords.adapter as RechargeRecordAdapter).items.size == 21 }
        return records
    }

    @Test
    fun recordsPageThroughTheListAFailedPageComesOnRetryAndAnUnpaidOrderOpensItsRetry() {
        val path = "/api/fastApp/memberRecharge/getList"
        var failures = 1
        lateinit var answer: BackendServer.Route
        // route returns the route it replaced, so answer holds the real getList before any request
        // can reach this wrapper.
        answer = TestBackend.server.route(path) { call ->
            if (call.param("page") == "2" && failures-- > 0) throw BackendServer.ApiException(500, "down") else answer.handle(call)
        }
        try {
            val records = openRecords()
            val list = records.binding.rvRecords
            val adapter = list.adapter as RechargeRecordAdapter
            assertEquals(LoadMoreItem(0), adapter.items.last())
            // Scrolling past the end shows the footer, which asks for page 2. That request hits
            // the single injected failure.
            list.scrollBy(0, 100_000)
            // The footer's state goes 0 after the first page, 1 after the failed load and 2 once
            // all 25 rows are in.
            waitFor("the failed footer") { adapter.items.last() == LoadMoreItem(1) }
            waitFor("the footer laid out") { list.findViewHolderForAdapterPosition(adapter.items.lastIndex) != null }
            list.findViewHolderForAdapterPosition(adapter.items.lastIndex)!!.itemView.performClick()
            waitFor("the second page") { adapter.items.count { it is RechargeRecordItem } == 25 }
            assertEquals(LoadMoreItem(2), adapter.items.last())

            list.scrollToPosition(0)
            waitFor("the first row") { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val retry = shadowOf(records).nextStartedActivity
            assertEquals(OpenVipRetryOrderActivity::class.java.name, retry.component!!.className)
            assertEquals(adapter.items[0], RechargeRecordItem(retry.getSerializableExtra(OpenVipRetryOrderActivity.EXTRA_RECHARGE) as com.renvarex.vodrama.ui.model.RechargeRecordBean))
        } finally {
            // The server is shared across tests, so the real route goes back even when an
            // assertion fails.
            TestBackend.server.route(path, answer)
        }
    }

    @Test
    fun theRecordsComeOutFromBehindTheNetworkErrorWhenTheNetworkReturns() {
        val records = openRecords()
        val cm = records.getSystemService(ConnectivityManager::class.java)
        val error = records.findViewById<View>(R.id.view_network_error)
        // The callbacks are the ones the activity registered. Calling them directly leaves the
        // shadow's active network in place, which keeps the !! valid.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, error.visibility)

        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, error.visibility)
    }
}
