package com.renvarex.vodrama.ui.model

import java.io.Serializable

//充值记录列表的实体类
data class RechargeRecordBean(
    var changeType: Int = 0, var coinChange: Int = 0, var coinChangeId: Int = 0,
    var coinGive: Int = 0,
    var coinRecharge: Int = 0,
    var encryptionId: String = "",
    var moneyRecharge: Float = 0F,//充值金额
    var orderType: Int = 0,
    var outTransId: String = "", //订单号
    var payTime: String = "",//支付时间
    var remark: String = "",//备注
    var state: Int = 0, //当前状态
    var validDate: Int = 0,   //有效时间
    var validUnit: Int = 0,  //时间单位
    var payType: Int = 0,
    var modelDetailName: String = "",
    var showTitle: String = ""
) : Serializable
