/*
 * These Robolectric tests cover SMS code login, a wrong code, the consent sheet shown while the
 * terms are unchecked, carrier one-tap login, and logout back to the guest session. Each test
 * first logs in as a guest through TestBackend and then drives the screens. Screens are built from
 * intents read off shadowOf, because Robolectric records started activities rather than launching
 * them. openOneTap enters through LoginManager, as the app does. openLogin relies on the one-tap
 * screen finishing and forwarding to LoginActivity when no carrier phone is set. The @After hook
 * clears the carrier phone so that later tests fall through to SMS login.
 */
package com.renvarex.vodrama.ui.view.login

import android.os.Looper
import android.view.View
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.renvarex.vodrama.R
import com.renvarex.vodrama.TestBackend
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.LoginManager
import com.renvarex.vodrama.ui.model.TokenBean
import com.renvarex.vodrama.ui.view.drama.dialog.AgreementLoginDialogFragment
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.main.fragments.MineFragment
import com.renvarex.vodrama.ui.vm.SettingViewModel
import com.renvarex.vodrama.util.MMKVUtil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app = AppManager.getInstance()
    /**
     * This is a getter, so each access reads TestBackend's current server rather than one captured
     * when the test instance was built.
     */
    private val server get() = TestBackend.server

    @After
    fun noCarrier() = PhoneNumberAuthHelper.setCarrierPhone(null)

    /** The login screen as the app opens it: one-tap first. */
    private fun openOneTap(): OneTapLoginActivity {
        val context = RuntimeEnvironment.getApplication()
        // openLoginScreen only records a start here; the next line takes that intent and builds
        // the activity from it.
        LoginManager.instance.openLoginScreen(context) { putExtra("from_page_type_key", "test") }
        val intent = shadowOf(context).nextStartedActivity
        return Robolectric.buildActivity(OneTapLoginActivity::class.java, intent).setup().get()
    }

    /** Without a carrier token the one-tap screen hands over to the SMS login. */
    private fun openLogin(): LoginActivity {
        val oneTap = openOneTap()
        // The one-tap screen finishing is the signal that it has started its successor; the next
        // lines check that the successor is LoginActivity.
        waitFor("the SMS login") { oneTap.isFinishing }
        val next = shadowOf(oneTap).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
    }

    private fun LoginActivity.enter(phone: String, termsChecked: Boolean = true) {
        binding.edtLoginPhone.setText(phone)
        binding.cbLoginTerm.isChecked = termsChecked
    }

    /**
     * The wait needs both the recorded code and the disabled button, so the send has finished
     * before the code is read and returned.
     */
    private fun LoginActivity.sendCode(phone: String): String {
        binding.btnLoginCode.performClick()
        // the 60 s countdown holds the button once the server has sent the code
        waitFor("the SMS code") { server.smsCode(phone) != null && !binding.btnLoginCode.isEnabled }
        return server.smsCode(phone)
    }

    @Test
    fun smsLoginWithTheIssuedCodeLogsInAndOpensMain() {
        val guest = login()
        val phone = "13800138000"
        val screen = openLogin()
        screen.enter(phone)
        screen.binding.edtLoginCode.setText(screen.sendCode(phone))
        // This counts the events tracked so far, so the later check only looks at events sent
        // after the login tap.
        val tracked = server.trackedEvents().size
        screen.binding.btnLogin.performClick()

        waitFor("the login") { app.session.isLoggedIn() && screen.isFinishing }
        waitFor("its success event") {
            server.trackedEvents().drop(tracked).any { it["event"].asString == "login_success" && it.getAsJsonObject("properties")["page_type"].asString == "login_page" }
        }
        // A real login must replace the stored guest token with a new one.
        assertTrue(MMKVUtil.getString("token") != guest)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        waitFor("the user's profile") { app.userManager.userInfo?.phone == phone }
        val mine = TestBackend.open(MineFragment::class)
        // The phone 13800138000 keeps its first three and last two digits when masked:
        // 138******00.
        waitFor("Mine showing the phone") { mine.binding.tvMineLogin.text.toString() == "138******00" }
    }

    @Test
    fun aWrongCodeShowsTheErrorAndStaysAGuest() {
        val guest = login()
        val phone = "13800138001"
        val screen = openLogin()
        screen.enter(phone)
        // The code is raised by one modulo 1,000,000 and padded to six digits, so 004211 becomes
        // 004212 and 999999 wraps to 000000; the result never equals the issued code.
        val wrong = ((screen.sendCode(phone).toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        screen.binding.edtLoginCode.setText(wrong)
        screen.binding.btnLogin.performClick()

        waitFor("the error") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(app.session.isLoggedIn())
        assertEquals(guest, MMKVUtil.getString("token"))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun withTheTermsUncheckedNothingIsSentUntilTheConsentSheetIsAccepted() {
        login()
        val phone = "13800138002"
        val screen = openLogin()
        screen.enter(phone, termsChecked = false)
        screen.binding.btnLoginCode.performClick()
        // One idle second gives a request, if the click had sent one, time to reach the server
        // before the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertNull(server.smsCode(phone))
        // The cast throws if the consent sheet was not added under that tag.
        val sheet = screen.supportFragmentManager.findFragmentByTag("AgreementLoginDialogFragment") as AgreementLoginDialogFragment
        assertNotNull(sheet.dialog)
        sheet.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor("the SMS code") { server.smsCode(phone) != null }
    }

    @Test
    fun oneTapWithACarrierNumberLogsIn() {
        login()
        PhoneNumberAuthHelper.setCarrierPhone("13900139000")
        val screen = openOneTap()

        // With a carrier number set, the one-tap screen logs in by itself and never forwards to
        // LoginActivity.
        waitFor("the one-tap login") { app.session.isLoggedIn() && screen.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals("13900139000", runBlocking { repository.getUserInfo() }.results!!.phone)
    }

    @Test
    fun logoutReturnsToTheDevicesGuestSession() {
        login()
        // The guest's id is kept so the test can check that logout returns to this same user.
        val guestId = runBlocking { repository.getUserInfo() }.results!!.id
        val phone = "13800138003"
        val screen = openLogin()
        screen.enter(phone)
        screen.binding.edtLoginCode.setText(screen.sendCode(phone))
        screen.binding.btnLogin.performClick()
        waitFor("the login") { app.session.isLoggedIn() }

        val viewModel: SettingViewModel = GlobalContext.get().get()
        viewModel.logout()
        waitFor("the logout") { viewModel.logoutResult.value != null }
        // The token from the logout result is stored, so the next repository call runs as that
        // session; its user must be the earlier guest, with no phone.
        MMKVUtil.put("token", (viewModel.logoutResult.value as TokenBean).sessionVo.accessToken)
        val user = runBlocking { repository.getUserInfo() }.results!!
        assertEquals(guestId, user.id)
        assertNull(user.phone)
    }
}
