/*
 * Wraps the repository's compliance() call as a suspend function object that takes a
 * NetRepository.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.net.NetRepository

class ComplianceRequest : suspend (NetRepository) -> Any? {
    override suspend fun invoke(repo: NetRepository): Any? {
        return repo.compliance()
    }
}
