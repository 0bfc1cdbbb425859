package com.renvarex.vodrama.ui.model

/**
 * The analytics library that recorded an event.
 */
data class Lib(
    var `$lib`: String? = null,
    var `$lib_method`: String? = null,
    var `$lib_version`: String? = null,
    var `$app_version`: String? = null
)
