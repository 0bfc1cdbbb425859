/*
 * Shows a drama's episodes in a vertical pager. initView reads the drama input from the activity
 * intent or the fragment arguments, and buildEpisodeList turns its beans into URL video items.
 * updateDramaDetailData later swaps in the episode list from the view model's detail data. Player
 * layers and dialogs reach the fragment through local broadcasts, handled only between onResume
 * and onPause, and through EventBus messages handled in onEventBus. A landscape change is forced
 * back to portrait unless isPortraitLocked is set, and an unlock that needs the recharge dialog
 * waits in isUnlockPending until portrait returns.
 */
package com.renvarex.vodrama.ui.view.drama

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import app.dialog.SpeedSettingDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.playerkit.utils.MD5
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.data.utils.ItemHelper
import com.bytedance.volc.vod.scenekit.ui.video.scene.PlayScene
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.renvarex.vodrama.R
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.NetworkErrorEvent
import com.renvarex.vodrama.base.PageEvent
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.RewardsTaskManager as RewardTaskManager
import com.renvarex.vodrama.base.manager.TeenModeManager
import com.renvarex.vodrama.base.manager.bean.RewardTaskType
import com.renvarex.vodrama.databinding.FragmentDramaComplianceBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaDetailBean
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.EpisodeInfo
import com.renvarex.vodrama.ui.model.EpisodePayInfo
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.convertToDramaItem
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.ui.model.toVideoItem
import com.renvarex.vodrama.ui.view.drama.adapter.DramaVideoViewHolder
import com.renvarex.vodrama.ui.view.drama.dialog.DramaDetailEpisodeSelect
import com.renvarex.vodrama.ui.view.drama.dialog.RechargeDialogFragment
import com.renvarex.vodrama.ui.view.drama.layer.ControlLayer
import com.renvarex.vodrama.ui.view.drama.layer.ProgressBarLayer
import com.renvarex.vodrama.ui.vm.DramaDetailViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.collectShareFlow
import event.EventMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playback.PlaybackSettings
import kotlin.math.max

/**
 * 合规版视频详情 Fragment
 */
class ComplianceDetailFragment :
    BaseVmBindFragment<DramaDetailViewModel, FragmentDramaComplianceBinding>() {

    /**
     * Set in initView by casting the host activity. It stays null under any other host, and then
     * showSpeedPopupWindow does nothing.
     */
    var dramaDetailActivity: DramaDetailActivity? = null

    /**
     * Written into the id of every input bean in initView, so all beans share this one id.
     */
    val idOffset = 1000000

    /**
     * Every bean from the input, in order; buildEpisodeList makes one episode per bean. dramaItems
     * holds only the DramaItem converted from the first bean, and updateDramaDetailData and
     * findDramaItemById search that list.
     */
    val dramaBeans = ArrayList<DramaBean>()
    val dramaItems = ArrayList<DramaItem>()

    var currentDramaItem: DramaItem? = null
    /**
     * Pager position selected after the episode list is built. It comes from the input's current
     * drama index, and updateDramaDetailData falls back to it.
     */
    var initialEpisodeIndex = 0
    /**
     * One-shot saved position. onEventBus stores the pager position before a rebuild, and
     * updateDramaDetailData reads it once and resets it to 0. Because of this, a saved value of 0
     * counts as "nothing saved".
     */
    var lastPlayedIndex = 0
    /**
     * From the input's continues-playback flag. When true, onBackPressed also unbinds the player
     * from the current view holder after stopping playback.
     */
    var shouldUnbindPlayer = false

    var episodeSelectDialog: DramaDetailEpisodeSelect? = null
    var speedPopupWindow: SpeedSettingDialog? = null
    var payDialog: RechargeDialogFragment? = null

    /**
     * While false, onConfigurationChanged turns every landscape change back into a portrait
     * request.
     */
    var isPortraitLocked = false
    /**
     * Guards the LocalBroadcastManager registration so that onResume registers the receiver once
     * and onPause unregisters it once.
     */
    var isReceiverRegistered = false
    /**
     * Set when an unlock needs the recharge dialog while in landscape. The portrait branch of
     * onConfigurationChanged clears it and sends the dialog broadcast.
     */
    var isUnlockPending = false
    /**
     * Counts pager scrolls that settled to idle. checkAndUnlockEpisode requests portrait only
     * while this is still 0.
     */
    var pageSwitchCount = 0
    /**
     * Starts as UNDEFINED, so the first real orientation passed to updateLayoutForOrientation
     * always counts as a change.
     */
    var currentOrientation = Configuration.ORIENTATION_UNDEFINED
    /**
     * Last page event collected from the view model. onNetworkChanged rebuilds the list on
     * reconnect only when this is a NetworkErrorEvent.
     */
    var hostPage: PageEvent? = null
    var isDurationCounting = false
    /**
     * Job of the one-second reporting loop in startNewDramaDurationCountingIfNeeded.
     * cancelDurationCounting cancels it and sets it to null.
     */
    var durationCountingJob: Job? = null

    /**
     * Handles the local broadcasts listed in onResume. It is registered only while the fragment is
     * resumed, so broadcasts sent while paused are not handled here.
     */
    val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent) // 神策自动埋点

            // An intent with no action is ignored.
            val action = intent.action ?: return
            when (action) {
                "action_play_more_click" -> {
                    val dramaId = intent.getStringExtra("drama_id_key")
                    // Ends quietly when the id is missing or matches no loaded DramaItem.
                    val dramaItem = findDramaItemById(dramaId) ?: return
                    val hostActivity = activity ?: return

                    val holder = binding.sceneView.pageView().currentViewHolder as? VideoViewHolder
                    // The current paused state is passed to the episode dialog. A holder that is
                    // missing or is not a VideoViewHolder counts as not paused.
                    val isPaused = holder?.isPaused == true

                    // Prevents a second episode dialog from stacking on one already open.
                    if (episodeSelectDialog?.isShowing() == true) return

                    val startNum = AppUtils.intOrZero(dramaItem.dramaInfo?.startNum)
                    val isLandscape =
                        hostActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    val dialog = DramaDetailEpisodeSelect(
                        dramaItem,
                        startNum,
                        isLandscape,
                        isPaused
                    )

                    // The dialog is attached inside the fragment's root view, so a root that is
                    // not a ViewGroup means no dialog. On dismissal the callback releases the
                    // stored dialog and clears the field, and the next click creates a fresh one.
                    val container = binding.root as? ViewGroup ?: return
                    dialog.show(container) {
                        episodeSelectDialog?.release()
                        episodeSelectDialog = null
                    }
                    episodeSelectDialog = dialog
                }

                "action_drama_episode_select_dialog_click" -> {
                    @Suppress("DEPRECATION")
                    val model = intent.getSerializableExtra("extra_video_item") as Item? ?: return
                    // Finds the chosen item in the pager using ItemHelper's comparator and jumps
                    // there without smooth scrolling. An item not in the pager (position below 0)
                    // is ignored.
                    val position = binding.sceneView.pageView()
                        .findItemPosition(model, ItemHelper.comparator())
                    if (position >= 0) {
                        binding.sceneView.pageView().setCurrentItem(position, false)
                    }
                }

                "action_drama_video_layer_show_pay_dialog" -> {
                    val video = binding.sceneView.pageView().currentItemModel as? VideoItem ?: return
                    checkAndUnlockEpisode(video)
                }

                "action_unlock_dialog_show" -> {
                    // Refuses to open a second recharge dialog. It also refuses when the active
                    // network lacks internet capability, or there is no active network; in that
                    // case it shows a network toast instead.
                    if (payDialog?.isShowing == true) return
                    val connectivityManager = MyApp.context.getSystemService(ConnectivityManager::class.java)
                    val capabilities = connectivityManager?.activeNetwork?.let {
                        connectivityManager.getNetworkCapabilities(it)
                    }
                    if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true) {
                        AppUtils.showToast(R.string.error_network_check_link)
                        return
                    }
                    val video = binding.sceneView.pageView().currentItemModel as? VideoItem ?: return
                    // The current item's EpisodeVideo travels in the dialog arguments under
                    // "extra_drama_item".
                    val baseVideo = video.getEpisodeVideo() as EpisodeVideo
                    val bundle = Bundle().apply {
                        putSerializable("extra_drama_item", baseVideo)
                    }
                    payDialog = RechargeDialogFragment().apply { arguments = bundle }
                    // showNow adds the fragment synchronously to the child fragment manager, so it
                    // is attached as soon as this call returns.
                    payDialog?.showNow(childFragmentManager, RechargeDialogFragment::class.java.name)
                }

                "action_play_speed_click" -> {
                    showSpeedPopupWindow()
                }

                "action_play" -> {
                    binding.sceneView.pageView().play()
                }

                "action_pause" -> {
                    binding.sceneView.pageView().pause()
                }
            }
        }
    }

    /**
     * Inflates without attaching to the container; the base fragment decides where the root goes.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDramaComplianceBinding {
        return FragmentDramaComplianceBinding.inflate(inflater, container, false)
    }

    override fun resolveViewModelClass(): Class<DramaDetailViewModel> {
        return DramaDetailViewModel::class.java
    }

    override fun getErrorLayoutResId(): Int {
        return R.layout.view_network_error_dark
    }

    override fun needsNetworkMonitor(): Boolean = true

    /**
     * The event setup step also builds the episode list from the beans that initView stored.
     */
    override fun onBindEvents() {
        buildEpisodeList()
    }

    /**
     * On reconnect the error view is hidden and the list rebuilt only after a network-error page
     * event. Other page events leave the view as it is.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        if (isConnected && hostPage is NetworkErrorEvent) {
            hideErrorView()
            buildEpisodeList()
        }
    }

    override fun initView() {
        // The activity intent takes priority; the fragment arguments are used only when the intent
        // has no matching input.
        val input = activity?.intent?.getSerializableExtra("extra_input") as? DramaDetailComplianceVideoInput
            ?: (arguments?.getSerializable("extra_input") as? DramaDetailComplianceVideoInput)

        if (input != null) {
            // All beans are kept for episode building, but only the first one becomes a DramaItem.
            // For example, three beans give three episodes and one DramaItem.
            input.getDramaItems().forEachIndexed { index, bean ->
                bean.id = idOffset
                dramaBeans.add(bean)
                if (index == 0) {
                    dramaItems.add(bean.convertToDramaItem())
                }
            }
            shouldUnbindPlayer = input.getContinuesPlayback()
            initialEpisodeIndex = input.getCurrentDramaIndex()
        }
        input?.getDramaItems()?.firstOrNull()
        // Without an input, or with an empty drama list, the fragment asks the host to go back and
        // skips all view setup.
        if (input == null || input.getDramaItems().isEmpty()) {
            activity?.onBackPressed()
            return
        }

        // 标题栏适配状态栏高度
        (binding.flTopBar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            UIUtils.getStatusBarHeight(binding.root.context)

        binding.ivDramaBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.flDramaSpeed.setOnClickListener {
            showSpeedPopupWindow()
        }

        dramaDetailActivity = activity as? DramaDetailActivity

        registerEventBus()

        binding.sceneView.pageView().setLifeCycle(lifecycle)
        // The view holder factory gets this fragment, so holders it creates can reach the
        // fragment.
        binding.sceneView.pageView().setViewHolderFactory(DramaVideoViewHolderFactory(this))
        // 隐藏下拉刷新的圆形指示器
        for (child in binding.sceneView.refreshLayout().children) {
            if (child.javaClass.name == "androidx.swiperefreshlayout.widget.CircleImageView") {
                child.alpha = 0f
            }
        }
        binding.sceneView.setRefreshEnabled(true)
        binding.sceneView.setLoadMoreEnabled(true)
        binding.sceneView.setOnRefreshListener { }
        binding.sceneView.setOnLoadMoreListener { }

        binding.sceneView.pageView().viewPager()
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    // Only scrolls that settle to idle are counted. Each finished swipe adds one,
                    // so any completed page change makes pageSwitchCount non-zero.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        pageSwitchCount++
                    }
                }
            })

        // Applies the layout for the starting orientation and shows the speed label for the stored
        // playback speed.
        updateLayoutForOrientation(resources.configuration.orientation)
        updateSpeedText(PlaybackSettings.speed)
    }

    override fun netListener() {
        // A true loading state calls showActivityContent and false calls hideActivityContent, in
        // that mapping.
        viewModel.detailLoadingState.observe(this) { isDetailLoading: Boolean ->
            if (isDetailLoading) {
                showActivityContent()
            } else {
                hideActivityContent()
            }
        }

        collectShareFlow(viewModel.pageEventFlow) { event ->
            hostPage = event
        }

        viewModel.dramaDetailBean.observe(this) { detail: DramaDetailBean ->
            hideActivityContent()
            // Detail data without a drama object or a series list is dropped after hiding the
            // content.
            if (detail.dramaObj == null || detail.seriesList == null) return@observe

            // Item building runs on Main, so item state and the scene view are only touched from
            // the UI thread.
            lifecycleScope.launch(Dispatchers.Main) {
                updateDramaDetailData(detail)
            }
        }

        // Runs when unlockDramaBean emits. The current pager item is rebuilt with
        // EpisodePayInfo(2), re-tagged and progress-synced. It is then written back to the current
        // drama's episode list, its currentItem and lastUnlockedItem, and the pager, each matched
        // by ItemHelper's comparator.
        viewModel.unlockDramaBean.observe(this) {
            val videoItem = binding.sceneView.pageView().currentItemModel as? VideoItem ?: return@observe
            val episodeVideo = videoItem.getEpisodeVideo()
            episodeVideo?.episodePayInfo = EpisodePayInfo(2)
            if (episodeVideo != null) {
                val newVideoItem = episodeVideo.toVideoItem().apply {
                    VideoItem.tag(this, PlayScene.map(1), null)
                    VideoItem.syncProgress(this, true)
                }

                val dramaItem = currentDramaItem
                if (dramaItem?.dramaInfo != null && newVideoItem != null) {
                    // Only touches the drama when the unlocked episode belongs to
                    // currentDramaItem. Otherwise nothing is replaced.
                    if (TextUtils.equals(dramaItem.dramaId, EpisodeVideo.getDramaId(episodeVideo))) {
                        val size = dramaItem.episodeVideoItems.size
                        // Replaces only the first matching episode; later duplicates are left
                        // unchanged.
                        for (i in 0 until size) {
                            val item = dramaItem.episodeVideoItems[i]
                            if (ItemHelper.comparator().compare(item, newVideoItem)) {
                                dramaItem.episodeVideoItems[i] = newVideoItem
                                break
                            }
                        }
                        if (ItemHelper.comparator().compare(dramaItem.currentItem, newVideoItem)) {
                            dramaItem.currentItem = newVideoItem
                            dramaItem.lastUnlockedItem = newVideoItem
                        }
                        val position = binding.sceneView.pageView()
                            .findItemPosition(newVideoItem, ItemHelper.comparator())
                        // The pager item is replaced in place, and the recharge dialog is
                        // dismissed only when the item was found there.
                        if (position >= 0) {
                            binding.sceneView.pageView().replaceItem(position, newVideoItem)
                            if (payDialog?.isShowing == true) {
                                payDialog!!.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the reporting loop only while the new-drama task is active and isDurationCounting is
     * set, and only when no live job exists. This prevents two loops from reporting at once.
     */
    fun startNewDramaDurationCountingIfNeeded() {
        if (RewardTaskManager.getInstance().isTaskActive(RewardTaskType.NEW_DRAMA) && isDurationCounting) {
            val job = durationCountingJob
            if (job == null || !job.isActive) {
                durationCountingJob = lifecycleScope.launch {
                    // 每秒累计一次新剧观看时长
                    while (RewardTaskManager.getInstance().isTaskActive(RewardTaskType.NEW_DRAMA) &&
                        isDurationCounting
                    ) {
                        delay(1000)
                        RewardTaskManager.getInstance().report(RewardTaskType.NEW_DRAMA)
                    }
                }
            }
        }
    }

    /**
     * Resets the holder's tracking fields to their start values: 0 for the start time, -1 for the
     * index and state.
     */
    fun resetTrackState(holder: DramaVideoViewHolder) {
        holder.trackStartMs = 0L
        holder.trackedIndex = -1
        holder.trackedState = -1
    }

    /**
     * Ignores UNDEFINED and repeats of the current orientation. The speed button is hidden in
     * landscape, and the top bar's offset and alpha are reset on every real change.
     */
    fun updateLayoutForOrientation(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_UNDEFINED) return
        if (orientation == currentOrientation) return
        currentOrientation = orientation
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        binding.flDramaSpeed.visibility = if (isLandscape) View.GONE else View.VISIBLE
        binding.flTopBar.translationY = 0f
        binding.flTopBar.alpha = 1f
    }

    /**
     * Returns null for a null or empty id. Otherwise it returns the first DramaItem with an equal
     * dramaId.
     */
    fun findDramaItemById(dramaId: String?): DramaItem? {
        if (dramaId.isNullOrEmpty()) return null
        return dramaItems.firstOrNull { it.dramaId == dramaId }
    }

    /**
     * Builds one URL item per bean, skipping beans with no URL. Numbering follows the bean index,
     * not the list position. For example, if bean 1 has no URL, bean 2 becomes episode 3 at pager
     * position 1.
     */
    fun buildEpisodeList() {
        val list = ArrayList<Item>()
        dramaBeans.forEachIndexed { index, bean ->
            val url = bean.url ?: ""
            if (url.isNotEmpty()) {
                val video = EpisodeVideo()
                // The vid hashes the URL together with the index. For example, the same URL at
                // index 0 and index 1 gives two different vids, so ItemHelper's comparator can
                // tell the items apart.
                val videoItem = VideoItem.createUrlItem(MD5.getMD5(url + index), url, bean.dramaCover)
                video.vid = videoItem.vid
                video.coverUrl = videoItem.cover
                video.videoUrl = videoItem.url
                val info = EpisodeInfo()
                info.dramaInfo = bean.convertToDramaItem().dramaInfo
                info.episodeNumber = index + 1
                info.episodeId = index.toString()
                video.episodeInfo = info
                info.episodeDesc = ""
                videoItem.putExtra("extra_base_video", video)
                list.add(videoItem)
            }
        }
        applyVideoItems(list)
        // With no items the pager is left empty and nothing is selected or played.
        if (list.isEmpty()) return
        binding.sceneView.pageView().setCurrentItem(initialEpisodeIndex, false)
        // Playback starts half a second after the item is selected.
        binding.sceneView.postDelayed({ binding.sceneView.pageView().play() }, 500L)
    }

    /**
     * Tags and progress-syncs the video items before they go to the pager. Both this method's
     * callers pass lists of video items.
     */
    fun applyVideoItems(items: List<Item>) {
        val videoItems = VideoItem.findVideoItems(items)
        VideoItem.tag(videoItems, PlayScene.map(1), null)
        VideoItem.syncProgress(videoItems, true)
        binding.sceneView.pageView().setItems(items, false)
    }

    /**
     * Stops when the item has no EpisodeVideo, the recharge dialog is open, or teen mode is on
     * (with a toast). With enough coins for the episode price it asks the view model to unlock
     * directly. Without them it opens the recharge dialog by broadcast in portrait; in landscape
     * it first requests portrait.
     */
    fun checkAndUnlockEpisode(item: VideoItem) {
        val video = AppUtils.getEpisodeVideo(item) ?: return
        if (payDialog?.isShowing == true) return
        if (TeenModeManager.isTeenMode()) {
            AppUtils.showToast(R.string.teen_mode_cannot_unlock)
            return
        }
        if (AppManager.getInstance().userManager.hasEnoughCoins(video.episodePayInfo.payPrice)) {
            val encryptionId = video.episodePayInfo.encryptionId
            viewModel.unlockDrama(encryptionId, EpisodeVideo.getEpisodeNumber(video).toString(), item)
        } else {
            val hostActivity = activity
            // In landscape the request is recorded once in isUnlockPending. The rotation is posted
            // to the pager only if no swipe has settled yet. The dialog broadcast itself is sent
            // later by onConfigurationChanged.
            if (hostActivity != null && AppUtils.isLandscape(hostActivity)) {
                // 横屏时先切回竖屏，竖屏后再弹出解锁弹窗
                if (!isUnlockPending) {
                    isUnlockPending = true
                    if (pageSwitchCount == 0) {
                        binding.sceneView.pageView()?.viewPager()?.post {
                            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        }
                    }
                }
            } else {
                AppUtils.sendLocalBroadcast("action_unlock_dialog_show")
            }
        }
    }

    /**
     * Needs the DramaDetailActivity host and closes any speed dialog already open. The progress
     * bar is hidden with autoShow off while the dialog is up.
     */
    fun showSpeedPopupWindow() {
        val hostActivity = dramaDetailActivity ?: return
        speedPopupWindow?.dismiss()
        binding.sceneView.findCurrentLayer(ProgressBarLayer::class.java)?.autoShow = false
        binding.sceneView.findCurrentLayer(ProgressBarLayer::class.java)?.setHidden(true)
        // Choosing a speed posts event 200004 with the Float speed, and onEventBus applies it to
        // the player.
        val popupWindow = SpeedSettingDialog(hostActivity) { speed: Float ->
            EventBus.getDefault().post(EventMessage(200004, speed))
            speedPopupWindow = null
        }
        popupWindow.setOnDismissListener {
            val currentVideoHolder = binding.sceneView.currentVideoHolder
            val controlLayer = currentVideoHolder?.findLayer(ControlLayer::class.java)
            val infoLayer = currentVideoHolder?.findLayer(ProgressBarLayer::class.java)
            // On dismiss the progress bar reappears, and it shows by itself only if the controls
            // are visible.
            infoLayer?.autoShow = AppUtils.isTrue(controlLayer?.controlsVisible)
            infoLayer?.setHidden(false)
            speedPopupWindow = null
        }
        speedPopupWindow = popupWindow
        popupWindow.show()
    }

    fun cancelDurationCounting() {
        durationCountingJob?.cancel()
        durationCountingJob = null
    }

    /**
     * A speed of exactly 1.0 shows the plain label in normal weight. Any other speed shows the
     * value with an X in fake bold; for example 1.5f gives "1.5X" and 2f gives "2.0X".
     */
    fun updateSpeedText(speed: Float) {
        if (speed == 1.0f) {
            binding.tvDramaSpeed.text = "倍速"
            binding.tvDramaSpeed.paint.isFakeBoldText = false
        } else {
            binding.tvDramaSpeed.text = "${speed}X"
            binding.tvDramaSpeed.paint.isFakeBoldText = true
        }
    }

    /**
     * 应用详情数据
     */
    suspend fun updateDramaDetailData(detail: DramaDetailBean) {
        val dramaObj = detail.dramaObj ?: return
        val seriesList = detail.seriesList ?: return

        val dramaItem = dramaItems.firstOrNull { it.dramaInfo?.dramaId == dramaObj.id.toString() }
        if (dramaItem == null) return

        dramaItem.dramaInfo?.startNum = dramaObj.startNum
        dramaItem.dramaInfo?.dramaTitle = dramaObj.dramaName
        dramaItem.dramaInfo?.description = dramaObj.dramaIntroduce
        dramaItem.dramaInfo?.totalEpisodeNumber = dramaObj.seriesNumAll
        dramaItem.dramaInfo?.coverUrl = dramaObj.dramaCover
        dramaItem.dramaInfo?.favoriteCount = detail.favoriteBean.favoriteCount
        dramaItem.dramaInfo?.likeCount = detail.favoriteBean.likeCount
        dramaItem.dramaInfo?.isLike = detail.favoriteBean.like
        dramaItem.dramaInfo?.isFavorite = detail.favoriteBean.favorite

        // A server progress is taken only when no positive resume position is already stored, so a
        // local position wins.
        if (dramaItem.dramaResumePositionMs <= 0 && dramaObj.progress > 0) {
            dramaItem.dramaResumePositionMs = dramaObj.progress
        }

        // Episode numbers below 1 are raised to 1. For example, seriesNum 0 or -2 gives current
        // episode 1.
        dramaItem.currentEpisodeNumber = if (dramaObj.seriesNum < 1) 1 else dramaObj.seriesNum

        val tags = ArrayList<String>()
        for (tag in dramaObj.tagNameList) {
            tags.add(tag.tagName)
        }
        dramaItem.dramaInfo?.dramaTags = tags

        val episodeItems = ArrayList<Item>()

        val currentResumePositionMs = dramaItem.dramaResumePositionMs
        for (series in seriesList) {
            val videoUrl = series.url ?: ""
            val video = EpisodeVideo()
            // The vid hashes the URL with the series id, so episodes sharing a URL still get
            // distinct vids.
            val videoItem = VideoItem.createUrlItem(
                MD5.getMD5(videoUrl + series.id),
                videoUrl,
                series.cover
            )
            video.vid = videoItem.vid
            video.coverUrl = videoItem.cover
            video.videoUrl = videoItem.url

            // Only series with lock equal to 1 get a pay info, carrying their coin price and the
            // drama's encryption id. Other episodes keep the default pay info.
            if (series.lock == 1) {
                video.episodePayInfo = EpisodePayInfo(1).apply {
                    payPrice = series.coinPer
                    encryptionId = dramaObj.encryptionId
                }
            }

            val episodeInfo = EpisodeInfo().apply {
                dramaInfo = dramaItem.dramaInfo
                episodeNumber = series.seriesNum
                episodeId = series.id.toString()
                episodeDesc = dramaItem.dramaInfo?.description
            }
            video.episodeInfo = episodeInfo

            // The stored resume position is given only to the episode that matches the drama's
            // current series number.
            if (series.seriesNum == dramaObj.seriesNum && currentResumePositionMs > 0) {
                video.networkResumePositionMs = currentResumePositionMs
            }

            videoItem.putExtra("extra_base_video", video)
            episodeItems.add(videoItem)
        }

        binding.sceneView.dismissLoadingMore()
        binding.sceneView.dismissRefreshing()
        dramaItem.episodeVideoItems = episodeItems
        // The total episode count is overwritten with the number of series actually built.
        dramaItem.dramaInfo?.totalEpisodeNumber = episodeItems.size
        dramaItem.episodesAllLoaded = true

        val totalItem = ArrayList<Item>()
        // The pager receives the episodes of every DramaItem, in list order. Items with no episode
        // list add nothing.
        for (item in dramaItems) {
            val videos = item.episodeVideoItems
            if (videos != null) {
                totalItem.addAll(videos)
            }
        }

        withContext(Dispatchers.Main) {
            applyVideoItems(totalItem)

            // Order of choice: a saved lastPlayedIndex first, consumed and reset. Then, when a
            // current drama exists, 0 or initialEpisodeIndex. Otherwise the recent-play record's
            // series number, not below 0.
            val index = if (lastPlayedIndex != 0) {
                // apply returns the old value and then clears the field. For example, a saved 5
                // selects position 5 and leaves lastPlayedIndex at 0.
                lastPlayedIndex.apply { lastPlayedIndex = 0 }
            } else {
                val currentItem = currentDramaItem
                if (currentItem != null) {
                    val lastIndex = dramaItems.indexOfFirst {
                        it.dramaId == currentItem.dramaId
                    }
                    val nextIndex = dramaItems.indexOfFirst { it.dramaId == dramaObj.dramaId }
                    // Starts at position 0 when the current drama sits later in dramaItems than
                    // the loaded one. In every other case initialEpisodeIndex is used.
                    if (lastIndex > nextIndex) {
                        0
                    } else {
                        initialEpisodeIndex
                    }
                } else {
                    val recentRecord = AppManager.getInstance().userRelate.relateData.value
                        ?.recentList
                        ?.firstOrNull { it.id == dramaObj.id }
                    max(AppUtils.intOrZero(recentRecord?.seriesNum), 0)
                }
            }

            // Clamps an index that is too high to the last item. For example, index 7 with 5 items
            // selects position 4.
            val safeIndex = if (index >= totalItem.size) totalItem.size - 1 else index
            binding.sceneView.pageView().setCurrentItem(safeIndex, false)
            // Playback starts 500 ms after selection, as in buildEpisodeList.
            delay(500)
            binding.sceneView.pageView().play()
        }
    }

    /**
     * Stops duration reporting and unregisters the receiver, so layer broadcasts are ignored while
     * the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        cancelDurationCounting()
        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(MyApp.context).unregisterReceiver(mBroadcastReceiver)
            isReceiverRegistered = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isReceiverRegistered) {
            // Exactly the actions handled by mBroadcastReceiver.
            val filter = IntentFilter().apply {
                addAction("action_drama_episode_select_dialog_click")
                addAction("action_unlock_dialog_show")
                addAction("action_drama_video_layer_show_pay_dialog")
                addAction("action_play_more_click")
                addAction("action_play_speed_click")
                addAction("action_play")
                addAction("action_pause")
            }
            LocalBroadcastManager.getInstance(MyApp.context).registerReceiver(mBroadcastReceiver, filter)
            isReceiverRegistered = true
        }
        // Also runs from initView, so the EventBus registration is requested on every resume as
        // well as at setup.
        registerEventBus()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // While the recharge dialog is open, orientation changes are not handled here.
        if (payDialog?.isShowing == true) return

        // Without the portrait lock, a landscape change only requests portrait and returns. The
        // layout is updated on the next, portrait, configuration change.
        if (!isPortraitLocked && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return
        }

        updateLayoutForOrientation(newConfig.orientation)

        val dramaItem = currentDramaItem ?: return
        val currentVideo = AppUtils.getEpisodeVideo(dramaItem.currentItem)

        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            val title =
                "${dramaItem.dramaInfo?.dramaTitle} 第${EpisodeVideo.getEpisodeNumber(currentVideo)}集"
        } else {
            val title = "第${EpisodeVideo.getEpisodeNumber(currentVideo)}集"

            // Completes a deferred unlock from checkAndUnlockEpisode. The dialog broadcast is sent
            // only if the current episode is still locked after the rotation.
            if (isUnlockPending) {
                isUnlockPending = false
                if (EpisodeVideo.isLocked(currentVideo)) {
                    AppUtils.sendLocalBroadcast("action_unlock_dialog_show")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onEventBus(message: EventMessage) {
        val eventType = message.code
        val data = message.data
        when (eventType) {
            // For either code, with a current drama, the pager position is saved before
            // rebuilding. updateDramaDetailData then returns to it once.
            100003, 100005 -> {
                if (currentDramaItem != null) {
                    lastPlayedIndex = binding.sceneView.pageView().currentItem
                    if (currentDramaItem != null) {
                        buildEpisodeList()
                    }
                }
            }

            200004 -> {
                if (data != null) {
                    // The speed is applied to the current DramaVideoViewHolder's player and stored
                    // in PlaybackSettings as a non-default speed. A toast then reports it, and the
                    // speed label is updated.
                    val speed = data as Float
                    val currentHolder = binding.sceneView.pageView().currentViewHolder
                    if (currentHolder is DramaVideoViewHolder) {
                        currentHolder.videoView?.controller()?.player()?.setSpeed(speed)
                    }

                    PlaybackSettings.speed = speed
                    PlaybackSettings.isDefaultSpeed = false

                    val context = getContext()
                    if (context != null) {
                        // Only the speed number is coloured gold. The span covers the text between
                        // the two fixed phrases.
                        val builder = SpannableStringBuilder("已切换至")
                        val start = builder.length
                        builder.append(speed.toString())
                        builder.setSpan(
                            ForegroundColorSpan(AppUtils.getColor(R.color.text_highlight_gold)),
                            start,
                            builder.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val text = builder.append("倍速播放")
                        val toast = Toast.makeText(context, text, Toast.LENGTH_LONG)
                        val isLandscape =
                            context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        // The toast sits near the top, 33 dp down in landscape and 96 dp in
                        // portrait.
                        toast.setGravity(
                            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                            0,
                            UIUtils.dip2Px(context, if (isLandscape) 33f else 96f).toInt()
                        )
                        toast.show()
                    }
                    updateSpeedText(speed)
                }
            }

            200005 -> {
                // Refreshes only the label; anything other than a Float is ignored.
                val speed = data as? Float ?: return
                updateSpeedText(speed)
            }
        }
    }

    /**
     * Returns true when the press was used here. Checks run in order: an open episode dialog is
     * dismissed, the pager may consume the press, and landscape is turned back to portrait.
     * Otherwise it returns false after preparing the current episode, so the host carries out its
     * normal back action.
     */
    override fun onBackPressed(): Boolean {
        val episodeSelect = episodeSelectDialog
        if (episodeSelect != null && episodeSelect.isShowing()) {
            episodeSelect.dismiss()
            return true
        }

        if (binding.sceneView.pageView().onBackPressed()) return true

        val currentDrama = currentDramaItem ?: return false
        if (currentDrama.currentItem == null) return false

        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return true
        }

        val holder = binding.sceneView.pageView().currentViewHolder ?: return false
        if (holder is DramaVideoViewHolder) {
            val video = currentDrama.currentItem as VideoItem
            // A locked current episode is replaced by the last unlocked one, if any. An unlocked
            // episode stops playback, and the player is unbound only when shouldUnbindPlayer is
            // set.
            if (EpisodeVideo.isLocked(video)) {
                if (currentDrama.lastUnlockedItem != null) {
                    currentDrama.currentItem = currentDrama.lastUnlockedItem
                }
            } else {
                binding.sceneView.pageView()?.stop()
                if (shouldUnbindPlayer) {
                    holder.videoView?.controller()?.unbindPlayer()
                }
            }
        }
        return false
    }

}
