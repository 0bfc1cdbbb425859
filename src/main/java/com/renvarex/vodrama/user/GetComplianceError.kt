/*
 * Error callback that ignores the message and publishes false to the owner's complianceLiveData.
 */
package com.renvarex.vodrama.user

class GetComplianceError(private val owner: ComplianceConfigManager) : (String) -> Unit {
    override fun invoke(p1: String) {
        owner.complianceLiveData.value = false
    }
}
