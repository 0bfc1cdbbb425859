package com.renvarex.vodrama.ui

import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.open
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.net.welfareCenter
import com.renvarex.vodrama.ui.view.main.fragments.RewardsFragment
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.widget.web.AndroidMessageEventBridge
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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
}
