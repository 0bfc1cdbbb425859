/*
 * Captures phone and code, then suspends on the repository's phoneLogin with both when invoked.
 */
package com.renvarex.vodrama.domain.login.usecase

import com.renvarex.vodrama.net.NetRepository

class PhoneLoginCall(private val phone: String, private val code: String) {
    suspend operator fun invoke(repository: NetRepository) = repository.phoneLogin(phone, code)
}
