/*
 * Hosts an Alipay subscription signing flow for one order. The launching intent supplies a URL and
 * an order id. An Alipay-scheme URL is handed straight to the Alipay app, and any other URL loads
 * in the WebView. After initView, a main-thread Handler repeatedly asks WebViewModel for the
 * order's signing result. The LiveData observer registered in initData acts when the reported
 * state is 2: it stops that loop, broadcasts the result through EventBus and closes the page. Back
 * navigation walks the WebView history before leaving the page.
 */
package com.renvarex.vodrama.ui.view.other

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.databinding.ActivityAliSubscribeWebViewBinding
import com.renvarex.vodrama.ui.vm.WebViewModel
import org.greenrobot.eventbus.EventBus as EventDispatcher
import event.EventBody
import event.EventMessage
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 支付宝 H5 订阅页面
 */
class AliSubscribeWebViewActivity : BaseBindActivity<ActivityAliSubscribeWebViewBinding>() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private var url: String? = null
    private var termOrderId: String? = null
    private var handler: Handler? = null

    // 延时任务，收到订阅成功回调时移除
    private var timeoutRunnable: Runnable? = null

    private var resultHandled = false

    private val viewModel by viewModel<WebViewModel>()
    /**
     * Polling interval in milliseconds, used both for the first delay and between each repeat of
     * the status request.
     */
    private val timeoutMillis: Long = 1500

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        enableEdgeToEdge()
        // Pads the root by the system bar insets so edge-to-edge content is not hidden under the
        // status or navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        //初始化 url
        val intent = intent
        url = intent.getStringExtra("extra_url")
        // Either extra may be absent; a null order id is later sent and broadcast as an empty
        // string.
        termOrderId = intent.getStringExtra("extra_termOrdId")

        binding.header.tvTitle.text = "开通VIP会员"
        binding.header.ivBack.setOnClickListener { finish() }

        // Only these two schemes skip the WebView; any other URL, including null, falls through to
        // the WebView setup below.
        if (url != null && (url!!.startsWith("alipays://") || url!!.startsWith("alipay://"))) {
            // 尝试唤起 app
            try {
                // 用intent调起支付宝
                val uri = url!!.toUri()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
                // On success the activity finishes and returns before the polling loop is created,
                // so this launch makes no status requests.
                finish()
                return
            } catch (e: Exception) {
                // A failed launch, such as the ActivityNotFoundException thrown when no app
                // handles the scheme, is swallowed and the same URL is loaded in the WebView
                // instead.
                e.printStackTrace()
                // 如果跳转支付宝App失败，再尝试直接在 webview 里加载（可能显示错误）
            }
        }

        binding.webView.apply {
            settings.apply {
                javaScriptEnabled = true
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
                useWideViewPort = true
                loadWithOverviewMode = true
                domStorageEnabled = true
                databaseEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                // HTTP subresources are refused on HTTPS pages.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            webViewClient = object : WebViewClient() {
                // The signing page hands over to the Alipay app by its scheme.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val scheme = request.url.scheme
                    // Returning false lets the WebView load ordinary http and https navigations
                    // itself.
                    if (scheme != "alipays" && scheme != "alipay") return false
                    runCatching { startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
                    // True is returned even when the app launch failed inside runCatching, so the
                    // WebView never tries to load an Alipay-scheme URL.
                    return true
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    binding.progressBar.progress = newProgress
                    // The bar hides only at exactly 100 and shows again when a new load reports
                    // lower progress.
                    binding.progressBar.visibility = if (newProgress == 100) android.view.View.GONE else android.view.View.VISIBLE
                }
            }

            this@AliSubscribeWebViewActivity.url?.let {
                loadUrl(it)
            }
        }

        handler = Handler(Looper.getMainLooper())
        // Asks for the signing state every timeoutMillis while the page is open.
        timeoutRunnable = object : Runnable {
            override fun run() {
                // Once the activity is finishing or destroyed, the runnable neither queries nor
                // reposts itself, which ends the loop.
                if (isFinishing || isDestroyed) return
                viewModel.aliSubCallBack(termOrderId ?: "")
                // Reposting this same runnable keeps a single pending callback, so removeCallbacks
                // in initData cancels the whole loop. With 1500 ms, queries go out at about 1.5 s,
                // 3 s, 4.5 s and so on until the loop is cancelled.
                handler?.postDelayed(this, timeoutMillis)
            }
        }
        handler!!.postDelayed(timeoutRunnable!!, timeoutMillis)

    }

    override fun initData() {
        viewModel.aliSubCallBackBean.observe(this){ aliSubCallBackBean ->
            if (aliSubCallBackBean != null && aliSubCallBackBean.state == 2) {
                resultHandled=false
                handler!!.removeCallbacks(timeoutRunnable!!)
                // Event code 100003 carries the order id and the whole callback bean to EventBus
                // subscribers.
                EventDispatcher.getDefault().post(EventMessage(100003, EventBody(termOrderId = termOrderId ?: "", data = aliSubCallBackBean)))
                finish()
            }
        }
    }



    override fun onBackPressed() {
        // 如果 WebView 能回退，后退 WebView 的历史
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }


}
