package com.renvarex.vodrama.ui.view.user.vip

import com.renvarex.vodrama.ui.model.RechargeRecordBean

/** A row of the recharge records: one order. */
data class RechargeRecordItem(val recharge: RechargeRecordBean)

/** The records' footer: 0 loading, 1 failed (tap retries), 2 no more. */
data class LoadMoreItem(val state: Int)

object Constants {
    /** RechargeRecordBean.state values. */
    object OrderStatus {
        const val SUCCESS = 1
    }
}
