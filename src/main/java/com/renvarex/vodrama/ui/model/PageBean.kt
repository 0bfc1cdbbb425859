/*
 * Serializable paging state; the defaults describe page 1 of 1 with no items.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class PageBean(var page: Int = 1, var limit: Int = 0, var total: Int = 0,
                    var totalPage: Int = 1) : Serializable
