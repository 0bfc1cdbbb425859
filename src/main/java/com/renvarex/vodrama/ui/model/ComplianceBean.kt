package com.renvarex.vodrama.ui.model

import androidx.annotation.Keep as AgreementClickListener

/**
 * 审核配置
 */
@AgreementClickListener
data class ComplianceBean(
    var replaceShortDramaWithVideo: Int = 0,
    var hideWelfareTab: Int = 0,
    var hideMeWelfare: Int = 0,
    var hideMeMsg: Int = 0,
    var hideMeOpenVip: Int = 0,
    var payProtocolUnchecked: Int = 1,
)
