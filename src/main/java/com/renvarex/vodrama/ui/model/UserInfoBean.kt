/*
 * Holds a flat set of nullable strings and integers describing one user record as a single mutable
 * value object.
 */
package com.renvarex.vodrama.ui.model

/**
 * Every property has a default, so an instance can be built with no arguments: strings start null
 * and integers start at 0, except contractEverOpened and vipStatus, which start at -1. As a data
 * class, its equals, hashCode, toString and copy use all of these vars.
 */
data class UserInfoBean(
    var coinDeadTime: String? = null,
    var coinGiveAll: Int = 0,
    var coinGiveRemain: Int = 0,
    var coinRechargeAll: Int = 0,
    var coinRechargeRemain: Int = 0,
    var coinSignAll: Int = 0,
    var coinSignRemain: Int = 0,
    var coinTaskRemain: Int = 0,
    var contentType: Int = 0,
    var contractMoneyRecharge: String? = null,
    var contractProduct: String? = null,
    var contractSignWay: String? = null,
    var contractState: Int = 0,
    var contractVipDate: String? = null,
    var deadTime: String? = null,
    var encryptionId: String? = null,
    var id: Int = 0,
    var memberImg: String? = null,
    var memberName: String? = null,
    var miniId: Int = 0,
    var officialId: Int = 0,
    var officialName: String? = null,
    var officialOpenid: String? = null,
    var openid: String? = null,
    var phone: String? = null,
    var retailId: Int = 0,
    var type: Int = 0,
    var contractEverOpened: Int = -1,
    var vipStatus: Int = -1,
)
