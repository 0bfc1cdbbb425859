package com.renvarex.vodrama.widget.web

import android.webkit.WebSettings

/** The settings an app page gets on top of JavaScript and DOM storage, which bindWebView always turns on. */
class WebViewConfig(val settings: WebSettings.() -> Unit = AppWebDefaultSettings)
