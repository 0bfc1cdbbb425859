/*
 * Describes a tag's name, colours, remark and encryptionId, with zero or empty defaults.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class TagNameBean(
    var id: Int = 0,
    var delFlag: Int = 0,
    var contentType: Int = 0,
    var tagName: String = "",
    var fontColor: String = "",
    var backColor: String = "",
    var remark: String = "",
    var encryptionId: String = ""
) : Serializable
