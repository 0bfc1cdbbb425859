/*
 * Sign-in calls. Each method builds a call object from its arguments and invokes it with the
 * repository, so it must run in a coroutine.
 */
package com.renvarex.vodrama.domain.login.usecase

import com.renvarex.vodrama.net.NetRepository

class LoginUseCase(private val repository: NetRepository) {
    suspend fun login(phone: String, code: String) = PhoneLoginCall(phone, code)(repository)

    suspend fun loginOneKey(token: String) = OneKeyLoginCall(token)(repository)

    suspend fun sendSms(phone: String) = SendSmsCall(phone)(repository)
}
