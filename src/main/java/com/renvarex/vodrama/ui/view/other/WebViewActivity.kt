/*
 * Hosts one web page named by the intent extras, with a progress bar, a header title taken from
 * the page and a close button shown once the page has back history. Page events reach the activity
 * through the callbacks given to WebViewClientBridge in bindWebView. File inputs on the page are
 * answered by the camera or by a document picker. The pending filePathCallback is the state they
 * share: it is set when the page asks for files, and each result handler hands it a value and
 * clears it. loadUrl runs from initView, checkStatus and onRefreshData, and shows the error view
 * when the network is unavailable.
 */
package com.renvarex.vodrama.ui.view.other

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.databinding.ActivityWebviewBinding
import com.renvarex.vodrama.ui.vm.WebViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.widget.web.AndroidMessageEventBridge
import com.renvarex.vodrama.widget.web.WebViewClientBridge
import com.renvarex.vodrama.widget.web.ActivityRetryCallback
import com.renvarex.vodrama.widget.web.WebViewConfig
import com.renvarex.vodrama.widget.web.bindWebView
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.renvarex.vodrama.R.string as StringRes
import java.io.File

class WebViewActivity : BaseBindActivity<ActivityWebviewBinding>() {

    private val viewModel: WebViewModel by viewModel()

    private var pageTitle: String = ""
    /**
     * Pending answer for the page's file input. It is set by onShowFileChooserAction and cleared
     * by whichever result handles it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Content URI the camera writes into. It is kept here because the TakePicture result reports
     * only success or failure, not the URI.
     */
    private var cameraImageUri: Uri? = null

    /**
     * On grant the camera starts only if a file request is still waiting.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted && filePathCallback != null) launchCamera()
        // On denial the page gets null, which ends its pending file selection.
        if (!granted) {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        val cb = filePathCallback ?: return@registerForActivityResult
        // The callback is cleared before it is answered, so it receives a value at most once from
        // this handler.
        filePathCallback = null
        if (success && cameraImageUri != null) {
            cb.onReceiveValue(arrayOf(cameraImageUri!!))
        } else {
            cb.onReceiveValue(null)
        }
        cameraImageUri = null
    }

    private val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val cb = filePathCallback ?: return@registerForActivityResult
        filePathCallback = null
        // parseResult turns the picker's result code and data into the URI array the page expects.
        cb.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
    }

    override fun shouldMonitorNetwork(): Boolean = true

    /**
     * Status checks and refreshes both simply retry loading the URL.
     */
    override fun checkStatus() = loadUrl()

    override fun hideStatusViews() = Unit

    override fun initData() = Unit

    override fun initView() {
        enableEdgeToEdge()
        // Edge-to-edge drawing puts content under the system bars, so the root is padded by their
        // insets. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = bars.left, top = bars.top, right = bars.right, bottom = bars.bottom)
            insets
        }
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        intent.getStringExtra(EXTRA_URL)
        pageTitle = title

        binding.header.tvTitle.text = title
        binding.header.ivBack.setOnClickListener { onBackPressed() }
        binding.ivClose.setOnClickListener { finish() }

        binding.webView.bindWebView(
            WebViewConfig(),
            WebViewClientBridge(
                onPageStartedAction = { _, _, _ ->
                    binding.progressBar.visibility = View.VISIBLE
                    Unit
                },
                onPageFinishedAction = { _, _ ->
                    binding.progressBar.visibility = View.GONE
                    if (binding.header.tvTitle.text.isNullOrBlank()) {
                        // If the page has set no usable title, the header falls back to the title
                        // passed in the extras.
                        binding.header.tvTitle.text = pageTitle
                    }
                    updateCloseButton()
                    Unit
                },
                onReceivedErrorAction = { _, _, _ ->
                    showErrorStatus(false, true, ActivityRetryCallback(this))
                },
                onProgressChangedAction = { _, newProgress ->
                    binding.progressBar.progress = newProgress
                    if (newProgress == 100) binding.progressBar.visibility = View.GONE
                },
                onReceivedTitleAction = { _, title ->
                    if (!title.isNullOrBlank() && title != "h5_app" && title != "...") {
                        if (title.isNotBlank()) {
                            binding.header.tvTitle.text = title
                        } else {
                            binding.header.tvTitle.text = pageTitle
                        }
                    }
                },
                onShowFileChooserAction = { _, callback, params ->
                    filePathCallback = callback
                    if (params != null) {
                        // createIntent may throw. Any exception is treated as not a camera
                        // request.
                        val isCameraCapture = try {
                            val intent = params.createIntent()
                            intent != null && intent.hasExtra("capture")
                                    && "camera" == intent.getStringExtra("capture")
                        } catch (e: Exception) {
                            false
                        }
                        val acceptTypes = params.acceptTypes
                        val isImageOnly = acceptTypes != null && acceptTypes.isNotEmpty()
                                && "image/*" == acceptTypes[0]

                        // Camera capture or images only: take a photo, otherwise open a document picker
                        if (isCameraCapture || isImageOnly) {
                            // The camera is used directly when its permission is already held.
                            // Otherwise the permission is requested first, and launchCamera runs
                            // from the grant handler.
                            if (filePathCallback != null) {
                                val cam = android.Manifest.permission.CAMERA
                                if (ContextCompat.checkSelfPermission(this, cam) ==
                                    PackageManager.PERMISSION_GRANTED
                                ) launchCamera() else permissionLauncher.launch(cam)
                            }
                        } else {
                            val intent = Intent(Intent.ACTION_GET_CONTENT)
                                .addCategory(Intent.CATEGORY_OPENABLE)
                            if (acceptTypes != null && acceptTypes.isNotEmpty()) {
                                if (acceptTypes.size > 1) {
                                    intent.type = "*/*"
                                    intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes)
                                } else {
                                    intent.type = if (acceptTypes[0].isNullOrEmpty()) "*/*" else acceptTypes[0]
                                }
                            } else {
                                intent.type = "*/*"
                            }
                            fileChooserLauncher.launch(intent)
                        }
                    }
                    true
                },
            ),
            listOf(AndroidMessageEventBridge(WebViewBridgeHandler(this, this))),
        )

        loadUrl()
    }

    override fun onRefreshData() = loadUrl()

    private fun launchCamera() {
        // Returns at once if the page's request has already been answered.
        filePathCallback ?: return
        val uri = try {
            // Each capture gets a new temp file under cacheDir/webview_camera. getUriForFile needs
            // a FileProvider registered under this authority whose paths cover this directory. Any
            // exception along the way yields null.
            val dir = File(cacheDir, "webview_camera").apply { mkdirs() }
            val file = File.createTempFile("capture_", ".jpg", dir)
            FileProvider.getUriForFile(this, "$packageName.webview.fileprovider", file)
        } catch (e: Exception) {
            null
        }
        // If no file can be made, the user sees a toast and the page receives null, so its file
        // input is not left waiting.
        if (uri == null) {
            showToast(StringRes.cannot_create_photo_file)
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
            return
        }
        cameraImageUri = uri
        cameraLauncher.launch(uri)
    }

    private fun loadUrl() {
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        // With an empty URL nothing loads and no error view is shown.
        if (url.isEmpty()) return
        if (AppUtils.isNetworkAvailable()) {
            errorView?.visibility = View.GONE
            binding.webView.loadUrl(url)
        } else {
            showErrorStatus(false, true, ActivityRetryCallback(this))
        }
    }

    private fun updateCloseButton() {
        // The close button appears only when back would move through page history rather than
        // leave the activity.
        binding.ivClose.isVisible = binding.webView.canGoBack()
    }

    private fun handleBackPress() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            updateCloseButton()
        } else {
            finish()
        }
    }

    /**
     * The header back arrow and system back both go through handleBackPress.
     */
    override fun onBackPressed() = handleBackPress()

    override fun onDestroy() {
        binding.webView.run {
            // An empty page is loaded and the history cleared before destroy, and all of this
            // happens before super.onDestroy.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            destroy()
        }
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"

        /**
         * If the context is null, nothing is started.
         */
        fun start(context: Context?, title: String, url: String) {
            context?.startActivity(Intent(context, WebViewActivity::class.java).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url))
        }
    }
}
