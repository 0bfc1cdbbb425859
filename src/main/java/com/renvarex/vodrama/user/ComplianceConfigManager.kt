package com.renvarex.vodrama.user

import androidx.lifecycle.MutableLiveData
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.base.launchRequest
import com.renvarex.vodrama.ui.model.ComplianceBean
import com.renvarex.vodrama.util.MMKVUtil
import com.renvarex.vodrama.util.fromJson
import kotlinx.coroutines.CoroutineScope

/**
 * The app's modes from the server's compliance answer: audit mode (no rewards tab), short-video
 * mode (videos in place of dramas), whether the pay agreement starts unticked. The answer is
 * cached under [cacheKey], so a start uses the last one until a new one arrives.
 */
class ComplianceConfigManager(val userApiLauncher: UserApiLauncher, private val scope: CoroutineScope) {

    val cacheKey = "compliance_config_cache"

    val complianceLiveData = MutableLiveData<Boolean>()

    var compliance: ComplianceBean? = null

    /** Set to send "1" for replaceShortDramaWithVideo whatever the answer says. */
    var forceReplace = false

    val config: ComplianceBean
        get() = compliance ?: ComplianceBean()

    /** Takes the cached answer, then asks the server for a new one. */
    fun init() {
        if (compliance == null) {
            compliance = MMKVUtil.getString(cacheKey).fromJson<ComplianceBean>()
        }
        scope.launchRequest<ComplianceBean>(
            block = { RequestLauncher.request(GetComplianceBlock(this)) },
            onSuccess = GetComplianceSuccess(this),
            onFailed = GetComplianceFailure(this),
            onError = GetComplianceError(this),
        )
    }

    fun isAuditMode(): Boolean = config.hideWelfareTab == 1

    fun isShortVideoMode(): Boolean = config.replaceShortDramaWithVideo == 1

    fun replaceShortDramaWithVideo(): String = config.replaceShortDramaWithVideo.toString()

    fun needConfirm(): Boolean = config.payProtocolUnchecked == 1
}
