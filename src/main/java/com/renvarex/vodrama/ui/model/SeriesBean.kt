/*
 * Carries one episode's data, including URL, cover, lock flag and price; every field has a
 * default, so absent values stay zero or null.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class SeriesBean(
    var id: Int = 0,
    var state: Int = 0,
    var dramaId: Int = 0,
    var seriesNum: Int = 0,// 剧集序号
    var seriesTime: Int = 0,//剧集时长
    var url: String? = null,
    var cover: String? = null,
    var lock: Int = 0, //剧集锁定标识
    var follow: Int = 0,
    var coinPer: Int = 0 //剧集单价

) : Serializable
