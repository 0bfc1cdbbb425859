/*
 * Runs phone-and-code login, one-key token login and SMS sending through RequestLauncher, with
 * results going into LiveData. Both login paths post the token on success. On an API error or a
 * thrown exception they show a toast and then post null. showLoginError decides whether the
 * server's message is shown. sendSms runs with showLoading = false. Its failures only show a toast
 * and post nothing.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.MutableLiveData
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.domain.login.usecase.LoginUseCase
import com.renvarex.vodrama.ui.model.TokenBean
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.R.string as StringRes

class LoginViewModel(private val loginUseCase: LoginUseCase) : BaseViewModel() {
    /**
     * Holds null after any failed login, so observers must read null as a failed attempt.
     */
    var accessTokenData = MutableLiveData<TokenBean?>()

    /**
     * Only ever receives true. A failed send leaves the previous value in place.
     */
    val smsSent = MutableLiveData<Boolean>()

    /**
     * With code 500 and msg "", the toast shows "登录失败". With any other code, such as 400, the
     * string resource is shown and msg is ignored.
     */
    private fun showLoginError(code: Int, msg: String) {
        // 500 时展示服务端返回的 msg，为空则用默认文案
        if (code == 500) {
            AppUtils.showToast(msg.ifEmpty { "登录失败" })
        } else {
            AppUtils.showToast(StringRes.login_failed)
        }
    }

    fun login(phone: String, code: String) {
        RequestLauncher.launch(
            this,
            block = { loginUseCase.login(phone, code) },
            onSuccess = { accessTokenData.postValue(it) },
            onApiError = { errCode, msg ->
                showLoginError(errCode, msg)
                accessTokenData.postValue(null)
            },
            onThrowable = {
                AppUtils.showToast(StringRes.login_failed)
                accessTokenData.postValue(null)
            },
        )
    }

    /**
     * Uses the same callbacks as login. Only the use-case call differs.
     */
    fun loginOneKey(token: String) {
        RequestLauncher.launch(
            this,
            block = { loginUseCase.loginOneKey(token) },
            onSuccess = { accessTokenData.postValue(it) },
            onApiError = { errCode, msg ->
                showLoginError(errCode, msg)
                accessTokenData.postValue(null)
            },
            onThrowable = {
                AppUtils.showToast(StringRes.login_failed)
                accessTokenData.postValue(null)
            },
        )
    }

    fun sendSms(phone: String) {
        RequestLauncher.launch(
            this,
            showLoading = false,
            block = { loginUseCase.sendSms(phone) },
            onSuccess = { smsSent.postValue(true) },
            onApiError = { _, _ -> AppUtils.showToast(StringRes.login_verify_code_failed) },
            onThrowable = { AppUtils.showToast(StringRes.login_verify_code_failed) },
        )
    }
}
