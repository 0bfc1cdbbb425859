/*
 * Holds one package's prices, coin amounts, contract renewal terms, display labels and UI
 * selection state in a single mutable value holder.
 */
package com.renvarex.vodrama.ui.model

/**
 * Every property has a default, so an instance can be built with no arguments. Because isSelected
 * is a constructor property, toggling it changes equals and hashCode.
 */
data class GoodsBean(  // 套餐标签
    var bottomTag: String? = null,
    // 是否是连续包月类型（0否，1是）
    var contractFlag: Int = 0,
    var contractMoneyRecharge: Double = 0.0,
    var contractValidDate: Int = 0,
    var contractValidUnit: Int = 0,
    // 右上角标签
    var corner: String = "",
    // 默认套餐标记（0否，1是）
    var defaultFlag: Int = 0,
    // 套餐编号
    var encryptionId: String = "",
    var gearId: Int = 0,
    var id: Int = 0,
    var moneyOriginal: Double = 0.0,
    var moneyRecharge: Double = 0.0,
    var sequence: Int = 0,
    // 套餐名
    var showTitle: String = "",
    var title: String = "",
    var type: String = "",
    var validDate: Int = 0,
    var validUnit: Int = 0,
    var isSelected: Boolean = false,
    var coinRecharge: Double = 0.00,
    var coinGive: Int     = 0,
    var description: String? = null

)
