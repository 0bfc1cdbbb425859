/*
 * Shows a vertical, swipeable feed of dramas in browse-only mode, with a consent line that links
 * to the user agreement and privacy policy, and an agree button. List data comes from the view
 * model's boutiqueList LiveData. It is filtered and handed to the adapter and ViewPager2. A page
 * callback pauses the current video on drag and requests autoplay on idle. Tapping agree starts
 * SDK setup through SplashViewModel. Several observers then set the three shared flags and call
 * checkAndJump, which opens MainActivity and finishes this activity once the gate passes. A
 * 60-second fallback jump is armed when the oaId arrives and is cancelled on jump or destroy.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import com.renvarex.vodrama.util.MMKVUtil
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.point.AnalyticsEvent
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.databinding.FragmentBrowseOnlyFeedBinding
import com.renvarex.vodrama.ui.model.OpenDramaBean
import com.renvarex.vodrama.net.privacyPolicy
import com.renvarex.vodrama.net.userAgreement
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.ui.vm.SplashViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.PrivacySpannableAction
import com.renvarex.vodrama.util.collectShareFlow
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.regex.Pattern

class BrowseOnlyFeedFragment :
    BaseVmBindFragment<HomeViewModel, FragmentBrowseOnlyFeedBinding>() {

    /**
     * Built on first access; it owns the item list that autoPlayPage bounds-checks and that
     * dispatchUserVisible tests for emptiness.
     */
    private val pagerAdapter: FeedAdapter by lazy { FeedAdapter(this) }

    /** 当前显示页面的索引 */
    private var currentPosition = 0
    /**
     * This flag and the two below gate checkAndJump: unless checkAll is true, all three must be
     * true before a jump happens.
     */
    var loginFinished = false
    var playHintFinished = false
    var splashFinished = false
    /**
     * Copied from the open-drama bean's duanju_id and passed to MainActivity.start. It is null if
     * the bean was null.
     */
    var dramaId: String? = null

    private val splashViewModel by lazy { getViewModel<SplashViewModel>() }

    // 拿到 oaId 后兜底强制跳转的延迟时间
    private val hintDelayMs = 60_000L

    /**
     * Runs on the main thread. jumpRunnable calls checkAndJump with checkAll = true, so the
     * fallback jump skips the three flags and checks only that the activity is still valid.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val jumpRunnable = Runnable { checkAndJump(this, true) }

    override fun needsNetworkMonitor(): Boolean {
        return true
    }

    companion object {
        /**
         * Returns quietly for an out-of-range page or a holder that is not bound yet. playOnReady
         * is only set on a holder that is neither prepared nor paused, so a drag-paused page is
         * not flagged here.
         */
        fun autoPlayPage(fragment: BrowseOnlyFeedFragment, page: Int) {
            if (page < 0 || page >= fragment.pagerAdapter.items.size) return
            val holder = fragment.getHolderAt(page) ?: return
            if (!holder.isPrepared && !holder.isPaused) holder.playOnReady = true
        }

        /**
         * 任意一个信号到来时调用，只有在 isLoginFinished、isPlayHintFinished、isSplashDone 三者
         * 全部为 true 后（或 checkAll 为 true 时）才真正跳转
         */
        fun checkAndJump(
            fragment: BrowseOnlyFeedFragment, checkAll: Boolean = false, openDramaBean: OpenDramaBean? = null
        ) {
            // The steps run in a fixed order: activity validity, then the flag gate, then
            // cancelling the fallback, clearing browser mode, tracking and starting MainActivity.
            // Either failure returns early and, when a bean is present, sends an error event.
            val activity = fragment.activity
            if (activity == null || AppUtils.isActivityInvalid(activity)) {
                openDramaBean?.let { bean ->
                    AnalyticsTracker.track("tf_jump_main_error") {
                        runCatching {
                            put("duanju_id", bean.duanju_id)
                            put("track_id", bean.trackId)
                            put("error_msg", "开屏页面已关闭")
                            put("scene", "浏览")
                        }
                    }
                }
                return
            }
            // Example: loginFinished = true, playHintFinished = false, checkAll = false. This
            // sends tf_jump_main_error_2 if a bean exists, then returns without jumping.
            if (!checkAll && (!fragment.loginFinished || !fragment.playHintFinished || !fragment.splashFinished)) {
                openDramaBean?.let { bean ->
                    AnalyticsTracker.track("tf_jump_main_error_2") {
                        runCatching {
                            put("duanju_id", bean.duanju_id)
                            put("track_id", bean.trackId)
                            put("isLoginFinished", fragment.loginFinished)
                            put("isPlayHintFinished", fragment.playHintFinished)
                            put("scene", "浏览")
                        }
                    }
                }
                return
            }
            // Cancels the pending 60-second fallback so it cannot launch MainActivity a second
            // time after this jump.
            fragment.handler.removeCallbacks(fragment.jumpRunnable)

            AppManager.getInstance().teenModeManager.isBrowserMode = false

            openDramaBean?.let { bean ->
                AnalyticsTracker.track("tf_jump_main") {
                    runCatching {
                        put("duanju_id", bean.duanju_id)
                        put("track_id", bean.trackId)
                        put("scene", "浏览")
                    }
                }
            }
            // The third argument is true only when a bean arrived, and the bean's trackId is
            // forwarded with it.
            MainActivity.start(
                activity,
                fragment.dramaId,
                openDramaBean != null,
                "浏览",
                openDramaBean?.trackId
            )
            // Finishing the host activity leaves MainActivity as the screen the user continues in.
            activity.finish()
        }
    }

    override fun onBindEvents() {
        viewModel.getBoutiqueListByBrowser()
    }

    override fun initView() {
        activity?.window?.navigationBarColor = Color.WHITE

        activity?.window?.statusBarColor = Color.BLACK

        activity?.let {
            WindowCompat.getInsetsController(it.window, binding.root).apply { isAppearanceLightStatusBars = true }
        }
        // 消费系统窗口 insets
        binding.root.apply {
            // Returns the insets with the system window part consumed, so it is not passed further
            // down to child views.
            ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
                insets.consumeSystemWindowInsets()
            }
        }
        binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter = pagerAdapter
            // Keeps two pages bound on each side of the current one, so their holders can be found
            // by getHolderAt.
            offscreenPageLimit = 2

            registerOnPageChangeCallback(OnPageChangeCallback())
        }

        AppUtils.show(binding.llBrowserOnly)
        // If there is no context the text is empty, and no spans are added.
        val privacyText = context?.getString(R.string.dialog_enter_app_user_privacy_new) ?: ""

        binding.tvUserAndPrivacy.apply {
            text = SpannableString(privacyText).apply {
                val linkMap = mapOf(
                    "《用户协议》" to userAgreement,
                    "《隐私政策》" to privacyPolicy
                )
                // Every occurrence of each bracketed keyword gets both a colour span and a
                // clickable span over the same start and end range.
                linkMap.forEach { (keyword, url) ->
                    val matcher = Pattern.compile(keyword).matcher(privacyText)
                    while (matcher.find()) {
                        val start = matcher.start()
                        val end = matcher.end()
                        setSpan(
                            ForegroundColorSpan(AppUtils.getColor(R.color.color_privacy)),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val link = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // Passes the clicked keyword and its matching URL to
                                // PrivacySpannableAction.
                                PrivacySpannableAction(keyword, url)
                            }
                        }
                        setSpan(link, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            // LinkMovementMethod is needed for the ClickableSpans to receive taps. The transparent
            // highlight hides the tap background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }

    private inner class OnPageChangeCallback :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                // Only a page that is prepared, not already paused and actually playing is paused.
                // It shows its cover and icon and is marked paused.
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    getHolderAt(currentPosition)?.let {
                        if (it.isPrepared && !it.isPaused && it.videoView.isPlaying) {
                            it.videoView.pause()
                            AppUtils.show(it.cover)
                            it.showIcon(true)
                            it.isPaused = true
                        }
                    }
                }

                ViewPager2.SCROLL_STATE_IDLE -> {
                    // currentPosition has already been updated by onPageSelected, so the page that
                    // settled is the one autoplayed.
                    autoPlayPage(this@BrowseOnlyFeedFragment, currentPosition)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            currentPosition = position
        }
    }

    override fun onRequestData() {
        // 列表数据
        val boutiqueList = viewModel.boutiqueList
        boutiqueList.observe(this) { data ->
            val dramas = data?.list?.filter { !it.url.isNullOrBlank() } ?: emptyList()
            if (dramas.isEmpty()) {
                pagerAdapter.updateItems(emptyList())
            } else {
                pagerAdapter.updateItems(dramas)
                currentPosition = 0
                // Jumps back to the first page without animation each time new data arrives.
                binding.viewPager.setCurrentItem(0, false)
                // 延迟到布局稳定后再判断，避免 updateItems 的 notifyDataSetChanged 尚未完成
                binding.viewPager.post {
                    autoPlayPage(this@BrowseOnlyFeedFragment, 0)
                }
            }
        }

        collectShareFlow(viewModel.pageEventFlow) { event ->
            handlePageEvent(event) {
                viewModel.getBoutiqueListByBrowser()
            }
        }

        AppUtils.setOnClick(binding.tvEnterAgree) {
            // Stores the readme flag as false and leaves browser mode, then starts SDK
            // initialisation and the oaId request. The oaId result is handled below.
            MMKVUtil.put("first_show_readme", false)
            AppManager.getInstance().teenModeManager.isBrowserMode = false
            splashViewModel.initSdk()
            splashViewModel.getOaId()
        }
        splashViewModel.oaIdGotten.observe(this) {
            // Each emission arms the fallback jump for 60 seconds later, then starts the init
            // flow.
            handler.postDelayed(jumpRunnable, hintDelayMs)
            splashViewModel.startInitFlow()
        }
        // 登录状态回调后标记并尝试跳转
        AppManager.getInstance().session.loginLiveData.observe(this) {
            // Any login emission, whatever its value, marks splashFinished and retries the jump.
            splashFinished = true
            checkAndJump(this)
        }

        val sharedFlow = AppManager.getInstance().eventManager.eventFlow
        collectShareFlow(sharedFlow) { event ->
            when (event) {
                is AnalyticsEvent.BoutiqueListPreload -> {
                    // A preload event calls getBoutiqueList, not the browser variant used
                    // elsewhere.
                    viewModel.getBoutiqueList()
                }
            }
        }
        splashViewModel.openDramaData.observe(this) { bean ->
            bean?.let {
                AnalyticsTracker.track("tf_observe_success") {
                    runCatching {
                        put("duanju_id", bean.duanju_id)
                        put("track_id", bean.trackId)
                        put("scene", "浏览")
                    }
                }
            }
            // Set even when the bean is null. In that case dramaId becomes null and no hint time
            // is stored.
            playHintFinished = true
            dramaId = bean?.duanju_id
            bean?.let {
                MMKVUtil.put("OPEN_DRAMA_TIME", it.hintTimeMs)
            }
            checkAndJump(this, openDramaBean = bean)
        }
    }

    override fun dispatchUserVisible(visible: Boolean) {
        // Hidden states are ignored. When visible with an empty adapter, the list is requested
        // again.
        if (!visible) return
        // 首次显示数据
        if (pagerAdapter.items.isEmpty()) {
            viewModel.getBoutiqueListByBrowser()
        }
    }

    override fun onDestroyView() {
        // Holders are released while the view still exists, before the base class tears it down.
        pagerAdapter.releaseAllHandlers()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The pending fallback jump is dropped once the fragment itself is destroyed.
        handler.removeCallbacks(jumpRunnable)
        super.onDestroy()
    }


    override fun onPause() {
        getHolderAt(currentPosition)?.let {
            // isPaused is reset to false, and a playing video is paused and covered.
            it.isPaused = false
            if (it.videoView.isPlaying) {
                it.videoView.pause()
                AppUtils.show(it.cover)
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


    private fun getHolderAt(position: Int): FeedViewHolder? {
        // ViewPager2's first child is its internal RecyclerView. The result is null if it is not
        // one or if no FeedViewHolder is bound at that position.
        val recycler = binding.viewPager.getChildAt(0) as? RecyclerView ?: return null
        return recycler.findViewHolderForAdapterPosition(position) as? FeedViewHolder
    }
}
