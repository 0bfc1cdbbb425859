package com.renvarex.vodrama.ui

import android.os.Looper
import android.view.View
import com.renvarex.vodrama.R
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.open
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.net.welfareCenter
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.main.fragments.RewardsFragment
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.widget.web.AndroidMessageEventBridge
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardsTabTest {
    @Test
    fun welfareTabLoadsItsPageWithTokenAndDeviceAndItsNotificationMessageCompletesTheTask() {
        val token = login()
        val webView = open(RewardsFragment::class).binding.webView
        assertEquals("$welfareCenter?token=$token&deviceId=${AppUtils.getDeviceId()}&state=0", shadowOf(webView).lastLoadedUrl)

        (shadowOf(webView).getJavascriptInterface("android") as AndroidMessageEventBridge)
            .postMessage("""{"event": "notification"}""")
        waitFor("the task's coins") { runBlocking { repository.getUserInfo() }.results?.coinTaskRemain == 20 }
    }

    @Test
    fun aTaskForATabPastTheLastLeavesTheMainScreenAsItIs() {
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.rl_recommend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rewards = main.get().supportFragmentManager.fragments.filterIsInstance<RewardsFragment>().single()
        (shadowOf(rewards.binding.webView).getJavascriptInterface("android") as AndroidMessageEventBridge)
            .postMessage("""{"event": "task", "data": {"tab": 7, "taskType": 4, "markIdx": 1}}""")
        shadowOf(Looper.getMainLooper()).idle()
        main.newIntent(shadowOf(main.get()).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rewards.isVisible)
    }
}
