package com.renvarex.vodrama.ui.view.other

import androidx.lifecycle.LifecycleOwner
import com.renvarex.vodrama.widget.web.WebMessageHandler
import org.json.JSONObject

/**
 * An app page's messages on the plain web screen. No page shown here (agreements, privacy
 * settings, account cancellation, AI creator) is known to send one, so each is dropped.
 */
class WebViewBridgeHandler(private val activity: WebViewActivity, private val owner: LifecycleOwner) : WebMessageHandler {
    override fun onMessage(event: String, data: JSONObject) = Unit
}
