/*
 * Unlocks one episode by passing the encryption id and series number to NetRepository through the
 * request wrapper.
 */
package com.renvarex.vodrama.domain.drama.usecase

import com.renvarex.vodrama.base.request
import com.renvarex.vodrama.net.NetRepository

class DramaDetailUseCase {

    suspend fun unlockDrama(encryptionId: String, seriesNum: String) =
        request { repository: NetRepository -> repository.unlockDrama(encryptionId, seriesNum) }
}
