/*
 * Pairs one page of recharge records with its paging data.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class RechargeRecordListBean(
    var list: List<RechargeRecordBean> = emptyList(),
    var page: PageBean = PageBean()

) : Serializable
