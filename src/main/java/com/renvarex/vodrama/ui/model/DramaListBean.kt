/*
 * Pairs one page of DramaBean items with its PageBean, both defaulting to empty.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class DramaListBean constructor(

    var list: List<DramaBean> = emptyList(),

    var page: PageBean = PageBean(),

) : Serializable
