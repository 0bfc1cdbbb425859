package com.renvarex.vodrama.widget.web

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import org.json.JSONObject

/** What a screen does with one message of its page. */
fun interface WebMessageHandler {
    fun onMessage(event: String, data: JSONObject)
}

/**
 * The page's way to the app: `android.postMessage('{"event": "...", "data": {...}}')`. Messages are
 * handed to [handler] on the main thread; one that does not read is dropped.
 */
class AndroidMessageEventBridge(private val handler: WebMessageHandler) {
    val name = "android"

    @JavascriptInterface
    fun postMessage(message: String) {
        val json = runCatching { JSONObject(message) }.getOrNull() ?: return
        val event = json.optString("event")
        val data = json.optJSONObject("data") ?: JSONObject()
        Handler(Looper.getMainLooper()).post { handler.onMessage(event, data) }
    }
}
