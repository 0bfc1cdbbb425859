/*
 * Holds one tracking event record; every field is nullable, mutable and defaults to null, so a
 * record can be created empty and filled in piece by piece.
 */
package com.renvarex.vodrama.ui.model

/**
 * As a data class, equals, hashCode, toString and copy are generated from all twelve constructor
 * properties.
 */
data class TrackBean(
    var _track_id: Int? = null,
    var anonymous_id: String? = null,
    var distinct_id: String? = null,
    var event: String? = null,
    var identities: com.renvarex.vodrama.ui.model.Identities? = null,
    var lib: com.renvarex.vodrama.ui.model.Lib? = null,
    var login_id: String? = null,
    var properties: com.renvarex.vodrama.ui.model.Properties? = null,
    var time: Long? = null,
    var type: String? = null,
    var app_id: String? = null,
    var app_name: String? = null,
)
