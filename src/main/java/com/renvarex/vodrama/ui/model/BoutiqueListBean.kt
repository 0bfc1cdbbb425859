/*
 * A serializable page of DramaBean items with page info, a cancel flag and cursors.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class BoutiqueListBean(
    var list: List<DramaBean> = ArrayList(),
    var page: PageBean = PageBean(),
    var isCancel: Boolean = false,
    var nextCursor: Int = -1,
    var startCursor: Int = 0,
) : Serializable {
    /**
     * Any non-negative startCursor counts, so the default of 0 returns true.
     */
    fun isLoadMore(): Boolean {
       return startCursor >= 0
    }
}
