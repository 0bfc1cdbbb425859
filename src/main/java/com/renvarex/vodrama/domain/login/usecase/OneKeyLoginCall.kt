/*
 * Keeps a one-key login token and runs the repository's oneKeyLogin with it when invoked.
 */
package com.renvarex.vodrama.domain.login.usecase

import com.renvarex.vodrama.net.NetRepository

class OneKeyLoginCall(private val token: String) {
    suspend operator fun invoke(repository: NetRepository) = repository.oneKeyLogin(token)
}
