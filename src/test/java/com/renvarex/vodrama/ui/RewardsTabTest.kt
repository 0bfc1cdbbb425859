package com.renvarex.vodrama.ui

import android.os.Looper
import androidx.fragment.app.Fragment
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.base.CommonContainerActivity
import com.renvarex.vodrama.net.welfareCenter
import com.renvarex.vodrama.ui.view.main.fragments.RewardsFragment
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.widget.web.AndroidMessageEventBridge
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardsTabTest {
    /** The screen the app opens for [screen], as CommonContainerActivity.launch starts it. */
    private fun <F : Fragment> open(screen: KClass<F>): F {
        val app = RuntimeEnvironment.getApplication()
        CommonContainerActivity.launch(app, screen)
        val activity = Robolectric.buildActivity(CommonContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance(screen.java).single()
    }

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
