/*
 * Groups two mutable drama lists, recent and addiction, each starting as its own empty ArrayList,
 * and is Serializable.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class UserRelateBean(
    /**
     * recentList : []
     * addictionList : []
     */
    var recentList: MutableList<DramaBean> = ArrayList(),

    var addictionList: MutableList<DramaBean> = ArrayList()
) : Serializable
