/*
 * Configures a WebView in one call: it turns on JavaScript and DOM storage, applies the caller's
 * settings block, routes page and chrome callbacks to the bridge's optional lambdas and registers
 * each message bridge under its own name. A callback with no lambda does nothing.
 */
package com.renvarex.vodrama.widget.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Sets up an app page: its settings, the screen's callbacks and the page's bridges to the app. */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
fun WebView.bindWebView(config: WebViewConfig, client: WebViewClientBridge, bridges: List<AndroidMessageEventBridge>) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    // Runs after the two forced flags, so the config block can still change them.
    config.settings(settings)
    webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            client.onPageStartedAction?.invoke(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            client.onPageFinishedAction?.invoke(view, url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // A null request counts as the main frame; errors of subresources such as images are
            // dropped, so one bad part does not mark the whole page as failed.
            if (request?.isForMainFrame != false) client.onReceivedErrorAction?.invoke(view, request, error)
        }
    }
    webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            client.onProgressChangedAction?.invoke(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            client.onReceivedTitleAction?.invoke(view, title)
        }

        override fun onShowFileChooser(
            view: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?,
        ): Boolean = client.onShowFileChooserAction?.invoke(view, callback, params) ?: false
    }
    bridges.forEach { addJavascriptInterface(it, it.name) }
}
