/*
 * Holds a goods record with its GoodsBean entries in detailList.
 */
package com.renvarex.vodrama.ui.model

/**
 * All fields have defaults, so an instance can be built with no arguments.
 */
data class GoodsDetailBean(
    var createTime: String ="",
    var creatorId: Int = 0,
    var detailList: MutableList<GoodsBean> =ArrayList(),
    var encryptionId: String = "",//加密id
    var miniId: Int = 0,
    var id: Int = 0,
    var modelName: String = "",//名称
    var showTitle: String = "",
    var state: Int = 0,
    var updateTime: String = "",
)
