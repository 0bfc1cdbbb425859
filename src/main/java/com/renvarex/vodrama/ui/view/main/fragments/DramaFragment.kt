/*
 * Drives the home feed of short dramas: a vertically swiped list of episode videos that plays in
 * place, filled from the shared HomeViewModel. The view model's boutiqueList replaces the list on
 * a refresh and appends to it on a load-more. Its pageEventFlow ends the spinners and shows an
 * error layer when the list is empty. The flags loadingMore and noMoreData decide whether another
 * page may be requested. A local broadcast, registered only between onResume and onPause, hands
 * the current item and the ones after it to a player screen; openPlayer stops the feed first, and
 * navigatingToPlayer blocks further opens until that screen returns.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.view.ViewConfiguration
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelStoreOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2

import com.bytedance.playerkit.player.event.Event
import com.bytedance.playerkit.player.event.InfoBufferingEnd
import com.bytedance.playerkit.player.event.InfoBufferingStart
import com.bytedance.playerkit.player.event.InfoRenderingStart
import com.bytedance.playerkit.player.event.StateCompleted
import com.bytedance.playerkit.player.event.StateStarted
import com.bytedance.playerkit.player.event.StateStopped
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.data.utils.ItemHelper
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.bytedance.volc.vod.scenekit.ui.video.scene.PlayScene
import com.renvarex.vodrama.R
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.ApiErrorEvent
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.NetworkErrorEvent
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.pageStateManager
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.databinding.FragmentDramaBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.convertToVideoItem
import com.renvarex.vodrama.ui.view.drama.adapter.DramaVideoViewHolder
import com.renvarex.vodrama.ui.view.drama.DramaDetailFragment
import com.renvarex.vodrama.ui.view.drama.layer.FullScreenSensorLayer
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.util.hide as gone
import com.renvarex.vodrama.util.AppUtils.isActivityInvalid as isActivityUnavailable
import com.renvarex.vodrama.ui.model.getEpisodeVideo as toEpisodeVideo
import com.renvarex.vodrama.util.orZero as toIntOrZero
import com.renvarex.vodrama.util.orZero as toLongOrZero
import com.renvarex.vodrama.util.show as visible

import event.EventMessage

import ui.speed.SpeedIndicatorController

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import navigation.openDramaDetail
import navigation.openDramaFromList

/** 首页短剧信息流页面。 */
class DramaFragment : BaseVmBindFragment<HomeViewModel, FragmentDramaBinding>() {

    /**
     * Built in initView only when the host window holds bottomBarCardSpeedIndicator; otherwise it
     * stays null.
     */
    var adapter: SpeedIndicatorController? = null

    /**
     * Tracks whether mBroadcastReceiver is registered, so onResume registers it at most once and
     * onPause unregisters it only when needed.
     */
    private var receiverRegistered = false
    /**
     * Set when a next page is requested and cleared by a list result or a page event, so further
     * load-more calls are dropped while a request is in flight.
     */
    private var loadingMore = false
    /**
     * Set once a page comes back empty or with nextCursor -1; only refreshData clears it.
     */
    private var noMoreData = false
    private var needsReload = false
    /**
     * Set by openPlayer and cleared only by activityLauncher's result callback; while it is set,
     * isActive() returns false.
     */
    private var navigatingToPlayer = false
    private var lastActionTime = 0L
    private var touchMoved = false
    private val touchSlop by lazy {
        ViewConfiguration.get(MyApp.getAppContext()).scaledTouchSlop
    }

    /** 全屏播放器返回后调用方法 */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        navigatingToPlayer = false
    }


    /**
     * Used as the page type by the tracking builders and as the current page id in onResume.
     */
    val pageId = "home_page"

    /**
     * Throws if read while there is no binding; code that can run outside the view's lifetime uses
     * binding? instead.
     */
    private val vb: FragmentDramaBinding get() = binding!!

    /**
     * True only when the shared list holds at least one item. A null or empty list makes
     * dispatchUserVisible call onLazyLoad.
     */
    override fun isEagerLoad(): Boolean = viewModel.boutiqueList.value?.list?.isNotEmpty() == true

    /** Fragment 是否处于可操作状态 */
    private fun isActive(): Boolean =
        isAdded && binding != null && !navigatingToPlayer

    /**
     * Resets the paging state before requesting the first page again, so a feed that reached its
     * end can load more after a pull-to-refresh or a retry.
     */
    private fun refreshData() {
        noMoreData = false
        loadingMore = false
        vb.svScene.setLoadMoreEnabled(true)
        vb.svScene.showRefreshing()
        viewModel.refresh()
    }

    private fun loadMore() {
        if (loadingMore) return
        // At the end of the data the footer is dismissed and disabled, and no request is made.
        if (noMoreData) {
            vb.svScene.dismissLoadingMore()
            vb.svScene.setLoadMoreEnabled(false)
            return
        }
        loadingMore = true
        viewModel.loadMore()
    }

    /**
     * Unlike refreshData, this leaves the paging flags unchanged.
     */
    override fun onLazyLoad() {
        vb.svScene.showRefreshing()
        viewModel.refresh()
    }

    override fun onBindEvents() {
        vb.tvNetErrorRefresh.setOnClickListener { retry() }
        vb.tvDramaErrorRefresh.setOnClickListener { retry() }
        vb.tvDramaServer.setOnClickListener { AppUtils.openCustomerService() }
    }

    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "action_play_more_click" -> {
                    if (!isActive()) return
                    val svScene = binding?.svScene ?: return
                    // Rebuilds drama entries from the video items on the page and finds the entry
                    // that holds the current item; if no entry holds it, nothing opens.
                    val items = svScene.pageView().items
                    val filterVideos = VideoItem.findVideoItems(items)
                    val fullList = DramaItem.createByEpisodeVideoItems(ItemHelper.toItems(filterVideos))
                    val currentPosition = svScene.pageView().currentItemModel
                    val index = DramaItem.findDramaItemPosition(fullList, currentPosition)

                    if (fullList.isNullOrEmpty() || index < 0) {
                        return
                    }

                    // 当前播放的 VideoView
                    val thumbImageView = svScene.pageView()
                        .currentViewHolder
                        .let { it as? DramaVideoViewHolder }
                        ?.videoView ?: return

                    // 短视频模式：从当前视频起播放列表中的视频
                    if (AppManager.getInstance().appConfig.isShortVideoMode()) {
                        // Short-video mode passes the DramaBean extra of each listed video,
                        // skipping videos that have none, together with the current item's index
                        // in filterVideos.
                        val dramas = filterVideos.mapNotNull { it.getExtra("extra_drama_bean", DramaBean::class.java) }
                        openPlayer(thumbImageView) {
                            openDramaFromList(dramas, filterVideos.indexOf(currentPosition), activityLauncher, "home_page")
                        }
                        return
                    }

                    // Otherwise each drama gets the episode number of the item at the same index
                    // in items, and only dramas from the current one onward are passed; e.g. index
                    // 2 of 5 passes entries 2 to 4, and the player opens at the first of them.
                    val dramaList = ArrayList<DramaItem>()
                    fullList.forEachIndexed { idx, dramaItem ->
                        val videoItem = items.getOrNull(idx) as? VideoItem
                        dramaItem.setCurrentEpisodeNumber(videoItem?.toEpisodeVideo()?.episodeNumber.toIntOrZero())
                        if (idx >= index) dramaList.add(dramaItem)
                    }
                    openPlayer(thumbImageView) { openDramaDetail(dramaList, 0, activityLauncher, true, "home_page") }
                }
            }
        }
    }

    override fun needsNetworkMonitor(): Boolean = true

    /** ViewModel 作用域：优先使用所在 Activity */
    override fun viewModelStoreOwner(): ViewModelStoreOwner =
        activity ?: this

    override fun onBackPressed(): Boolean {
        if (vb.svScene.onBackPressed()) {
            return true
        }
        return false
    }

    override fun initView() {
        // 长按倍速条：宿主（Main）的底部倍速指示卡片，界面根视图中也有本页的 sv_scene
        val root = activity?.window?.decorView
        adapter = root?.findViewById<View>(R.id.bottomBarCardSpeedIndicator)?.let { SpeedIndicatorController(root) }
        vb.svScene.pageView()?.setLifeCycle(lifecycle)
        /** 设置视频 ViewHolder 工厂 */
        vb.svScene.pageView()?.setViewHolderFactory(DramaViewHolderFactory(this))
        vb.svScene.setOnRefreshListener {
            refreshData()
        }
        vb.svScene.setOnLoadMoreListener {
            loadMore()
        }
        // The spinner travels from just below the status bar to 50dp below it; e.g. a 72px status
        // bar at density 3 gives a start of 72 and an end of 222.
        vb.svScene.refreshLayout()?.let { layout ->
            // 刷新指示器位置从状态栏下方开始
            val statusBarHeight = UIUtils.getStatusBarHeight(layout.context)
            val top = (UIUtils.dip2Px(
                layout.context,
                50f
            ) + statusBarHeight).toInt()
            layout.setProgressViewOffset(true, statusBarHeight, top)
        }

        // 滑动检测
        val pager = vb.svScene.pageView().viewPager()
        // Each selected page whose item is a VideoItem with an episode sends one exposure_video
        // event; any other page sends nothing.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val video = (vb.svScene.pageView().items.getOrNull(position) as? VideoItem)?.toEpisodeVideo() ?: return
                AnalyticsTracker.trackWithBuilder("exposure_video", DramaFragmentTrackVideoExposure(this@DramaFragment, video))
            }
        })
        // Posted so that it runs after the pager has laid out its children; the holder at the last
        // laid-out position of the first child RecyclerView gets its display mode updated.
        pager.post {
            // 尝试通过固定偏移量获取列表容器的内部view
            val childAtRecyclerView: DramaFragmentPagerRecyclerView by lazy { DramaFragmentPagerRecyclerView(pager) }
            // With no child view or no layout manager, the index falls back to 0.
            val index = childAtRecyclerView(0)?.layoutManager?.let { it.childCount - 1 } ?: 0
            val viewHolder =
                childAtRecyclerView(0)?.findViewHolderForLayoutPosition(index) as? DramaVideoViewHolder
            viewHolder?.videoView?.let { DramaDetailFragment.updateDisplayMode(it) }
        }
        registerEventBus()
    }

    // 数据请求方法
    override fun onRequestData() {
        /** 观察页面事件 **/
        collectShareFlow(viewModel.pageEventFlow) { event ->
            // A failed request ends the spinners; with nothing to show, its error layer takes the screen.
            vb.svScene.dismissRefreshing()
            loadingMore = false
            val errorLayer = when (event) {
                is NetworkErrorEvent -> vb.flDramaNetError
                is ApiErrorEvent -> vb.flDramaServerError
                else -> null
            }
            // An error layer only replaces an empty list; while items are shown, a failure just
            // stops the spinners. Both layers are hidden first, so at most one is visible.
            if (errorLayer != null && vb.svScene.pageView().itemCount == 0) {
                vb.flDramaNetError.gone()
                vb.flDramaServerError.gone()
                errorLayer.visible()
            }
        }
        /** 观察数据 **/
        viewModel.boutiqueList.observe(this) { bean ->
            if (bean.isLoadMore()) {
                loadingMore = false
                vb.svScene.dismissLoadingMore()
                if (bean.list.isEmpty()) {
                    noMoreData = true
                    vb.svScene.setLoadMoreEnabled(false)
                } else {
                    val pageView = vb.svScene.pageView()
                    if (pageView != null) {
                        val items = ArrayList<Item>()
                        bean.list.forEach { videoItem ->
                            if (videoItem.url.isNullOrEmpty()) {
                                return@forEach
                            }
                            items.add(videoItem.convertToVideoItem())
                        }
                        pageView.appendItems(items)
                        // A nextCursor of -1 marks the last page.
                        noMoreData = bean.nextCursor == -1
                        vb.svScene.setLoadMoreEnabled(!noMoreData)
                    }
                }
                return@observe
            }
            // A full result hides both error layers and shows the list, even when the result is
            // empty.
            vb.svScene.dismissRefreshing()
            vb.svScene.dismissLoadingMore()
            loadingMore = false
            vb.flDramaNetError.visibility = View.GONE
            vb.flDramaServerError.visibility = View.GONE
            vb.svScene.visibility = View.VISIBLE
            // E.g. 10 items with nextCursor -1 are all shown, and load-more is disabled.
            noMoreData = bean.list.isEmpty() || bean.nextCursor == -1
            vb.svScene.setLoadMoreEnabled(!noMoreData)
            if (bean.list.isNotEmpty()) {
                // The list is replaced only while the host activity is usable.
                if (!isActivityUnavailable(activity)) {
                    val items = ArrayList<Item>()
                    bean.list.forEach { videoItem ->

                        if (videoItem.url.isNullOrEmpty()) {
                            return@forEach
                        }
                        items.add(videoItem.convertToVideoItem())
                    }
                    // The items are tagged with the scene from PlayScene.map(1) and their progress
                    // is synced before they become the page view's list, which then jumps to its
                    // first item without animation.
                    VideoItem.tag(
                        items,
                        PlayScene.map(1),
                        null
                    )
                    VideoItem.syncProgress(items, true)
                    val pageView = vb.svScene.pageView()
                    if (pageView != null) {
                        pageView.items = items
                        pageView.setCurrentItem(0, false)
                    }
                }
            }
        }
    }

    /**
     * True at start, so the first visible callback resumes no playback; it still loads an empty
     * feed. Any hide clears it.
     */
    private var skipNextResume = true  // 首次可见时不恢复播放

    /**
     * On hide, an empty feed swaps the list for the network error layer and the spinner stops. On
     * show, an empty feed triggers a load, the first show that has data is skipped, and later
     * shows start the current video if it is not playing.
     */
    override fun dispatchUserVisible(visible: Boolean) {
        if (!visible) {
            skipNextResume = false  // 切走后下次切回来需要正常恢复
            if (viewModel.boutiqueList.value?.list.isNullOrEmpty()) {
                // 列表为空时显示网络错误页面
                vb.flDramaNetError.visible()
                vb.flDramaServerError.gone()
                vb.svScene.gone()
            }
            vb.svScene.dismissRefreshing()
            return
        }
        if (!isEagerLoad()) {
            onLazyLoad()
            return
        }
        // 首次可见跳过恢复
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        if (binding != null) {
            vb.svScene.currentVideoView?.let { videoView ->
                if (videoView.player()?.isPlaying != true) {
                    videoView.startPlayback()
                }
            }
        }
    }

    var mPlaySpeed = 0f

    /**
     * Only the first call runs until the player screen returns. The list is stopped and the
     * current view's controller unbinds its player before open() launches the next screen.
     */
    private fun openPlayer(thumbImageView: VideoView?, open: () -> Unit) {
        // 正在跳转播放器时拦截
        if (navigatingToPlayer) return
        navigatingToPlayer = true

        // 进入播放页前停止列表播放并解绑播放器
        binding?.svScene?.pageView()?.stop()

        thumbImageView?.controller()?.let {
            it.unbindPlayer()
        }
        open()
    }

    /**
     * The events of the player on [holder]'s page (DramaViewHolderFactory listens): the episode's
     * start, first frame and stutters are tracked. A resume after a pause is the same play.
     */
    fun onPlayerEvent(holder: DramaVideoViewHolder, event: Event) {
        // Null when the view has no data source or no item is found for it.
        val video = holder.videoView.dataSource?.let { VideoItem.get(it)?.toEpisodeVideo() }
        val player = event.player()
        val now = SystemClock.elapsedRealtime()
        when (event) {
            is StateStarted -> {
                // Only a start that holder.startsNewPlay accepts is tracked.
                if (!holder.startsNewPlay(now)) return
                AnalyticsTracker.trackWithBuilder("drama_play_start", DramaFragmentTrackPlayStart(this, player.currentPosition))
            }
            is InfoRenderingStart -> AnalyticsTracker.trackWithBuilder(
                "drama_play_ttff", DramaFragmentTrackDramaPlayTtff(this, video, player, now - holder.trackStartMs)
            )
            is InfoBufferingStart -> holder.bufferingStartMs = now
            is InfoBufferingEnd -> holder.endsStall(now)?.let { stallMs ->
                AnalyticsTracker.trackWithBuilder(
                    "drama_play_stutter", DramaFragmentTrackDramaPlayStutter(
                        this, video, player, player.currentPosition, "buffering", stallMs
                    )
                )
            }
            is StateStopped, is StateCompleted -> holder.trackedState = player.state
        }
    }

    // 错误重试
    fun retry() {
        refreshData()
    }

    /**
     * Marks this page as current with no drama and no source page, registers the receiver if
     * needed, resumes the list, reports a channel exposure and enables sensor full-screen; onPause
     * undoes the sensor and receiver steps.
     */
    override fun onResume() {
        super.onResume()
        pageStateManager().currentPageId = pageId
        pageStateManager().currentDramaId = ""
        pageStateManager().fromPage = ""
        if (!receiverRegistered) {
            val filter = IntentFilter()
            filter.addAction("action_play_more_click")
            LocalBroadcastManager.getInstance(MyApp.getAppContext())
                .registerReceiver(mBroadcastReceiver, filter)
            receiverRegistered = true
        }
        vb.svScene.pageView()?.play()
        // 上报频道页曝光
        AnalyticsTracker.trackWithBuilder("exposure_channel_page") {
            pageType("home_page")
        }
        setSensorFullScreen(true)
    }

    override fun onPause() {
        super.onPause()
        setSensorFullScreen(false)
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(MyApp.getAppContext())
                .unregisterReceiver(mBroadcastReceiver)
            receiverRegistered = false
        }
    }

    // 全屏传感器
    private fun setSensorFullScreen(enable: Boolean) {
        // Acts only when the current item has a FullScreenSensorLayer; sensor toggling turns on
        // only when enable and the layer's sensorToggleAllowed are both true.
        val layer: FullScreenSensorLayer? =
            vb.svScene.findCurrentLayer(FullScreenSensorLayer::class.java)
        if (layer != null) {
            layer.sensorEnabled = enable
            layer.fullScreenLayer()?.setEnableToggleFullScreenBySensor(enable && layer.sensorToggleAllowed)
        }
    }


    override fun onDestroy() {
        // Pairs with the registerEventBus call in initView.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(msg: EventMessage) {
        // Code 200001 pauses the list and 200002 plays it. Code 200005 only tracks a speed change:
        // the new speed arrives in data, and the message is ignored when arg is 1.
        when (msg.code) {
            200001 -> vb.svScene.pageView()?.pause()
            200002 -> vb.svScene.pageView()?.play()
            200005 -> {
                val speed = msg.data as? Float ?: return
                if (msg.arg == 1) return
                // 记录当前速度和播放位置
                val holder = vb.svScene.currentVideoHolder ?: return
                val videoView = holder.videoView()
                val player = videoView?.controller()?.player()
                // With no player, the previous speed is reported as 1.0.
                val prevSpeed = player?.speed ?: 1.0F
                val pos = player?.currentPosition.toLongOrZero()
                if (!isActive()) return
                // 上报速度切换埋点
                AnalyticsTracker.trackWithBuilder("drama_play_speed_change") {
                    DramaFragment.fillVideoTrackParams(this@DramaFragment, this)
                    put("prev_speed", prevSpeed.toString())
                    put("current_speed", speed.toString())
                    // Sent in whole seconds, e.g. 65432 ms gives 65.
                    put("position", (pos / 1000).toString())
                }
            }
        }
    }

    companion object {

        /** 竖屏视频与横屏视频使用不同的显示模式 */
        @JvmStatic
        fun applyDisplayMode(view: VideoView) {
            // E.g. a 720x1280 video gets mode 4 and a 1920x1080 video gets mode 3; a zero width or
            // height also falls to mode 3.
            val width = view.controller()?.player()?.videoWidth.toIntOrZero()
            val height = view.controller()?.player()?.videoHeight.toIntOrZero()
            if (width <= height && width != 0 && height != 0) {
                view.setDisplayMode(4)
            } else {
                view.setDisplayMode(3)
            }
        }

        /** 填充当前播放剧集的公共埋点参数 */
        @JvmStatic
        fun fillVideoTrackParams(fragment: DramaFragment, builder: TrackBuilder) {
            // Without a binding nothing is filled; a missing view, player or item leaves the
            // related fields empty, and the duration is sent in whole seconds.
            val svScene = fragment.binding?.svScene ?: return
            val videoView = svScene.currentVideoHolder?.videoView()
            val player = videoView?.player()
            val video = if (videoView != null) {
                videoView.dataSource?.let { VideoItem.get(it)?.toEpisodeVideo() }
            } else {
                null
            }
            builder.pageType(fragment.pageId)
            builder.setContentId(video?.dramaId)
            builder.dramaId(video?.dramaId)
            builder.episodeTitle(video?.episodeTitle)
            builder.episodeId(video?.episodeId ?: video?.episodeNumber.toString())
            builder.put("episode_duration", (player?.duration.toLongOrZero() / 1000).toString())
        }
    }

}
