/*
 * Suspend block that runs ComplianceRequest through requestWith against the repository held by the
 * owner's userApiLauncher.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.base.requestWith

class GetComplianceBlock(private val owner: ComplianceConfigManager) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return requestWith(owner.userApiLauncher.repository, ComplianceRequest())
    }
}
