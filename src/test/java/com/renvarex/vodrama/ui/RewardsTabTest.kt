/*
 * Tests the rewards web page hosted both as a main-screen tab (RewardsFragment) and as a separate
 * RewardsWebViewActivity. The page talks to the app through the "android" JavaScript interface, an
 * AndroidMessageEventBridge. The tests post JSON messages to it directly, then check the app's
 * reaction: a task the server credits, a main screen left alone, or a trip to the system
 * notification settings. Task completion is always judged on the server, by coinTaskRemain
 * reaching the expected value.
 */
package com.renvarex.vodrama.ui

import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import com.renvarex.vodrama.R
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.open
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.started
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.net.welfareCenter
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.main.fragments.MineFragment
import com.renvarex.vodrama.ui.view.main.fragments.RewardsFragment
import com.renvarex.vodrama.ui.view.other.RewardsWebViewActivity
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.MMKVUtil
import com.renvarex.vodrama.widget.web.AndroidMessageEventBridge
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class RewardsTabTest {
    @Test
    fun welfareTabLoadsItsPageWithTokenAndDeviceAndItsNotificationMessageCompletesTheTask() {
        val token = login()
        val webView = open(RewardsFragment::class).binding.webView
        // The page URL carries the login token, the device id and state=0 as query parameters.
        assertEquals("$welfareCenter?token=$token&deviceId=${AppUtils.getDeviceId()}&state=0", shadowOf(webView).lastLoadedUrl)

        (shadowOf(webView).getJavascriptInterface("android") as AndroidMessageEventBridge)
            .postMessage("""{"event": "notification"}""")
        // After the notification message, the account's remaining task coins must reach 20 on the
        // server.
        waitFor("the task's coins") { runBlocking { repository.getUserInfo() }.results?.coinTaskRemain == 20 }
    }

    @Test
    fun aTaskForATabPastTheLastLeavesTheMainScreenAsItIs() {
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Clicking rl_recommend brings up the rewards tab. Its fragment is then found as the only
        // RewardsFragment.
        main.get().findViewById<View>(R.id.rl_recommend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rewards = main.get().supportFragmentManager.fragments.filterIsInstance<RewardsFragment>().single()
        (shadowOf(rewards.binding.webView).getJavascriptInterface("android") as AndroidMessageEventBridge)
            .postMessage("""{"event": "task", "data": {"tab": 7, "taskType": 4, "markIdx": 1}}""")
        shadowOf(Looper.getMainLooper()).idle()
        // Whatever activity the task started is handed back to MainActivity as a new intent. The
        // rewards tab must still be showing afterwards.
        main.newIntent(shadowOf(main.get()).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rewards.isVisible)
    }

    @Test
    fun notificationsTurnedOnInTheSystemSettingsCompleteTheTaskOnReturnToTheTabAndToTheWelfareScreen() {
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.rl_recommend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rewards = main.get().supportFragmentManager.fragments.filterIsInstance<RewardsFragment>().single()
        turnOnNotificationsInTheSettings(main, rewards.binding.webView)

        // The second round, from the Mine screen's welfare entry into RewardsWebViewActivity, runs
        // after a fresh login() and again expects 20 remaining task coins.
        login()
        val mine = open(MineFragment::class)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the debounced tap counts from the clock's 500th ms
        mine.binding.tvMineWelfare.performClick()
        // started() builds the RewardsWebViewActivity that the tap launched from the fragment's
        // activity.
        val welfare = started<RewardsWebViewActivity>(mine.requireActivity())
        turnOnNotificationsInTheSettings(welfare, welfare.get().binding.webView)
    }

    /** The page asks for the notification task with notifications off; the user turns them on in the settings and comes back. */
    private fun turnOnNotificationsInTheSettings(screen: ActivityController<out Activity>, webView: WebView) {
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // Notifications start off, and the permission prompt is marked as already asked. With both
        // set, the notification message is expected to open the app's notification settings, as
        // asserted below.
        notifications.setNotificationsEnabled(false)
        MMKVUtil.put("key_post_notification_asked", true)
        (shadowOf(webView).getJavascriptInterface("android") as AndroidMessageEventBridge)
            .postMessage("""{"event": "notification"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(screen.get()).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        // The screen is paused and stopped before notifications are turned on, as if the user were
        // in the settings. It gets back only a RESULT_CANCELED result, so the task must complete
        // on restart and resume, whatever the result code.
        screen.pause().stop()
        notifications.setNotificationsEnabled(true)
        shadowOf(screen.get()).receiveResult(settings, Activity.RESULT_CANCELED, null)
        screen.restart().resume()
        waitFor("the task's coins") { runBlocking { repository.getUserInfo() }.results?.coinTaskRemain == 20 }
    }
}
