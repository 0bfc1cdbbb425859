/*
 * Bundles hot-search dramas with a search hint, stamping updateTime with the epoch milliseconds at
 * construction unless given.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class DramaSearchHotBean constructor(
    var list: List<DramaBean> = emptyList(),
    var updateTime: Long = System.currentTimeMillis(),//当前数据的更新时间
    var searchHint: String = "",
) : Serializable {
}
