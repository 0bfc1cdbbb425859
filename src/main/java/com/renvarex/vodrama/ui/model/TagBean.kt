/*
 * Holds a tag's id and name, plus an exportData number.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class TagBean(
    var exportData: Int = 0,
    var id: Int = 0,
    var tagName: String = ""

) : Serializable
