/*
 * These Robolectric tests cover the special modes that ModeContainerActivity hosts, picked by its
 * extra_mode. In these tests 3 shows TeenOpenFragment, 4 shows TeenPasswordConfirmFragment, and 1
 * and 2 show SpecialModeFragment, in its browse-only and teen layouts. The tests cover three
 * flows: setting a password twice to enter teen mode, leaving teen mode with a wrong and then a
 * right password, and agreeing out of browse mode. Password entry works by assigning the input's
 * password, and the tests idle the main looper where a step needs queued work to run.
 */
package com.renvarex.vodrama.ui.view.other

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.renvarex.vodrama.R
import com.renvarex.vodrama.TestBackend
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.other.framgnets.SpecialModeFragment
import com.renvarex.vodrama.ui.view.other.framgnets.TeenOpenFragment
import com.renvarex.vodrama.ui.view.other.framgnets.TeenPasswordConfirmFragment
import com.renvarex.vodrama.ui.view.other.framgnets.TeenPasswordSetFragment
import com.renvarex.vodrama.util.MMKVUtil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class TeenModeTest {
    /**
     * The teen-mode manager belongs to the shared AppManager, so its state is what the screens
     * change and what the assertions read.
     */
    private val teen = AppManager.getInstance().teenModeManager

    @Before
    @After
    fun newProcess() = TestBackend.newProcess()

    private fun open(mode: Int) = open(Intent(RuntimeEnvironment.getApplication(), ModeContainerActivity::class.java).putExtra("extra_mode", mode))

    /**
     * Building from an intent also lets a test open the intent that another screen started, as
     * with feedIntent.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(ModeContainerActivity::class.java, intent).setup().get()

    private fun ModeContainerActivity.page() = supportFragmentManager.findFragmentById(R.id.root_mode)

    /**
     * This moves the main looper's clock forward by ms and runs the work that falls due; the
     * default of 0 runs only what is already queued.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun aPasswordSetTwiceEntersTeenModeWithItsFeed() {
        TestBackend.login()
        // This sets the session's logged-in flag directly, without going through a login screen.
        AppManager.getInstance().session.setLoggedIn(true)
        val settings = open(3)
        (settings.page() as TeenOpenFragment).binding.btnEnableTeenMode.performClick()
        idle()
        (settings.page() as TeenPasswordSetFragment).binding.passwordInput.password = "1234"
        // Waiting 500 ms lets the set page switch into confirm mode before the second entry.
        idle(500)
        val confirm = settings.page() as TeenPasswordSetFragment
        assertTrue(confirm.isConfirmMode)
        // The matching second entry finishes the flow with no idle: the assertions below run
        // straight after it.
        confirm.binding.passwordInput.password = "1234"

        assertTrue(teen.isTeenMode())
        assertTrue(settings.isFinishing)
        val feedIntent = shadowOf(settings).nextStartedActivity
        assertEquals(2, feedIntent.getIntExtra("extra_mode", 0))
        val feedScreen = open(feedIntent)
        val feed = feedScreen.page() as SpecialModeFragment
        waitFor("the teen feed") { feed.binding.svScene.pageView().itemCount > 0 }
        assertEquals(View.VISIBLE, feed.binding.clTeenMode.visibility)
        assertEquals(View.GONE, feed.binding.llBrowserOnly.visibility)

        feed.binding.tvExistTeenMode.performClick()
        // The exit button starts the password check, shown by mode 4.
        assertEquals(4, shadowOf(feedScreen).nextStartedActivity.getIntExtra("extra_mode", 0))
    }

    @Test
    fun aWrongPasswordDoesNotLeaveTeenModeTheRightOneReturnsToMain() {
        TestBackend.login()
        // These stored values put the app in teen mode with password 1234 without going through
        // the set flow.
        MMKVUtil.put("IS_YOUNG_APP_FLAG", true)
        MMKVUtil.put("TEEN_MODE_PASSWORD_SET", true)
        MMKVUtil.put("teen_mode_password", "1234")
        val exit = open(4)
        val check = exit.page() as TeenPasswordConfirmFragment

        // A wrong password shows the wrong-password toast, stays in teen mode and starts nothing.
        check.binding.passwordInput.password = "4321"
        idle()
        assertEquals(exit.getString(R.string.teen_mode_password_wrong), ShadowToast.getTextOfLatestToast())
        assertTrue(teen.isTeenMode())
        assertNull(shadowOf(exit).nextStartedActivity)

        check.binding.passwordInput.password = "1234"
        assertFalse(teen.isTeenMode())
        assertEquals(MainActivity::class.java.name, shadowOf(exit).nextStartedActivity.component?.className)
    }

    @Test
    fun browseModeAgreeAndEnterReachesMain() {
        // No login is done here; the last assertion checks that agreeing leaves the session with a
        // non-empty token.
        TestBackend.server
        TestBackend.online()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "browse-test")
        teen.isBrowserMode = true
        val browse = open(1)
        val feed = browse.page() as SpecialModeFragment
        assertEquals(View.VISIBLE, feed.binding.llBrowserOnly.visibility)
        waitFor("the browse-only feed") { feed.binding.svScene.pageView().itemCount > 0 }

        idle(500) // the clock starts near 0 here, and taps count from 500 ms on
        feed.binding.tvEnterAgree.performClick()
        // peek leaves the intent in place, so nextStartedActivity below can still read it.
        waitFor("the main screen") { shadowOf(browse).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(browse).nextStartedActivity.component?.className)
        assertFalse(teen.isBrowserMode)
        assertTrue(AppManager.getInstance().session.token.isNotEmpty())
    }
}
