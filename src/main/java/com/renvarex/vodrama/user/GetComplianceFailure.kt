/*
 * Failure callback that ignores the code and the message and publishes false to the owner's
 * complianceLiveData.
 */
package com.renvarex.vodrama.user

class GetComplianceFailure(private val owner: ComplianceConfigManager) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        owner.complianceLiveData.value = false
    }
}
