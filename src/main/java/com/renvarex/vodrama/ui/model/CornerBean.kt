/*
 * Serializable data holder for a corner label: its name, font and back colors, remark and ids,
 * with defaults.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class CornerBean(
    var id: Int = 0,
    var delFlag: Int = 0,
    var contentType: Int = 0,
    var fontColor: String = "",
    var backColor: String = "",
    var cornerName: String = "",
    var remark: String = "",
    var encryptionId: String = ""
): Serializable{


}
