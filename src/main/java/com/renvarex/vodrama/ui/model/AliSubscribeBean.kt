/*
 * Holds the fields for a subscription signing request; only the pay form base URL may be null.
 */
package com.renvarex.vodrama.ui.model

data class AliSubscribeBean(
    var sign: String = "",
    var payFormBaseUrl: String? = null,
    var termOrdId: String = "",
    var externalAgreementNo: String = "",
)
