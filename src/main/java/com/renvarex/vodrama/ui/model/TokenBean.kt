/*
 * Wraps a SessionBean that Gson fills from the sessionVO JSON field.
 */
package com.renvarex.vodrama.ui.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TokenBean(
    @SerializedName("sessionVO")
    var sessionVo: SessionBean = SessionBean()

) : Serializable
