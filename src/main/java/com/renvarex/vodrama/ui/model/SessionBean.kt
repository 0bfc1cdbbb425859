/*
 * Holds the access token, which Gson can read from either accessToken or access_token in JSON.
 */
package com.renvarex.vodrama.ui.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SessionBean(
    @SerializedName(value = "accessToken", alternate = ["access_token"])
    var accessToken: String = ""

) : Serializable
