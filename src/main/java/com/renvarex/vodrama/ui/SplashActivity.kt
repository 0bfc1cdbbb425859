/*
 * Runs the launch screen. It waits for three signals (a login result, the open-drama hint from
 * SplashViewModel and a known network state), then leaves for MainActivity, or for
 * ModeContainerActivity in teen mode; a 60-second timer forces the move if a signal never comes.
 * startLaunchFlow decides what to start: the readme dialog on first run, an OAID fetch when no
 * device id is stored, and otherwise the timer plus login and hint requests. ViewModel LiveData, a
 * shared login flow, network LiveData and an EventBus string event feed the flags that
 * navigateNext checks. Launch-drama data is saved to MMKV, passed to MainActivity as extras and
 * tracked with AnalyticsTracker.
 */
package com.renvarex.vodrama.ui

import com.renvarex.vodrama.util.MMKVUtil
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.WxManager
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.databinding.ActivitySplashBinding
import com.renvarex.vodrama.net.privacyPolicy
import com.renvarex.vodrama.net.userAgreement
import com.renvarex.vodrama.ui.model.OpenDramaBean
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.ui.view.other.WebViewActivity
import com.renvarex.vodrama.ui.vm.SplashViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.collectShareFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseBindActivity<ActivitySplashBinding>() {

    private val viewModel by viewModel<SplashViewModel>()

    /**
     * These three gates must all be true before an unforced navigateNext moves on; each is set
     * once by its own observer in initData and never reset.
     */
    private var isLoginFinished = false
    private var isPlayHintFinished = false
    private var isNetworkChecked = false
    /**
     * Holds the hint data from openDramaData until navigateNext uses it. It can be null both
     * before the hint arrives and after the hint reports nothing.
     */
    private var openDramaBean: OpenDramaBean? = null

    /**
     * Armed only in startLaunchFlow's final path, so the first-run readme and the
     * missing-device-id paths reach it only once startLaunchFlow runs again.
     */
    private val timeoutMs = 60000L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Ignores the three gates, so after 60 s the app leaves even if login, the hint or the network
     * check never reported.
     */
    private val timeoutRunnable = Runnable {
        navigateNext(forceNavigate = true)
    }

    /**
     * The callback only records the activity result code under the given permission and scene
     * names; nothing else depends on it.
     */
    private val openAppDetailsForOaidPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            AnalyticsTracker.trackWithBuilder("permission_result") {
                put("permission", "oplus.permission.settings.LAUNCH_FOR_EXPORT")
                put("scene", "splash_oaid")
                put("resultCode", result.resultCode.toString())
            }
        }

    /**
     * 检查是否可以跳转到下一页
     */
    private fun navigateNext(forceNavigate: Boolean = false) {
        // A late signal can arrive after finish(); at that point any pending launch-drama data is
        // reported as an error instead of being used.
        if (isFinishing || isDestroyed) {
            openDramaBean?.let { bean ->
                AnalyticsTracker.track("tf_jump_main_error") {
                    put("duanju_id", bean.duanju_id)
                    put("track_id", bean.trackId)
                    put("error_msg", "开屏页面已关闭")
                    put("scene", "开屏")
                }
            }
            return
        }
        if (!forceNavigate) {
            if (!(isLoginFinished && isPlayHintFinished && isNetworkChecked)) return
        }
        // 停止超时计时器
        handler.removeCallbacks(timeoutRunnable)

        // On a timeout the event records which gates were still false, e.g. isLoginFinished=true
        // and isPlayHintFinished=false when only the hint was missing.
        if (forceNavigate) {
            openDramaBean?.let { bean ->
                AnalyticsTracker.track("tf_jump_main_error_2") {
                    put("duanju_id", bean.duanju_id)
                    put("track_id", bean.trackId)
                    put("isLoginFinished", isLoginFinished)
                    put("isPlayHintFinished", isPlayHintFinished)
                    put("scene", "开屏")
                }
            }
        }

        val bean = openDramaBean
        // Clearing the field means a later call that reaches the finishing check carries no bean,
        // so it sends no error event for data already used.
        openDramaBean = null

        if (bean != null) {
            //首次不设置,判断有id
            if (!MMKVUtil.getBoolean("IS_FROM_TF", false)) {
                MMKVUtil.put(
                    "IS_FROM_TF",
                    !bean.duanju_id.isNullOrEmpty()
                )
            }
            if (!bean.duanju_id.isNullOrEmpty()){
                MMKVUtil.put("TF_CHANNEL_ID", "${bean.channelNum}")
            }
        }

        // Teen mode takes priority over a launch drama: the container opens in mode 2, and the
        // drama is tracked as an error instead of being opened.
        if (AppManager.getInstance().teenModeManager.isTeenMode()) {
            val intent = Intent(this, ModeContainerActivity::class.java)
            intent.putExtra(
                "extra_mode",
                2
            )
            startActivity(intent)
            bean?.let { b ->
                AnalyticsTracker.track("tf_jump_main_error") {
                    put("duanju_id", b.duanju_id)
                    put("track_id", b.trackId)
                    put("error_msg", "青少年模式")
                    put("scene", "开屏")
                }
            }
            finish()
            return
        }

        bean?.let { b ->
            AnalyticsTracker.track("tf_jump_main") {
                put("duanju_id", b.duanju_id)
                put("track_id", b.trackId)
                put("scene", "开屏")
            }
        }
        val duanjuId = bean?.duanju_id
        // This is true for any bean, but it is passed only together with a non-empty id, so
        // MainActivity gets it only when there is a drama to open.
        val isToufang = bean != null
        val trackId = bean?.trackId
        // Without a drama id, MainActivity starts with no extras.
        val intent = Intent(this, MainActivity::class.java).apply {
            if (!duanjuId.isNullOrEmpty()) {
                putExtra("extra_open_drama_id", duanjuId)
                putExtra("extra_is_toufang", isToufang)
                putExtra("extra_tf_scene", "开屏")
                putExtra("extra_tf_track_id", trackId)
            }
        }
        startActivity(intent)
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    override fun createViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies before the layout is inflated.
        setTheme(R.style.MyTheme)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        enableEdgeToEdge()
        Log.e("TAG", "ldw SplashActivity: initView")
        val mainView: View = findViewById(R.id.main)
        // The listener returns the insets unchanged, so edge-to-edge drawing gets no padding from
        // this view.
        ViewCompat.setOnApplyWindowInsetsListener(mainView) { _, insets ->
            insets
        }

        // The guard avoids registering twice, which EventBus rejects, if initView runs again on
        // this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        startLaunchFlow()

        // 启动来源
        val sourceExtra = JSONObject()
        // 从桌面图标启动
        intent?.let { intent ->
            val action = intent.action
            val categories = intent.categories
            // A MAIN intent with the LAUNCHER category counts as a desktop-icon start and returns
            // early. Of the remaining intents, VIEW counts as a deeplink, and anything else,
            // including a null intent, counts as a push.
            if (Intent.ACTION_MAIN == action &&
                categories != null &&
                categories.contains(Intent.CATEGORY_LAUNCHER)
            ) {
                sourceExtra.put("start_source", "桌面图标")
                AnalyticsTracker.setUserInfoExtra(sourceExtra)
                return
            }
        }

        if (Intent.ACTION_VIEW == intent?.action) {
            sourceExtra.put("start_source", "deeplink")
        } else {
            sourceExtra.put("start_source", "推送")
        }

        AnalyticsTracker.setUserInfoExtra(sourceExtra)
    }

    override fun initData() {
        // Each emission runs startLaunchFlow again; with the readme done and the ids stored, that
        // run arms the timer and starts login and the hint.
        viewModel.oaIdGotten.observe(this) {
            startLaunchFlow()
        }

        viewModel.requestOplusLaunchForExportPermissionForOaid.observe(this) {
            // This OAID request passes notify = true, unlike the one made when only the OAID is
            // missing.
            viewModel.getOaId(notify = true)
        }

        viewModel.accessTokenData.observe(this) { tokenBean ->
            tokenBean?.let { Unit } ?: run {
                showToast(R.string.error_network_check)
            }
        }

        // Any emission from the login result flow counts as finished; its value is not read.
        collectShareFlow(AppManager.getInstance().sliceLoginManager.sloginResultFlow) {
            isLoginFinished = true
            navigateNext()
        }

        // 监听网络状态：网络正常 or 断网（无网络）
        AppManager
            .getInstance()
            .networkManager
            .isNoNet
            .observe(this) {
                // Online or not, the network state is known: offline the next screen shows its own error.
                isNetworkChecked = true
                navigateNext()
            }

        // 开剧提示
        viewModel.openDramaData.observe(this) { data ->
            openDramaBean = data
            // The gate opens even when the data is null, so an empty hint does not hold up
            // navigation.
            isPlayHintFinished = true
            data?.let {
                MMKVUtil.put("OPEN_DRAMA_TIME", it.hintTimeMs)
            }
            navigateNext()
        }
    }

    private fun startLaunchFlow() {
        // The key defaults to true, so a fresh install always sees the readme first.
        if (MMKVUtil.getBoolean("first_show_readme", true)) {
            // 这里延迟 0.5s
            binding.root.postDelayed({
                // Accepting clears the flag and requests the OAID, whose oaIdGotten emission
                // brings control back here. Skipping enters browser mode and finishes without ever
                // arming the timer.
                AppUtils.showReadme(this,
                    initAction = {
                        MMKVUtil.put("first_show_readme", false)
                        viewModel.initSdk()
                        viewModel.getOaId()
                    },
                    skipAction = {
                        AppManager.getInstance().teenModeManager.isBrowserMode = true
                        ModeContainerActivity.start(this, 1)
                        finish()
                    },
                    protocolAction = { type: String ->
                        if (type == "user_protocol") {
                            // Only these two type strings open a page; any other value does
                            // nothing.
                            val url = userAgreement
                            val intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("extra_title", "用户协议")
                            intent.putExtra("extra_url", url)
                            startActivity(intent)
                            @Suppress("DEPRECATION")
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        } else if (type == "privacy_policy") {
                            val url = privacyPolicy
                            val intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("extra_title", "隐私政策")
                            intent.putExtra("extra_url", url)
                            startActivity(intent)
                            @Suppress("DEPRECATION")
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        }
                    }
                )
            }, 500)

            return
        }

        // With no device id, only the OAID is requested and the method returns, with no timer and
        // no login or hint started.
        val deviceId = MMKVUtil.getString("device_id")
        // 判断deviceid是否为空
        if (deviceId.isEmpty()) {
            viewModel.getOaId()
            return
        }
        // 如果deviceid不为空，但是oaid还没拿到，则直接获取oaid
        val oaId = MMKVUtil.getString("oaid_id")
        if (oaId.isEmpty()) {
            // A missing OAID is requested without notify, and the flow goes on in the same call
            // instead of waiting for it.
            viewModel.getOaId(notify = false)
        }

        val token = MMKVUtil.getString("token")
        // The timeout is armed and the network state read on both paths. Without a token the init
        // flow logs in (its success feeds the login flow) and asks for the play hint; with a token
        // login is already done and only the play hint is asked for.
        handler.postDelayed(timeoutRunnable, timeoutMs)
        AppManager.getInstance().networkManager.getResult()
        if (token.isEmpty()) {
            viewModel.startInitFlow()
        } else {
            val i = AppManager.getInstance()

            i.sliceLoginManager.init()
            viewModel.playHint()

            WxManager
                .getInstance()
                .getWxClient()
        }
    }

    /**
     * Delivered on the main thread; only the "token_expired" string starts a new login, and other
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        if ("token_expired" == event) {
            viewModel.sliceLogin()
        }
    }

}
