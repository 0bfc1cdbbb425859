/*
 * Drives launches through SplashActivity and MainActivity. The cases are agreeing to the privacy
 * dialog, declining it twice, starting in audit mode from a cached compliance answer, the
 * token-expired event, and a backend that cannot be reached. Every test gets its own ANDROID_ID
 * from a counter that outlives test instances. TestBackend.newProcess() runs before and after each
 * test, so no test inherits process state from another. Started activities are read from the
 * application's shadow.
 */
package com.renvarex.vodrama.ui

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.renvarex.vodrama.R
import com.renvarex.vodrama.TestBackend
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.net.ApiManager
import com.renvarex.vodrama.ui.view.main.DramaTab
import com.renvarex.vodrama.ui.view.main.HomeTab
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.main.MineTab
import com.renvarex.vodrama.ui.view.main.RewardsTab
import com.renvarex.vodrama.ui.view.main.fragments.MineFragment
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.util.MMKVUtil
import com.renvarex.vodrama.widget.ReadmeWithBrowserDialog
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * This is a getter, so each use reads the application Robolectric built for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        // Referencing the server sets it up, and online() makes it reachable before the splash
        // runs.
        TestBackend.server
        TestBackend.online()
        // The counter increments before use, giving ids -1, -2 and so on. The first-start test
        // expects device_id to be derived from this value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "start-test-${++devices}")
    }

    @Before
    @After
    fun newProcess() = TestBackend.newProcess()

    /** The launcher start on a first run, up to its privacy dialog. */
    private fun privacyDialog(): ReadmeWithBrowserDialog {
        // A launcher intent is used so the init event's start_source holds the launcher value
        // checked at the end of the first test.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        TestBackend.waitFor("the privacy dialog") {
            // The dialog must be resumed, not merely added, before its buttons are clicked.
            splash.supportFragmentManager.findFragmentByTag("ReadmeWithBrowserDialog")?.isResumed == true
        }
        return splash.supportFragmentManager.findFragmentByTag("ReadmeWithBrowserDialog") as ReadmeWithBrowserDialog
    }

    /**
     * peek leaves the intent in the queue. nextStartedActivity, used when building MainActivity,
     * consumes it.
     */
    private fun nextStarted(): Intent? = shadowOf(app).peekNextStartedActivity()

    @Test
    fun firstStartAgreedOpensMainWithFourTabs() {
        privacyDialog().binding.tvEnterAgree.performClick()
        TestBackend.waitFor("the main screen") { nextStarted()?.component?.className == MainActivity::class.java.name }
        // the device id came from ANDROID_ID and the silent login stored its token
        assertTrue(MMKVUtil.getString("device_id").isNotEmpty() && MMKVUtil.getString("token").isNotEmpty())
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Four tabs are expected in this order, with the first tab's fragment visible and the
        // rewards entry shown.
        assertEquals(listOf(HomeTab::class, DramaTab::class, RewardsTab::class, MineTab::class), MainActivity.getTabs().map { it::class })
        assertTrue(MainActivity.getTabs()[0].getFragment().isVisible)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_recommend).visibility)
        TestBackend.waitFor("the init event with the launcher start") {
            // The expected start_source is the launcher-icon text that the app sends for a
            // launcher start.
            TestBackend.server.trackedEvents().any { it["event"].asString == "init_app" && it.getAsJsonObject("properties")["start_source"].asString == "桌面图标" }
        }
    }

    @Test
    fun declinedTwiceOpensBrowseMode() {
        val dialog = privacyDialog()
        dialog.binding.tvEnterCancel.performClick()
        // After the first decline, the cancel button's text changes to the browse-only action. The
        // second click on it opens ModeContainerActivity.
        TestBackend.waitFor("the confuse text") { dialog.binding.tvEnterCancel.text == app.getString(R.string.readme_explore_only_action) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.binding.tvEnterCancel.performClick()
        TestBackend.waitFor("browse mode") { nextStarted()?.component?.className == ModeContainerActivity::class.java.name }
        // getIntExtra defaults to 0, so a missing extra_mode fails the check against 1.
        assertEquals(1, nextStarted()!!.getIntExtra("extra_mode", 0))
        assertTrue(AppManager.getInstance().teenModeManager.isBrowserMode)
    }

    @Test
    fun auditModeHasThreeTabsAndMineOpens() {
        TestBackend.login()
        // the last compliance answer, kept by the app, said audit mode
        MMKVUtil.put(AppManager.getInstance().appConfig.cacheKey, """{"hideWelfareTab":1}""")
        // Compliance is cleared after the cache is written. The three-tab result then shows
        // MainActivity taking its modes from that cached JSON.
        AppManager.getInstance().appConfig.compliance = null
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf(HomeTab::class, DramaTab::class, MineTab::class), MainActivity.getTabs().map { it::class })
        assertEquals(View.GONE, main.findViewById<View>(R.id.rl_recommend).visibility)
        main.findViewById<View>(R.id.rl_mine).performClick()
        // In the three-tab layout, index 2 is MineTab.
        TestBackend.waitFor("the mine tab") { MainActivity.getTabs()[2].getFragment().let { it is MineFragment && it.isVisible } }
    }

    @Test
    fun anExpiredSessionSendsMainBackToTheSplash() {
        TestBackend.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // what the token refresh posts when it can't mend the session
        EventBus.getDefault().post("token_expired")
        shadowOf(Looper.getMainLooper()).idle()
        // The splash is started, a login-expired toast is shown, and MainActivity finishes.
        assertEquals(SplashActivity::class.java.name, nextStarted()?.component?.className)
        assertEquals(app.getString(R.string.login_expired), ShadowToast.getTextOfLatestToast())
        assertTrue(main.isFinishing)
    }

    @Test
    fun backendDownSplashShowsNetworkError() {
        val port = System.getProperty("http.proxyPort")
        // A ServerSocket bound to port 0 gets a free port and is closed at once, so the proxy
        // address points at a port with nothing listening. rebuild() makes the client pick up the
        // new property.
        System.setProperty("http.proxyPort", java.net.ServerSocket(0).use { it.localPort }.toString())
        ApiManager.rebuild() // no pooled connection to the live backend
        try {
            privacyDialog().binding.tvEnterAgree.performClick()
            TestBackend.waitFor("the network error") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_network_check) }
            // After the network error, no activity has been started.
            assertEquals(null, nextStarted())
        } finally {
            System.setProperty("http.proxyPort", port)
            ApiManager.rebuild()
        }
    }

    private companion object {
        /**
         * This counter sits in the companion object so it survives JUnit creating a new StartTest
         * for each test method.
         */
        var devices = 0
    }
}
