/*
 * Shows a vertical drama feed for teen mode or browse mode, and in browse mode also decides when
 * to leave for the next screen. refreshData picks a request by isBrowserMode. The boutiqueList
 * observer turns each entry that has a url into a VideoItem carrying an EpisodeVideo and hands the
 * list to the pager, while pageEventFlow errors show one of two error overlays. Tapping agree
 * calls initSdk and getOaId, and the oaIdGotten observer then arms a 60-second timeout. Three
 * observers each set a gate flag and call jumpToMainIfReady, which leaves once all flags are set
 * or the timeout fires. The main-thread handler and timeoutRunnable are shared by the jump, the
 * OAID observer and onDestroy.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import com.renvarex.vodrama.util.MMKVUtil
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.scene.PlayScene
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.ApiErrorEvent
import com.renvarex.vodrama.base.ApiSuccess
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.NetworkErrorEvent
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.databinding.FragmentTeenModeBinding
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.ui.model.EpisodeInfo
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.OpenDramaBean
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.net.privacyPolicy
import com.renvarex.vodrama.net.userAgreement
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.ui.vm.SplashViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.PrivacySpannableAction
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.util.hide as gone
import com.renvarex.vodrama.util.setOnClick
import com.renvarex.vodrama.util.show as visible
import event.EventMessage
import java.util.regex.Pattern
import kotlin.math.max
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SpecialModeFragment : BaseVmBindFragment<HomeViewModel, FragmentTeenModeBinding>() {

    override fun needsNetworkMonitor() = true

    /**
     * Gate flags start false and are only ever set to true, never reset. jumpToMainIfReady needs
     * all three unless it was called by the timeout.
     */
    private var loginFinished = false
    private var playHintFinished = false
    private var networkChecked = false
    /**
     * Holds the latest openDramaData value until the jump takes it and clears it.
     */
    private var openDrama: OpenDramaBean? = null

    // 懒加载启动入口 VM
    val splashViewModel: SplashViewModel by lazy { getViewModel<SplashViewModel>() }

    /**
     * The timeout is 60 seconds and is only posted once an OAID has arrived.
     */
    private val timeoutMs = 60_000L

    /**
     * Uses the main looper, so the timeout runs on the same thread as the LiveData observers that
     * set the flags.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Forces the jump whatever the flags are.
     */
    private val timeoutRunnable = Runnable {
        jumpToMainIfReady(true)
    }

    /**
     * Called after each gate change and by the timeout. If the host activity is gone, it only
     * tracks the failure, with the drama ids when present, and returns without touching the timer
     * or the stored values.
     */
    private fun jumpToMainIfReady(isTimeout: Boolean) {
        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            openDrama?.let {
                AnalyticsTracker.track("tf_jump_main_error") {
                    put("duanju_id", it.duanju_id)
                    put("track_id", it.trackId)
                    put("error_msg", "浏览模式页面已关闭")
                    put("scene", "浏览")
                }
            }
            return
        }
        // The jump happens only when the timeout fires or all three flags are set.
        if (isTimeout || (loginFinished && playHintFinished && networkChecked)) {
            // Cancels every posted copy of the timeout, so a jump made by the gates is not
            // followed by a second one from the timer.
            handler.removeCallbacks(timeoutRunnable)

            // 上报超时数据
            if (isTimeout) {
                openDrama?.let {
                    AnalyticsTracker.track("tf_jump_main_error_2") {
                        put("duanju_id", it.duanju_id)
                        put("track_id", it.trackId)
                        put("isLoginFinished", loginFinished)
                        put("isPlayHintFinished", playHintFinished)
                        put("scene", "浏览")
                    }
                }
            }

            // 缓存住 openDrama 的引用，随后清空
            val drama = openDrama
            // Clearing before navigating means a later call, once finish() has run, reaches the
            // early return with null and tracks nothing.
            openDrama = null

            if (drama != null) {
                // The flag is only written while it is still false, so once true it stays true.
                // For example, a stored false plus an id "12" writes true, and a later empty id
                // cannot turn it back.
                if (!MMKVUtil.getBoolean("IS_FROM_TF", false)) {
                    MMKVUtil.put("IS_FROM_TF", !drama.duanju_id.isNullOrEmpty())
                }
                if (!drama.duanju_id.isNullOrEmpty()) {
                    // The channel is stored as a string, and only for a non-empty drama id.
                    MMKVUtil.put("TF_CHANNEL_ID", drama.channelNum.toString())
                }
            }

            // 重置浏览模式标志位
            AppManager.getInstance().teenModeManager.isBrowserMode = false

            // 青少年模式下跳转到模式页
            if (AppManager.getInstance().teenModeManager.isTeenMode()) {
                // In teen mode the jump goes to ModeContainerActivity instead of MainActivity. It
                // is tracked with its reason and returns before MainActivity can start.
                ModeContainerActivity.start(activity, 2)
                if (drama != null) {
                    AnalyticsTracker.track("tf_jump_main_error") {
                        put("duanju_id", drama.duanju_id)
                        put("track_id", drama.trackId)
                        put("error_msg", "青少年模式")
                        put("scene", "浏览")
                    }
                }
                activity.finish()
                return
            }

            // 跳回主页
            if (drama != null) {
                AnalyticsTracker.track("tf_jump_main") {
                    put("duanju_id", drama.duanju_id)
                    put("track_id", drama.trackId)
                    put("scene", "浏览")
                }
            }
            // A null drama passes a null id, false and a null trackId, so MainActivity starts
            // without a drama.
            MainActivity.start(activity,
                drama?.duanju_id,
                drama != null,
                "浏览",
                drama?.trackId)
            activity.finish()
        }
    }

    /**
     * Registers every observer up front, so the gates are already listening before the agree tap
     * starts the OAID chain.
     */
    override fun onRequestData() {

        // 1. 拿到 OAID 后启动超时定时器并开始初始化流程
        splashViewModel.oaIdGotten.observe(this) {
            // Each OAID emission posts another timeout, and removeCallbacks in the jump clears
            // them all.
            handler.postDelayed(timeoutRunnable, timeoutMs)
            AppManager.getInstance().networkManager.getResult()
            splashViewModel.startInitFlow()
        }

        // 2. 监听网络状态（门禁 1）
        AppManager.getInstance().networkManager.isNoNet.observe(this) {
            // Online or not, the network state is known: offline the next screen shows its own error.
            networkChecked = true
            jumpToMainIfReady(false)
        }

        // 3. 监听总线指令（门禁 2）
        collectShareFlow(AppManager.getInstance().sliceLoginManager.sloginResultFlow) {
            // The login result itself is ignored: any emission opens this gate.
            loginFinished = true
            jumpToMainIfReady(false)
        }

        // 4. 监听看广告时间
        splashViewModel.openDramaData.observe(this) {
            // Set even when the value is null. In that case OPEN_DRAMA_TIME is left untouched and
            // the jump carries no drama.
            playHintFinished = true
            openDrama = it
            if (it != null) {
                MMKVUtil.put("OPEN_DRAMA_TIME", it.hintTimeMs)
            }
            // 5. 检查是否已满足跳转条件
            jumpToMainIfReady(false)
        }

        // ApiSuccess is left to the boutiqueList observer. Both error cases stop the spinner and
        // show their overlay, which refreshData hides again.
        collectShareFlow(viewModel.pageEventFlow) {
            when (it) {
                is ApiSuccess -> Unit
                is NetworkErrorEvent -> {
                    binding.svScene.dismissRefreshing()
                    binding.flDramaNetError.visible()
                }
                is ApiErrorEvent -> {
                    binding.svScene.dismissRefreshing()
                    binding.flDramaServerError.visible()
                }
            }
        }

        // The overlays are hidden and the pager shown on every emission. An empty list or a
        // detached fragment builds nothing, so the pager keeps its previous items.
        viewModel.boutiqueList.observe(this) {
            binding.svScene.dismissRefreshing()
            binding.flDramaNetError.visibility = View.GONE
            binding.flDramaServerError.visibility = View.GONE
            binding.svScene.visibility = View.VISIBLE
            if (it.list.isNotEmpty() && activity != null) {
                val list = mutableListOf<VideoItem>()
                it.list.forEach { bean ->
                    if (bean.url != null) {
                        val item =
                            VideoItem.createUrlItem(bean.url + bean.id, bean.url!!, bean.dramaCover)
                        val data = EpisodeVideo()
                        data.vid = item.vid
                        data.coverUrl = item.cover
                        data.videoUrl = item.url

                        val dramaInfo = DramaInfo()
                        dramaInfo.dramaTitle = bean.dramaName
                        dramaInfo.appRecordNumber = bean.appRecordNumber
                        dramaInfo.description = bean.dramaIntroduce ?: ""
                        dramaInfo.dramaId = "${bean.id}"
                        dramaInfo.totalEpisodeNumber = bean.seriesNumAll
                        // 设置封面图URL
                        dramaInfo.coverUrl = item.cover
                        dramaInfo.addictionCount = bean.addictionCount

                        val tagName = mutableListOf<String>()
                        // A null tag list leaves dramaTags empty rather than null.
                        if (bean.tagNameList != null) {
                            bean.tagNameList.forEach {
                                tagName.add(it.tagName)
                            }
                        }
                        dramaInfo.dramaTags = tagName

                        val episodeInfo = EpisodeInfo()
                        episodeInfo.dramaInfo = dramaInfo
                        // 设置集数编号
                        episodeInfo.episodeNumber = bean.seriesNum
                        // 设置剧集描述
                        episodeInfo.episodeDesc = bean.dramaIntroduce

                        // Zero or negative progress leaves the resume position at its default.
                        if (bean.progress > 0) {
                            // 从上次观看进度继续播放
                            data.networkResumePositionMs = bean.progress
                        }

                        data.episodeInfo = episodeInfo
                        // The EpisodeVideo travels with the item under this key.
                        item.putExtra("extra_base_video", data)
                        list.add(item)
                    }
                }
                VideoItem.tag(list, PlayScene.map(1), null)
                VideoItem.syncProgress(list, true)
                binding.svScene.pageView()?.setItems(list)
            }
        }
    }

    override fun initView() {
        // The spacer is the larger of the real status bar and 44dp. At density 3, a 72px bar gives
        // max(72, 132) = 132px.
        val statusBarParams = binding.statusBar.layoutParams
        statusBarParams.height =
            max(UIUtils.getStatusBarHeight(activity), AppUtils.dp2px(44))
        binding.statusBar.layoutParams = statusBarParams

        // 浏览模式下由根布局处理系统栏 Insets
        if (AppManager.getInstance().teenModeManager.isBrowserMode) {
            // Only browse mode pads the root. The insets are returned unconsumed, so inner views
            // still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
                // 获取整个系统栏的高度
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                view.updatePadding(
                    top = insets.top,

                    // 底部加 20dp 安全垫，防止悬浮按钮贴身过近
                    bottom = insets.bottom + AppUtils.dp2px(20)
                )

                // 返回 insets 让事件继续向内层视图（尤其是 ShortVideoPageView）冒泡
                windowInsets
            }
        }

        activity?.enableEdgeToEdge()

        binding.svScene.pageView().setLifeCycle(lifecycle)
        binding.svScene.pageView().setViewHolderFactory { SpecialModeViewHolder(it) }
        binding.svScene.setOnRefreshListener { refreshData() }
        // The whole list comes in one request, so there is nothing more to load.
        binding.svScene.setOnLoadMoreListener { }
        val refreshLayout = binding.svScene.refreshLayout()
        refreshLayout?.apply {
            val statusBarHeight: Int = UIUtils.getStatusBarHeight(context)
            // The refresh header moves from the status bar edge to 110dp below it. At density 3
            // with a 72px bar, that is 330 + 72 = 402px.
            val outHeight: Int = (UIUtils.dip2Px(context, 110f) + statusBarHeight).toInt()
            //show refresh header under the StatusBar
            setProgressViewOffset(true, statusBarHeight, outHeight)
        }

        // 初始化播放器 SDK
        if (AppManager.getInstance().teenModeManager.isBrowserMode) {
            // The player SDK is only initialised here in browse mode.
            splashViewModel.initPlayerSdk()
        }

        registerEventBus()

        // 判断青少年模式或者浏览
        val clBottom = binding.clTeenMode
        val llPlayGame = binding.llBrowserOnly
        // The two checks are independent. If both are true, browse mode wins because it runs
        // second, and if neither is true, both views keep their layout visibility.
        if (AppManager.getInstance().teenModeManager.isTeenMode()) {
            clBottom.visible()
            llPlayGame.gone()
        }
        if (AppManager.getInstance().teenModeManager.isBrowserMode) {
            clBottom.gone()
            llPlayGame.visible()

            // 动态取，防止 null
            val PrivacyText = context?.getString(R.string.dialog_enter_app_user_privacy_new) ?: ""

            // 可点击的协议关键词
            val clickableKeywords = mapOf(
                "《用户协议》" to userAgreement,
                "《隐私政策》" to privacyPolicy
            )

            val spannableString = SpannableString(PrivacyText)
            val stringToMatch = PrivacyText

            for ((keyword, url) in clickableKeywords.entries) {
                // 使用正则表达式来查找关键词
                val pattern = Pattern.compile(keyword)
                val matcher = pattern.matcher(stringToMatch)

                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()

                    spannableString.setSpan(
                        ForegroundColorSpan(AppUtils.getColor(R.color.color_privacy)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // 设置 ClickableSpan 来处理点击事件
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Each span captures the keyword and url of its own loop iteration.
                            PrivacySpannableAction(keyword, url)
                        }
                    }
                    spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            binding.tvUserAndPrivacy.text = spannableString
            // LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent
            // highlight hides the pressed background.
            binding.tvUserAndPrivacy.movementMethod = LinkMovementMethod.getInstance()
            binding.tvUserAndPrivacy.highlightColor = Color.TRANSPARENT
        }
    }

    override fun onBindEvents() {
        // First load when events are bound.
        refreshData()
    }

    /**
     * Resets both overlays and shows the spinner. The result comes back through boutiqueList or
     * pageEventFlow.
     */
    private fun refreshData() {
        binding.flDramaNetError.visibility = View.GONE
        binding.flDramaServerError.visibility = View.GONE
        binding.svScene.showRefreshing()

        // 发送对应的网络接口
        if (AppManager.getInstance().teenModeManager.isBrowserMode) {
            viewModel.getBoutiqueListByBrowser()
        } else {
            viewModel.getBoutiqueList()
        }
    }

    override fun onObserveData() {
        binding.tvNetErrorRefresh.setOnClick {
            refreshData()
        }
        binding.tvDramaErrorRefresh.setOnClick {
            refreshData()
        }
        binding.tvDramaServer.setOnClick {
            AppUtils.openCustomerService()
        }

        binding.tvExistTeenMode.setOnClick {
            activity?.let {
                // Opens the mode screen with a different argument than the teen-mode jump uses.
                ModeContainerActivity.start(it, 4)
            }
        }

        // The order matters: browse mode is cleared first, then the SDK starts, and getOaId leads
        // to the oaIdGotten observer that arms the timeout.
        binding.tvEnterAgree.setOnClick {
            // 用户已同意隐私协议，正式将状态切换为 普通模式
            AppManager.getInstance().teenModeManager.isBrowserMode = false
            // 关闭首次显示 readme 的标记
            MMKVUtil.put("first_show_readme", false)
            // 触发 SDK 和登录逻辑初始化
            splashViewModel.initSdk()
            splashViewModel.getOaId()
        }
    }

    override fun dispatchUserVisible(isVisible: Boolean) {
        // Becoming visible with no list loaded triggers a reload.
        if (isVisible) {
            val value = viewModel.boutiqueList.value
            if (value?.list.isNullOrEmpty()) {
                refreshData()
            }
        } else {
            // When hidden with no list, the network error overlay is shown over the pager. The
            // spinner is dismissed either way.
            val value = viewModel.boutiqueList.value
            if (value?.list.isNullOrEmpty()) {
                binding.flDramaNetError.visible()
                binding.flDramaServerError.gone()
                binding.svScene.visible()
            }
            binding.svScene.dismissRefreshing()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending timeout, so the jump cannot run after the fragment is gone.
        handler.removeCallbacks(timeoutRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Playback restarts on every resume.
        binding.svScene.pageView()?.play()
    }

    /**
     * Delivered on the main thread. One code pauses the pager and another resumes it, and all
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(msg: EventMessage) {
        when (msg.code) {
            200001 -> {
                binding.svScene.pageView()?.pause()
            }

            200002 -> {
                binding.svScene.pageView()?.play()
            }

            else -> {
            }
        }
    }
}
