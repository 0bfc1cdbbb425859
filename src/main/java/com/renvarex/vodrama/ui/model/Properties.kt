package com.renvarex.vodrama.ui.model

/**
 * @Description Properties数据类，包含预设的一些直属的参数
 */
data class Properties (
    //预设
    var `$app_id`: String? = null,
    var `$app_name`: String? = null,
    var `$app_version`: String? = null,
    var `$brand`: String? = null,
    var `$device_id`: String? = null,
    var `$is_first_day`: Boolean? = null,
    var `$lib`: String? = null,
    var `$lib_method`: String? = null,
    var `$lib_version`: String? = null,
    var `$manufacturer`: String? = null,
    var `$model`: String? = null,
    var `$network_type`: String? = null,
    var `$os`: String? = null,
    var `$os_version`: String? = null,
    var `$screen_height`: Int? = null,
    var `$screen_width`: Int? = null,
    var `$timezone_offset`: Int? = null,
    var `$wifi`: Boolean? = null,
    var android_id: String? = null,
    var brand: String? = null,
    var channel: String? = null,
    var device_id: String? = null,
    var inner_version: String? = null,
    var ip: String? = null,
    var is_login: Boolean? = null,
    var manufacturer: String? = null,
    var model: String? = null,
    var network_type: String? = null,
    var oaid: String? = null,
    var os: String? = null,
    var app_id: String? = null,
    var app_name: String? = null,
    var os_version: String? = null,
    var platform: String? = null,
    var screen_height: Int? = null,
    var screen_width: Int? = null,
    var start_source: String? = null,
    var ua: String? = null,
    var version_code: String? = null,
    var wifi: Boolean? = null
)
