/*
 * Captures a phone number and suspends on the repository's sendSms with it when invoked.
 */
package com.renvarex.vodrama.domain.login.usecase

import com.renvarex.vodrama.net.NetRepository

class SendSmsCall(private val phone: String) {
    suspend operator fun invoke(repository: NetRepository) = repository.sendSms(phone)
}
