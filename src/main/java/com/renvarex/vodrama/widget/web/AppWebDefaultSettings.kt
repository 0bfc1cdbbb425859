package com.renvarex.vodrama.widget.web

import android.webkit.WebSettings

/**
 * 默认的 WebSettings 配置块，不做任何修改
 */
internal val AppWebDefaultSettings: WebSettings.() -> Unit = {
}
