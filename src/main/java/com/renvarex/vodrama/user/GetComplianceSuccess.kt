/*
 * Success callback for the compliance request. A non-null bean is cached under the owner's
 * cacheKey, stored on the owner and then signalled with true.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.util.MMKVUtil
import com.renvarex.vodrama.ui.model.ComplianceBean
import com.renvarex.vodrama.util.GsonUtil

class GetComplianceSuccess(private val owner: ComplianceConfigManager) : (ComplianceBean?) -> Unit {
    override fun invoke(p1: ComplianceBean?) {
        val compliance = p1
        // A null body counts as failure and leaves the cache and owner.compliance unchanged.
        if (compliance == null) {
            owner.complianceLiveData.value = false
        } else {
            // Cache the compliance config as JSON before publishing it
            MMKVUtil.put(owner.cacheKey, GsonUtil.instance.gson.toJson(compliance))
            // This is set before true is posted, so observers that react to true can read the new
            // config.
            owner.compliance = compliance
            owner.complianceLiveData.value = true
        }
    }
}
