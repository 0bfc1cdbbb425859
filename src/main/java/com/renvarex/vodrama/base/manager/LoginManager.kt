package com.renvarex.vodrama.base.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.renvarex.vodrama.common.LoginMethod
import com.renvarex.vodrama.ui.view.login.OneTapLoginActivity
import com.renvarex.vodrama.util.MMKVUtil

/**
 * Sign-in: how the user last signed in, the login screen (one-tap first, the one-tap screen falls
 * back to phone + SMS) and the one-tap SDK behind it.
 */
class LoginManager {
    var context: Context? = null
        private set

    private var authHelper: PhoneNumberAuthHelper? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** Keeps the app context for the SDK if nothing has set it yet. */
    fun checkContext(context: Context) {
        if (this.context == null) init(context)
    }

    fun markLogin(method: LoginMethod) {
        MMKVUtil.put("login_method", method.name)
    }

    fun onLoginSuccess(method: LoginMethod) {
        markLogin(method)
        AppManager.getInstance().sliceLoginManager.notifyLogin()
    }

    /** Opens the one-tap screen; [extras] go into its intent (from_page_type_key, task_type_key, ...). */
    fun openLoginScreen(context: Context, extras: Intent.() -> Unit) {
        checkContext(context)
        val intent = Intent(context, OneTapLoginActivity::class.java).apply(extras)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Asks the SDK for a one-tap token for [activity]. The answer reaches [listener] through
     * AppManager.appLiveEvent, on the main thread, while that screen collects it.
     */
    fun init(activity: Activity, listener: TokenResultListener) {
        val events = AppManager.getInstance().appLiveEvent.showDetailDramaLayer
        authHelper?.setAuthListener(null)
        authHelper = PhoneNumberAuthHelper.getInstance(activity, object : TokenResultListener {
            override fun onTokenSuccess(ret: String) {
                events.tryEmit(OneTapAnswer(listener, true, ret))
            }

            override fun onTokenFailed(ret: String) {
                events.tryEmit(OneTapAnswer(listener, false, ret))
            }
        }).also { it.getLoginToken(activity, TOKEN_TIMEOUT_MS) }
    }

    fun destroy() {
        authHelper?.quitLoginPage()
        authHelper?.setAuthListener(null)
        authHelper = null
    }

    companion object {
        private const val TOKEN_TIMEOUT_MS = 5000

        val instance: LoginManager by lazy { LoginManager() }
    }
}
