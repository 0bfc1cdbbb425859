package com.renvarex.vodrama.domain.splash.usecase

import com.renvarex.vodrama.net.NetRepository

class SplashUseCase(private val repository: NetRepository) {
    /** The attribution answer: which drama, if any, the install came for. */
    suspend fun getOpenDrama(
        oaid: String,
        androidId: String,
        ip: String,
        userAgent: String,
        startTime: String,
        openDramaId: String?,
    ) = repository.playHint(oaid, androidId, ip, userAgent, startTime, openDramaId)

    suspend fun silentLogin() = repository.silentLogin()
}
