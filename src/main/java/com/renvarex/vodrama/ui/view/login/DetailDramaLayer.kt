package com.renvarex.vodrama.ui.view.login

import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.ui.view.login.OneTapLoginActivity.Companion.jumpToLogin

/**
 * The one-tap SDK's token answers for [activity]: a token is sent to the server to log in; no
 * token (one-tap unavailable or declined) opens the phone + SMS login instead.
 */
class DetailDramaLayer(private val activity: OneTapLoginActivity) : TokenResultListener {
    override fun onTokenSuccess(ret: String) {
        val token = TokenRet.fromJson(ret).token ?: return
        AnalyticsTracker.trackWithBuilder("onekey_token_success", OnTokenSuccessTracker(activity))
        activity.cachedToken = token
        activity.loginViewModel.loginOneKey(token)
    }

    override fun onTokenFailed(ret: String) {
        val tokenRet = TokenRet.fromJson(ret)
        AnalyticsTracker.trackWithBuilder("onekey_token_failed", OnTokenFailedTracker(activity))
        AnalyticsTracker.trackWithBuilder("onekey_token_failed_detail", OnTokenFailedDetailTracker(activity, tokenRet.code, tokenRet))
        activity.jumpToLogin()
    }
}
