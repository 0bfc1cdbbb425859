/*
 * Three nullable identity strings, null by default; backticks let the names start with a dollar
 * sign.
 */
package com.renvarex.vodrama.ui.model

data class Identities(
    var `$identity_android_id`: String? = null,
    var `$identity_anonymous_id`: String? = null,
    var `$identity_login_id`: String? = null
)
