package com.renvarex.vodrama.widget.web

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

/** What a screen does when its page starts, finishes, fails (the page itself, not a part of it), loads, gets a title or asks for a file. */
class WebViewClientBridge(
    val onPageStartedAction: ((WebView?, String?, Bitmap?) -> Unit)? = null,
    val onPageFinishedAction: ((WebView?, String?) -> Unit)? = null,
    val onReceivedErrorAction: ((WebView?, WebResourceRequest?, WebResourceError?) -> Unit)? = null,
    val onProgressChangedAction: ((WebView?, Int) -> Unit)? = null,
    val onReceivedTitleAction: ((WebView?, String?) -> Unit)? = null,
    val onShowFileChooserAction: ((WebView?, ValueCallback<Array<Uri>>?, WebChromeClient.FileChooserParams?) -> Boolean)? = null,
)
