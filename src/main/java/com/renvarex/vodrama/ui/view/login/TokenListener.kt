/*
 * Handles the server's answer to a one-tap token. A null answer tracks a failure and opens the SMS
 * login. Otherwise it stores the access token, runs the login steps in order, completes the
 * pending reward task, tracks success, opens Main when asked and finishes the activity.
 */
package com.renvarex.vodrama.ui.view.login

import android.content.Intent
import androidx.lifecycle.Observer
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.LoginManager
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.common.LoginMethod
import com.renvarex.vodrama.ui.model.TokenBean
import com.renvarex.vodrama.ui.view.login.OneTapLoginActivity.Companion.jumpToLogin
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.util.MMKVUtil
import event.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * The server's answer to the one-tap token: a session logs the user in like the SMS login does
 * (token stored, the app told, reward task, Main); a refusal (null) opens the SMS login.
 */
class TokenListener(private val activity: OneTapLoginActivity) : Observer<TokenBean?> {
    override fun onChanged(value: TokenBean?) {
        if (value == null) {
            AnalyticsTracker.trackWithBuilder("login_fail", TrackLoginErrorTracker(activity))
            activity.jumpToLogin()
            return
        }
        // The token is written before any of the login calls below run.
        MMKVUtil.put("token", value.sessionVo.accessToken)
        LoginManager.instance.onLoginSuccess(LoginMethod.ONE_KEY)
        AppManager.getInstance().eventManager.onLogin()
        AppManager.getInstance().userManager.refresh()
        AppManager.getInstance().session.setLoggedIn(true)
        EventBus.getDefault().post(EventMessage(100002))
        // -1 marks no pending reward task.
        if (activity.taskType != -1) {
            activity.homeViewModel.completeRewardTask(activity.taskType, activity.markId)
        }
        AnalyticsTracker.trackWithBuilder("login_success", TrackLoginSuccessTracker(activity))
        if (activity.isToMain) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
        // Finishes whether or not Main was opened.
        activity.finish()
    }
}
