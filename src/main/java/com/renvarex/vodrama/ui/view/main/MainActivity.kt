/*
 * Hosts the bottom-tab main screen: a shared tab list decides which fragments exist, and switchTab
 * swaps them inside fl_container while recolouring the bottom bar and system bars. initView must
 * run first, loading the session and app config before rebuilding the tab list, so that the
 * audit-mode flag picks between the three-tab and four-tab layouts. Intent extras written by start
 * are consumed once in initView to open a drama detail screen. Later intents in onNewIntent only
 * log those extras and may drive a rewards task that switches tabs. A token_expired string event
 * on EventBus sends the user back to SplashActivity.
 */
package com.renvarex.vodrama.ui.view.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.WindowManager
import android.view.animation.OvershootInterpolator

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle

import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BackPressCallback
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.RewardsTaskManager
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.databinding.ActivityMainBinding
import com.renvarex.vodrama.ui.SplashActivity
import com.renvarex.vodrama.ui.view.main.fragments.NewRecFragment
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.MMKVUtil

import navigation.openDramaDetail
import task.SimpleTaskEvent
import task.TimedTaskEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseBindActivity<ActivityMainBinding>() {

    companion object {
        // 首页模式
        const val DEFAULT_TAB = 0

        /** Opens the main screen; a drama id opens that drama on top of it (see initView). */
        @JvmStatic
        fun start(context: Context, dramaId: String?, isTouFang: Boolean, tfScene: String?, trackId: String?) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                // Extras are attached only with a non-empty id, so the flag, scene and track id
                // are dropped without one; initView likewise reads them only when the id is
                // present.
                if (!dramaId.isNullOrEmpty()) {
                    putExtra("extra_open_drama_id", dramaId)
                    putExtra("extra_is_toufang", isTouFang)
                    putExtra("extra_tf_scene", tfScene)
                    putExtra("extra_tf_track_id", trackId)
                }
            })
        }

        /**
         * Fills the shared tabManager.tabs only when it is empty, so repeated calls return the
         * same list and TabItem objects; initView clears it first so the list is rebuilt from the
         * freshly loaded config. Audit mode yields Home, Drama, Mine; otherwise Rewards sits
         * between Drama and Mine.
         */
        fun getTabs(): ArrayList<TabItem> {
            val tabs = tabManager.tabs
            if (tabs.isEmpty()) {
                if (AppManager.getInstance().appConfig.isAuditMode()) {
                    tabs.add(
                        HomeTab()
                    )
                    tabs.add(
                        DramaTab()
                    )

                    tabs.add(
                        MineTab()
                    )
                } else {
                    tabs.add(
                        HomeTab()
                    )
                    tabs.add(
                        DramaTab()
                    )

                    tabs.add(RewardsTab())

                    tabs.add(
                        MineTab()
                    )
                }
            }
            return tabs
        }
    }

    /**
     * Passed to openDramaDetail on both open paths in initView; its result callback does nothing.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {

    }

    /**
     * Starts at 0 with currentFragment null, so the first switchTab(DEFAULT_TAB) is not treated as
     * a reselect.
     */
    private var currentTabIndex = 0
    private val homeViewModel by viewModel<HomeViewModel>()

    // 定义 currentFragment 变量，用于记录当前显示的Fragment
    private var currentFragment: BaseVmBindFragment<*, *>? = null


    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }


    override fun initView() {
        // Session and config are loaded before the tabs are cleared and rebuilt, because getTabs
        // reads the audit-mode flag from appConfig.
        AppManager.getInstance().session.load()
        AppManager.getInstance().appConfig.init()

        tabManager.tabs.clear()
        // 处理需要打开的剧
        val openDramaId = intent.getStringExtra("extra_open_drama_id")
        if (!openDramaId.isNullOrEmpty()) {
            val isTouFang =
                intent.getBooleanExtra("extra_is_toufang", false)
            val tfScene = intent.getStringExtra("extra_tf_scene")
            val tfTrackId = intent.getStringExtra("extra_tf_track_id")
            // The extras are removed after reading so the same drama is not opened again if
            // initView runs with this intent once more; the id is still kept in MMKV under
            // OPEN_DRAMA_ID.
            intent.removeExtra("extra_open_drama_id")
            intent.removeExtra("extra_is_toufang")
            intent.removeExtra("extra_tf_scene")
            intent.removeExtra("extra_tf_track_id")
            MMKVUtil.put("OPEN_DRAMA_ID", openDramaId)
            // The non-TF path opens the detail directly; the TF path first logs
            // tf_jump_main_success with id, track id and scene, then passes the scene and track id
            // on to the detail screen.
            if (!isTouFang) {
                openDramaId?.let {
                    openDramaDetail(
                        id = it,
                        launcher = activityResultLauncher
                    )
                }
            } else {
                AnalyticsTracker.track("tf_jump_main_success") {
                    put("duanju_id", openDramaId)
                    put("track_id", tfTrackId)
                    put("scene", tfScene)
                }
                openDramaDetail(
                    id = openDramaId,
                    isTF = true,
                    tf_scene = tfScene,
                    tf_track_id = tfTrackId,
                    launcher = activityResultLauncher
                )
            }
        }

        // Pads the root by the system-bar bottom inset only, keeping content above the navigation
        // bar; the insets are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
        //初始化eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard stops a repeated initView from registering twice, which
            // EventBus rejects with an exception.
            EventBus.getDefault().register(this)
        }
        if (AppManager.getInstance().appConfig.isAuditMode()) {
            // In audit mode the Rewards button is hidden, since getTabs builds no RewardsTab then.
            AppUtils.hide(binding.rlRecommend)
        }

        // 预先添加剧场 Tab 的 Fragment 并隐藏
        if (getTabs().size > 1) {
            // first throws if no DramaTab exists, but both getTabs layouts include one.
            val fragment =
                tabManager.tabs.first { it.javaClass == DramaTab::class.java }.getFragment()

            if (!fragment.isAdded) {
                // commitNow adds the drama fragment synchronously, hidden and capped at STARTED,
                // so it exists before the first switchTab and later visits only need to show it.
                supportFragmentManager.commitNow(allowStateLoss = true) {
                    add(R.id.fl_container, fragment)
                    hide(fragment)
                    setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                }

            }
        }

        switchTab(DEFAULT_TAB)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(4, this))
        if (AppManager.getInstance().appConfig.isShortVideoMode()) {
            binding.tvNewRec.text = "广场"
        } else {
            binding.tvNewRec.text = "剧场"
        }
    }

    override fun loadData() {
        // Mine is the last tab: index 2 in audit mode (no Rewards), else 3.
        binding.rlDrama.setOnClickListener {
            switchTab(0)
        }
        binding.rlNewRec.setOnClickListener {
            switchTab(1)
        }
        binding.rlRecommend.setOnClickListener {
            // In audit mode index 2 is MineTab, but rlRecommend is hidden there by initView.
            switchTab(2)
        }
        binding.rlMine.setOnClickListener {
            // indexOfFirst would return -1 without a MineTab, but both getTabs layouts contain
            // one.
            switchTab(getTabs().indexOfFirst { it is MineTab })
        }
    }

    private var lastActiveTime = 0L
    override fun initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        // Only the token_expired string is acted on; any other String event on the bus is ignored.
        // It runs on the main thread because it starts an activity and shows a toast.
        if ("token_expired" == event) {
            //返回启动页重新登录
            startActivity(android.content.Intent(this, SplashActivity::class.java))
            showToast(R.string.login_expired)
            finish()
        }
    }

    private var savedTabIndex = DEFAULT_TAB

    /**
     * 根据 Tab 索引切换 Fragment，并更新底部栏样式
     */
    private fun switchTab(index: Int) {
        // 防重复切换：同一 Tab 且 Fragment 已存在时无需切换
        if (index == currentTabIndex && currentFragment != null) {
            // Re-tapping the active tab rebuilds nothing; it just asks the current fragment to
            // lazy-load again.
            currentFragment?.onLazyLoad()
            return
        }

        // The commit block runs at once while the transaction is built, so currentFragment and
        // currentTabIndex are updated before this method returns even though the transaction
        // executes later. The outgoing fragment is hidden and capped at STARTED so it pauses,
        // while the incoming one may reach RESUMED.
        supportFragmentManager.commit(allowStateLoss = true) {
            val defaultFragment = getTabs()[index].getFragment()
            if (currentFragment != null) {
                hide(currentFragment!!)
                setMaxLifecycle(currentFragment!!, Lifecycle.State.STARTED)
            }
            // A fragment is added on its first visit; later visits, and the drama fragment
            // pre-added in initView, are only shown.
            if (!defaultFragment.isAdded) {
                add(R.id.fl_container, defaultFragment)
            } else {
                show(defaultFragment)
            }
            setMaxLifecycle(defaultFragment, Lifecycle.State.RESUMED)

            currentFragment = defaultFragment
            currentTabIndex = index
        }

        // 重置所有 Tab 颜色
        binding.tvDrama.setTextColor(AppUtils.getColor(R.color.color_999999))
        // All labels are greyed and the bar set to white first, so each branch below only sets
        // what differs for its tab.
        binding.tvNewRec.setTextColor(AppUtils.getColor(R.color.color_999999))
        binding.tvRecommend.setTextColor(AppUtils.getColor(R.color.color_999999))
        binding.tvMine.setTextColor(AppUtils.getColor(R.color.color_999999))
        binding.llBottomBar.setBackgroundColor(Color.WHITE)

        // 非首个 Tab 时清除 FLAG_SECURE
        if (index != 0) {
            // FLAG_SECURE is cleared for every tab except index 0; index 0 leaves the window flag
            // as it is.
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // 根据选中的 Tab 执行对应动画和样式
        val currentFragment = getTabs()[index]
        // This local is the TabItem at index, not a fragment, and it shadows the currentFragment
        // field; the when picks a branch by its type.
        when (currentFragment) {
            is HomeTab -> {
                binding.tvDrama.setTextColor(getColor(R.color.color_main_tab_selected))
                binding.tvNewRec.setTextColor(getColor(R.color.color_999999))
                binding.tvRecommend.setTextColor(getColor(R.color.color_999999))
                binding.tvMine.setTextColor(getColor(R.color.color_999999))
                // Pulses the home label from 1.0 to 1.2 and back over 300 ms, with the overshoot
                // interpolator pushing past the peak.
                val homeScaleX =
                    ObjectAnimator.ofFloat(binding.tvDrama, "scaleX", 1.0f, 1.2f, 1.0f)
                val homeScaleY =
                    ObjectAnimator.ofFloat(binding.tvDrama, "scaleY", 1.0f, 1.2f, 1.0f)
                val homeAnimatorSet = AnimatorSet()
                homeAnimatorSet.play(homeScaleX).with(homeScaleY)
                homeAnimatorSet.setDuration(300)
                homeAnimatorSet.interpolator = OvershootInterpolator()
                homeAnimatorSet.start()
                // Home is the only tab that darkens the bottom bar; every other tab keeps the
                // white set above.
                binding.llBottomBar.setBackgroundColor(AppUtils.getColor(R.color.main_bottom_bar_dark))
                // 首页：深色底栏与黑色导航栏
                UIUtils.setSystemBarTheme(
                    this,
                    Color.TRANSPARENT,
                    false,
                    true,
                    Color.BLACK,
                    false,
                    false
                )
            }

            is DramaTab -> {
                binding.tvNewRec.setTextColor(AppUtils.getColor(R.color.color_main_tab_selected))
                UIUtils.setSystemBarTheme(
                    this, Color.TRANSPARENT, true, true, Color.TRANSPARENT, true, false
                )
            }

            is RewardsTab -> {
                binding.tvRecommend.setTextColor(AppUtils.getColor(R.color.color_main_tab_selected))
                UIUtils.setSystemBarTheme(
                    this, Color.TRANSPARENT, true, true, Color.TRANSPARENT, true, false
                )
            }

            is MineTab -> {
                // 我的 Tab：正常沉浸式
                binding.tvMine.setTextColor(AppUtils.getColor(R.color.color_main_tab_selected))
                UIUtils.setSystemBarTheme(
                    this,
                    Color.TRANSPARENT,
                    true,
                    false,
                    Color.TRANSPARENT,
                    true,
                    false
                )
            }
        }

        // 更新底部 Tab 图标选中状态
        val fragment = getTabs()[index]
        // Icon selection follows the tab type rather than the index, so it matches in both the
        // audit and normal layouts.
        binding.ivTabHome.isSelected = fragment is HomeTab
        binding.ivTabDrama.isSelected = fragment is DramaTab
        binding.ivTabRewards.isSelected = fragment is RewardsTab
        binding.ivTabMine.isSelected = fragment is MineTab
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }

        // Session and config are reloaded only when no current session exists, using the same
        // order as initView.
        if (AppManager.getInstance().session.current == null) {
            AppManager.getInstance().session.load()
            AppManager.getInstance().appConfig.init()
        }
        val openDramaIntentId = intent.getStringExtra("extra_open_drama_id")
        // Drama extras arriving here are only reported as tf_jump_main_error_new_intent; no detail
        // screen is opened from a new intent.
        if (!openDramaIntentId.isNullOrEmpty()) {
            val tfScene = intent.getStringExtra("extra_tf_scene")
            val tfTrackId = intent.getStringExtra("extra_tf_track_id")
            AnalyticsTracker.track("tf_jump_main_error_new_intent") {
                put("duanju_id", openDramaIntentId)
                put("track_id", tfTrackId)
                put("scene", tfScene)
            }
        }
        handleRewardTaskFromIntent(intent)
    }

    private fun handleRewardTaskFromIntent(intent: android.content.Intent) {
        // Acts only when reward_task_key is true and both taskType and markIdx are non-negative,
        // the -1 defaults marking them as absent. switch_tab_key defaults to 1, the Drama tab in
        // both layouts.
        val hasReward = intent.getBooleanExtra("reward_task_key", false)
        if (!hasReward) return
        val switchTab = intent.getIntExtra("switch_tab_key", 1)
        val taskType = intent.getIntExtra("taskType", -1)
        val markIdx = intent.getIntExtra("markIdx", -1)
        if (taskType >= 0 && markIdx >= 0) {
            handleRewardTask(taskType, markIdx, switchTab)
        }
    }

    private fun handleRewardTask(taskType: Int, markIdx: Int, tabIndex: Int) {
        // An out-of-range tab index is ignored; after switching, the task is handed on only if
        // that tab's fragment is a NewRecFragment.
        if (tabIndex !in getTabs().indices) return
        switchTab(tabIndex)
        val activeFragment = getTabs()[tabIndex].getFragment()
        if (activeFragment is NewRecFragment) {
            // Three pairs are handled: (4,1) sends TimedTaskEvent(15) and starts browse counting
            // on the fragment, (5,1) sends a SimpleTaskEvent, and (4,4) sends TimedTaskEvent(180).
            // Any other pair switches the tab and does nothing more.
            when {
                taskType == 4 && markIdx == 1 -> {
                    RewardsTaskManager.getInstance().handleTask(taskType, markIdx, TimedTaskEvent(15))
                    activeFragment.startBrowseCounting()
                }

                taskType == 5 && markIdx == 1 -> {
                    RewardsTaskManager.getInstance().handleTask(taskType, markIdx, SimpleTaskEvent())
                }

                taskType == 4 && markIdx == 4 -> {
                    RewardsTaskManager.getInstance().handleTask(taskType, markIdx, TimedTaskEvent(180))
                }
            }
        }
    }
}
