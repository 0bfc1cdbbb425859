/*
 * Runs a phone-number and SMS-code login screen. Both buttons first pass through
 * hasCheckedPrivacy, which checks the number and the terms box. The code button then asks
 * LoginViewModel for an SMS, and the smsSent observer starts a 60-second resend countdown. The
 * login button also runs checkAllInput before calling login. The accessTokenData observer stores
 * the token, notifies the managers and posts an EventBus message, but the screen closes only when
 * the event manager's flow emits. pendingClickView connects the click handlers to the agreement
 * dialog, so accepting the dialog replays the click that opened it.
 */
package com.renvarex.vodrama.ui.view.login

import com.renvarex.vodrama.util.MMKVUtil
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.LoginManager
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.common.LoginMethod
import com.renvarex.vodrama.databinding.ActivityLoginBinding
import com.renvarex.vodrama.ui.view.drama.dialog.AgreementLoginDialogFragment
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.ui.vm.LoginViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.collectShareFlow
import event.EventMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : BaseBindActivity<ActivityLoginBinding>() {

    private val loginViewModel by viewModel<LoginViewModel>()

    private val homeViewModel by viewModel<HomeViewModel>()

    /**
     * Raised by one each time a resend countdown runs to its end.
     */
    private var sendCount = 0

    /**
     * Read from the intent, with -1 meaning no reward task; a successful login calls
     * completeRewardTask only when this is not -1.
     */
    private var taskType = -1

    private var markId = -1

    private var remainingSeconds = 0

    private var toMainOnSuccess = true

    private var countDownTimer: CountDownTimer? = null

    /**
     * The last button the user clicked, whether the code button or the login button; the agreement
     * dialog's callback clicks it again after ticking the terms box.
     */
    private var pendingClickView: View? = null

    private val pageName = "login_page"
    private val transitionViews by lazy {
        listOf<View>(
            binding.ivLogo,
            binding.llPhone,
            binding.llSms,
            binding.llPrivacy
        )
    }

    override fun initView() {
        enableEdgeToEdge()
        // Pads the root view by the system bar insets, so edge-to-edge content stays clear of the
        // status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.header.tvTitle.text = "登录"
        binding.header.ivBack.setOnClickListener {
            finish()
        }
        binding.tvLoginTerm.text = AppUtils.buildAgreementText(getString(R.string.dialog_enter_app_user_privacy))
        binding.tvLoginTerm.movementMethod = LinkMovementMethod.getInstance()
        binding.tvLoginTerm.highlightColor = Color.TRANSPARENT
        // All three extras are read before loadData attaches the listeners, and the observers in
        // initData use them later.
        taskType = intent.getIntExtra("task_type_key", -1)
        markId = intent.getIntExtra("mark_id_key", -1)
        toMainOnSuccess = intent.getBooleanExtra("is_to_main", true)
        loadData()
        // Selection only drives the button's look; its click handler still runs its own checks
        // when it is not selected.
        binding.btnLogin.isSelected = false
        // Focus is requested after 300 ms rather than at once, posted on the phone field itself.
        binding.edtLoginPhone.postDelayed({ binding.edtLoginPhone.requestFocus() }, 300)
        AnalyticsTracker.trackWithBuilder("exposure_login_page") {
            pageType(pageName)
            fromPageType(getFromPageType())
        }
    }

    override fun loadData() {
        binding.ivLoginClear.setOnClickListener {
            binding.edtLoginPhone.text?.clear()
        }
        binding.btnLoginCode.setOnClickListener {
            val phone = binding.edtLoginPhone.text.toString().trim()
            pendingClickView = binding.btnLoginCode
            val result = hasCheckedPrivacy(phone)
            // As for login, nothing is sent while the agreement dialog (result 2) is pending.
            if (result == 1) {
                loginViewModel.sendSms(phone)
            }
        }
        binding.btnLogin.setOnClickListener {
            val phone = binding.edtLoginPhone.text.toString().trim()
            pendingClickView = binding.btnLogin
            val result = hasCheckedPrivacy(phone)
            // Result 0 is a phone already refused with a toast. Result 2 means the agreement
            // dialog is already on its way, so nothing is sent until the user accepts it.
            if (result != 1) {
                return@setOnClickListener
            }
            val smsCode = binding.edtLoginCode.text.toString().trim()
            // Returns 0 only when the phone is a valid 11 digits and the code is empty, for
            // example "13800138000" with "", so a missing code stops the login.
            val newResult = checkAllInput(phone, smsCode)
            if (newResult > DEFAULT_VALUE) {
                loginViewModel.login(phone, smsCode)
            }
        }
        // Inside these lambdas, this is the activity, which the companion helpers need to reach
        // the binding.
        binding.edtLoginPhone.addTextChangedListener {
            refreshLoginState(this)
            refreshCodeButton(this)
        }
        binding.edtLoginCode.addTextChangedListener {
            refreshLoginState(this)

        }
    }

    private fun showReadMeDialog() {
        // Runs in lifecycleScope, so if the activity is destroyed within the 600 ms delay, the
        // dialog is never shown.
        lifecycleScope.launch {
            delay(600)
            // Accepting the dialog ticks the terms box and replays the click that opened it, so it
            // runs through the same validation again instead of calling the view model directly.
            AgreementLoginDialogFragment().apply {
                callback = {
                    this@LoginActivity.binding.cbLoginTerm.isChecked = true
                    this@LoginActivity.pendingClickView?.callOnClick()
                }
            }.show(supportFragmentManager, "AgreementLoginDialogFragment")
        }
    }

    private fun trackClickLogin(checked: Boolean) {
        AnalyticsTracker.trackWithBuilder("click_checkout_login") {
            pageType(pageName)
            fromPageType(getFromPageType())
            val jsonObject = JSONObject()
            jsonObject.put("content_type", checked)
            put("content", jsonObject.toString())
        }
    }

    /**
     * Returns 0 for an empty or wrong-length phone, after a toast; 2 when the terms box is
     * unchecked, after starting the dialog; and 1 when the click may go on. For example, a
     * 10-digit "1380013800" gets the invalid-phone toast and returns 0.
     */
    private fun hasCheckedPrivacy(phone: String): Int {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.login_enter_phone)
            return DEFAULT_VALUE
        }
        if (phone.length != 11) {
            showToast(R.string.login_invalid_phone)
            return DEFAULT_VALUE
        }
        // An unchecked box is tracked with false before the dialog is scheduled; the checked path
        // below tracks true.
        if (binding.cbLoginTerm.isChecked.not()) {
            showToastMessage("请先同意用户协议")
            trackClickLogin(binding.cbLoginTerm.isChecked)
            showReadMeDialog()
            return 2
        }
        trackClickLogin(binding.cbLoginTerm.isChecked)
        return 1
    }

    override fun initData() {
        // Only a true value starts the countdown; a false value leaves the button enabled so the
        // user can try again.
        loginViewModel.smsSent.observe(this) { sent ->
            if (sent) {
                showToast(R.string.login_verify_code_sent)
                binding.btnLoginCode.isEnabled = false
                binding.btnLoginCode.setTextColor(AppUtils.getColor(R.color.color_666666))
                // Keeps the timer so onDestroy can cancel it.
                countDownTimer = createCountDownTimer().start()
            }
        }
        loginViewModel.accessTokenData.observe(this) {
            // A null token counts as a failed login: it is tracked, and the screen stays open.
            if (it == null) {
                AnalyticsTracker.trackWithBuilder("login_fail") {
                    pageType(pageName)
                    fromPageType(getFromPageType())
                }
                return@observe
            }
            // Stored under the key "token" before the managers are told about the login.
            MMKVUtil.put("token", it.sessionVo.accessToken)
            LoginManager.instance.onLoginSuccess(LoginMethod.PHONE_SMS)
            AppManager.getInstance().eventManager.onLogin()
            AppManager.getInstance().userManager.refresh()
            AppManager.getInstance().session.setLoggedIn(true)
            org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage(100002))
            // The reward task uses the values passed in the intent; without a task type it is
            // skipped.
            if (taskType != -1) {
                homeViewModel.completeRewardTask(taskType, markId)
            }
            AnalyticsTracker.trackWithBuilder("login_success") {
                pageType(pageName)
                fromPageType(getFromPageType())
            }
        }
        // Every emission from this shared flow closes the screen, and opens MainActivity too
        // unless the intent passed is_to_main as false.
        AppManager.getInstance().eventManager.eventFlow.collectShareFlow(lifecycleScope) {
            finish()
            if (toMainOnSuccess) {
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
            }
        }

    }

    // Resend countdown for the SMS code button
    private fun createCountDownTimer(): CountDownTimer {
        // The timer runs for 60 s with 1 s ticks, and each tick shows whole seconds by integer
        // division: 59,990 ms left shows "59s".
        return object : CountDownTimer(60 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                remainingSeconds = (millisUntilFinished / 1000).toInt()
                binding.btnLoginCode.text = "${remainingSeconds}s"
            }

            /**
             * Gives the button back its active colour and text, so refreshCodeButton can update it
             * again.
             */
            override fun onFinish() {
                sendCount++
                binding.btnLoginCode.text = "重新获取"
                binding.btnLoginCode.isEnabled = true
                binding.btnLoginCode.setTextColor(AppUtils.getColor(R.color.color_sms_code))
            }
        }
    }

    private fun checkAllInput(phone: String, smsCode: String): Int {
        // Only the missing-code case is reported here, because hasCheckedPrivacy has already
        // handled phone errors before this runs.
        if (!TextUtils.isEmpty(phone) && phone.length == 11 && TextUtils.isEmpty(smsCode)) {
            showToast(R.string.login_enter_verify_code)
            binding.edtLoginCode.requestFocus()
            return DEFAULT_VALUE
        }
        return 1
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks from writing to the binding after the activity is gone.
        countDownTimer?.cancel()
    }

    companion object {
        private const val DEFAULT_VALUE = 0

        private fun refreshCodeButton(activity: LoginActivity) {
            val phone = activity.binding.edtLoginPhone.text.toString().trim()
            // A disabled button is mid-countdown, so typing leaves its seconds text alone; once
            // enabled, it is grey below 11 characters and in the active colour at 11 or more.
            if (activity.binding.btnLoginCode.isEnabled) {
                activity.binding.btnLoginCode.text = "获取验证码"
                if (phone.length < 11) {
                    activity.binding.btnLoginCode.setTextColor(AppUtils.getColor(R.color.color_666666))
                } else {
                    activity.binding.btnLoginCode.setTextColor(AppUtils.getColor(R.color.color_sms_code))
                }
            }

        }

        /**
         * Marks the login button selected only for an 11-character phone with a non-empty code,
         * and shows the clear icon whenever the phone field has any text.
         */
        private fun refreshLoginState(activity: LoginActivity) {
            val phone = activity.binding.edtLoginPhone.text.toString().trim()
            val password = activity.binding.edtLoginCode.text.toString().trim()
            val enabled = !TextUtils.isEmpty(phone) && phone.length == 11 &&
                    !TextUtils.isEmpty(password)
            activity.binding.ivLoginClear.visibility = if (phone.isEmpty()) View.GONE
            else View.VISIBLE
            activity.binding.btnLogin.isSelected = enabled
        }
    }

}
