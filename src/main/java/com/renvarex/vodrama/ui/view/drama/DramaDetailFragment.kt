/*
 * Hosts the vertical short-drama player: it receives a list of dramas and a start index, fills a
 * paged scene view with episode items, and asks the view model for each drama's detail as the user
 * refreshes or pages past the last loaded drama. Page selection, local broadcasts from the player
 * layers, event-bus messages and player events feed one set of mutable fields: the current drama
 * and page, open dialogs, tf jump data and dedup state. Locked episodes go through an unlock or
 * recharge path. On back, the fragment picks a result to hand to the host activity. The local
 * broadcast receiver is registered in onResume and unregistered in onPause, so actions arrive only
 * while the page is resumed.
 */
package com.renvarex.vodrama.ui.view.drama

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dialog.SpeedSettingDialog
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.event.Event
import com.bytedance.playerkit.player.event.InfoBufferingEnd
import com.bytedance.playerkit.player.event.InfoBufferingStart
import com.bytedance.playerkit.player.event.InfoRenderingStart
import com.bytedance.playerkit.player.event.StateCompleted
import com.bytedance.playerkit.player.event.StateError
import com.bytedance.playerkit.player.event.StateStarted
import com.bytedance.playerkit.player.event.StateStopped
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import com.bytedance.volc.vod.scenekit.ui.video.scene.PlayScene
import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.ApiErrorEvent
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.NetworkErrorEvent
import com.renvarex.vodrama.base.PageEvent
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.base.manager.RewardsTaskManager as RewardTaskManager
import com.renvarex.vodrama.base.manager.TeenModeManager
import com.renvarex.vodrama.base.manager.bean.RewardTaskType
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.databinding.FragmentDramaDetailBinding
import com.renvarex.vodrama.ui.model.DramaDetailBean
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.VideoComparator
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.ui.view.drama.adapter.DramaVideoViewHolder
import com.renvarex.vodrama.ui.view.drama.dialog.DramaDetailEpisodeSelect
import com.renvarex.vodrama.ui.view.drama.dialog.RechargeDialogFragment
import com.renvarex.vodrama.ui.view.drama.layer.ControlLayer
import com.renvarex.vodrama.ui.view.drama.layer.CoverLayer
import com.renvarex.vodrama.ui.view.drama.layer.EpisodeInfoLayer
import com.renvarex.vodrama.ui.view.drama.layer.DetailFullScreenLayer
import com.renvarex.vodrama.ui.view.drama.layer.ProgressBarLayer
import com.renvarex.vodrama.ui.view.drama.layer.TipLayer
import com.renvarex.vodrama.ui.vm.DramaDetailViewModel
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.AppContextHolder
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.player.DetailPlayerPoolProvider
import event.EventMessage
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import playback.PlaybackSettings
import ui.speed.SpeedIndicatorController

/**
 * Relies on the base fragment calling initView before initData and netListener, since mSceneView
 * and dramaList are filled in initView.
 */
class DramaDetailFragment :
    BaseVmBindFragment<DramaDetailViewModel, FragmentDramaDetailBinding>() {

    var playStartTime: Long = 0L
    var lastPagePosition = 0
    /**
     * Set to the pager's current item when the recharge dialog is opened from the unlock
     * broadcast.
     */
    var rechargePageIndex = 0
    /**
     * Taken from the input's continuesPlayback; when true, onBackPressed keeps the player state
     * and reports a feed result instead of stopping playback.
     */
    var finishOnBack = false
    var hasPlayed = false
    lateinit var mSceneView: ShortVideoSceneView
    var sceneHelper: SpeedIndicatorController? = null
    var episodeSelectDialog: DramaDetailEpisodeSelect? = null
    var rechargeDialog: RechargeDialogFragment? = null
    /**
     * Guards the receiver pairing so that onResume registers only once and onPause unregisters
     * only what was registered.
     */
    var receiverRegistered = false
    /**
     * Must be true before the episode sheet may open; otherwise the play-more action only shows a
     * retry toast.
     */
    var dataLoaded = false
    var speedPopupWindow: SpeedSettingDialog? = null
    var sourceId: String? = null
    var pageSource: String? = null
    /**
     * Set to 1 on first load of a ready item and on resume, 0 when the drama must be fetched
     * first, and 2 when the user picks an episode from the sheet.
     */
    var playSource = 0
    var isNewDrama = false
    var newDramaJob: Job? = null
    var exposureTracked = false
    var isTfJump = false
    var tfSource: String? = null
    var tfTrack: String? = null
    var downY = 0f
    var isDragging = false
    var isTouching = false
    var resumePosition: Long = 0L
    /**
     * Mirrors the boolean carried by event-bus code 200006; while true, the play-more broadcast is
     * ignored.
     */
    var interactionLocked = false
    /**
     * The last page event from the view model; onNetworkChanged reloads only when this was a
     * network error.
     */
    var lastPageEvent: PageEvent? = null
    var dramaActivity: DramaDetailActivity? = null
    var isRefreshing = false
    var isPageLoading = false
    var hasRendered = false
    var currentDramaItem: DramaItem? = null
    var recyclerListenerAdded = false
    var currentPage = 0
    /**
     * dramaPosition and dramaIndex are always set together here; loadNextDrama reads dramaIndex,
     * while refresh, destroy and exposure tracking read dramaPosition.
     */
    var dramaPosition = 0
    var dramaIndex = 0
    var initialIndex = 0
    /**
     * lastTrackKey, lastTrackSource and lastTrackMillis hold the previous interrupt report for the
     * two-second dedup in trackPlayInterrupt.
     */
    var lastTrackKey: String? = null
    var lastTrackSource: String? = null
    var lastTrackMillis: Long = 0L
    var lastDramaId: String? = null
    var pageEnterTime: Long = 0L

    val homeViewModel: HomeViewModel by viewModel()
    val dramaList = ArrayList<DramaItem>()
    /**
     * When true, a locked episode is unlocked at once if the balance covers its price, without
     * showing the recharge dialog.
     */
    var autoUnlockEnabled = true
    val playPageType = "play_page"
    /**
     * Starts as an empty string and becomes the first input drama's id only on a tf jump.
     */
    var tfDramaId: String? = ""

    // Keys of tf events already reported on this page
    val reportedKeys: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    /**
     * Falls back to a slop of 0 when the fragment has neither a context nor an activity, so any
     * vertical movement counts as a drag.
     */
    val viewPagerTouchSlop: Int by lazy {
        val context = context ?: activity?.applicationContext
        if (context == null) 0 else ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Passed to setItems so the page view can compare old and new items when the list is replaced.
     */
    val videoComparator: VideoComparator by lazy(VideoComparatorProvider)

    /** The episode on screen makes its drama the current one (the scene loads more at the last). */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Ignores pages whose model is not a VideoItem or whose drama is not in dramaList, so the
        // state below changes only for known episodes.
        override fun onPageSelected(position: Int) {
            val videoItem = mSceneView.pageView().items.getOrNull(position) as? VideoItem ?: return
            val index = DramaItem.findDramaItemPosition(dramaList, videoItem)
            val dramaItem = dramaList.getOrNull(index) ?: return
            // The previous page is saved before currentPage moves, which keeps lastPagePosition
            // one step behind.
            lastPagePosition = currentPage
            currentPage = position
            dramaIndex = index
            dramaPosition = index
            // The drama remembers this episode as its current one, and onBackPressed later reads
            // it back through currentDramaItem.
            dramaItem.currentItem = videoItem
            currentDramaItem = dramaItem
            prepareDramaItem(dramaItem)
            // Runs after prepareDramaItem because that call decides isNewDrama, which this method
            // checks.
            startNewDramaDurationCountingIfNeeded()
        }
    }

    /** Follows the finger on the pager; a drag starts once it moves past the touch slop. */
    val itemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        // Only records state and always returns false, so the pager still receives and handles
        // every touch.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downY = e.y
                    isTouching = true
                    isDragging = false
                }
                // The drag flag is set once the finger moves farther than the slop from the down
                // point; with a slop of 24, a move from y 100 to y 130 counts as a drag.
                MotionEvent.ACTION_MOVE -> if (kotlin.math.abs(e.y - downY) > viewPagerTouchSlop) isDragging = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isTouching = false
                    isDragging = false
                }
            }
            return false
        }
    }

    /**
     * Dispatches local broadcasts by action string; actions not listed are ignored, and an intent
     * without an action is dropped.
     */
    val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val action = intent.action ?: return

            when (action) {
                "action_play_more_click" -> {
                    if (interactionLocked) return
                    // The broadcast carries the drama id, and the sheet opens only for a drama
                    // already present in dramaList.
                    val dramaItem = findDramaItem(intent.getStringExtra("drama_id_key")) ?: return
                    if (interactionLocked) return

                    // The full-screen layer is closed and the progress bar hidden before the sheet
                    // opens, even if a later check returns early.
                    mSceneView.currentVideoHolder?.findLayer(DetailFullScreenLayer::class.java)?.dismiss()
                    mSceneView.currentVideoHolder?.findLayer(ProgressBarLayer::class.java)?.let {
                        it.autoShow = false
                        it.setHidden(true)
                    }
                    val fragmentActivity = activity ?: return
                    // The paused state is read before any layer changes, so the sheet knows
                    // whether playback was paused when it opened.
                    val wasPaused = AppUtils.isTrue(mSceneView.currentVideoHolder?.isPaused())
                    if (AppUtils.isTrue(episodeSelectDialog?.isShowing())) return
                    if (!dataLoaded) {
                        AppUtils.showToast(R.string.error_data_load_retry)
                        return
                    }
                    // The sheet numbers episodes from the drama's startNum, or from 0 when it is
                    // missing, and lays itself out for the current orientation.
                    val dialog = DramaDetailEpisodeSelect(
                        dramaItem,
                        AppUtils.intOrZero(dramaItem.dramaInfo?.startNum),
                        AppUtils.isLandscape(fragmentActivity),
                        wasPaused
                    )
                    val holder = mSceneView.currentVideoHolder ?: return
                    dialog.holder = holder
                    holder.findLayer(TipLayer::class.java)?.let {
                        it.suppressed = true
                        it.animateDismiss()
                    }
                    holder.findLayer(CoverLayer::class.java)?.dismiss()
                    holder.findLayer(PauseLayer::class.java)?.dismiss()
                    // Click, close and dismiss callbacks get this fragment, so sheet actions
                    // return here (for example to selectEpisode).
                    dialog.onItemClick = DramaDetailFragmentEpisodeSheetItemClick(this@DramaDetailFragment)
                    dialog.onClose = DramaDetailFragmentEpisodeSheetClose(this@DramaDetailFragment)
                    val root = binding!!.root as? ViewGroup ?: return
                    dialog.show(root, DramaDetailFragmentEpisodeSheetDismiss(this@DramaDetailFragment))
                    episodeSelectDialog = dialog
                    // In portrait the current episode loops while the sheet covers it;
                    // selectEpisode turns looping off again.
                    if (!AppUtils.isLandscape(fragmentActivity)) {
                        holder.videoView()?.player()?.setLooping(true)
                        val videoView = holder.videoView()
                        if (videoView != null) {
                            val dataSource = videoView.dataSource
                            val video = (if (dataSource != null)
                                VideoItem.get(dataSource)?.getEpisodeVideo() else null)
                            // Control and info layers are hidden only for an unlocked episode, so
                            // a locked episode keeps its unlock controls visible.
                            if (video != null && !video.isLocked()) {
                                holder.findLayer(ControlLayer::class.java)?.dismiss()
                                holder.findLayer(EpisodeInfoLayer::class.java)?.dismiss()
                            }
                        }
                    }
                    // Done after the dialog is stored in episodeSelectDialog, so
                    // updateProgressBarVisibility sees the sheet as showing and keeps the bar
                    // hidden.
                    holder.findLayer(ProgressBarLayer::class.java)?.autoShow = false
                    updateProgressBarVisibility()
                }
                "action_play_speed_click" -> {
                    // The speed dialog needs the detail activity; if the host is another activity,
                    // the action does nothing.
                    val detailActivity = dramaActivity ?: return
                    speedPopupWindow?.dismiss()
                    mSceneView.findCurrentLayer(ProgressBarLayer::class.java)?.autoShow = false
                    mSceneView.findCurrentLayer(ProgressBarLayer::class.java)?.setHidden(true)
                    // The shared popup flag is raised before the dialog shows so the progress
                    // layer stays hidden; the dismiss callback handles what follows.
                    ProgressBarLayer.popupShowing = true
                    speedPopupWindow = SpeedSettingDialog(
                        detailActivity,
                        DramaDetailFragmentSpeedSelected(this@DramaDetailFragment)
                    ).apply {
                        setOnDismissListener { DramaDetailFragmentSpeedPopupDismiss(this@DramaDetailFragment)() }
                        show()
                    }
                }
                "action_drama_video_layer_show_pay_dialog" -> {
                    val videoItem = mSceneView.pageView().currentItemModel as? VideoItem ?: return
                    showEpisodePayDialog(videoItem)
                }
                "action_unlock_dialog_show" -> {
                    // Only one recharge dialog is shown at a time.
                    val dialog = rechargeDialog
                    if (dialog != null && dialog.isShowing) return

                    val appContext = AppContextHolder.getAppContext()
                    // Connectivity is checked through the active network's capabilities; a missing
                    // manager, no active network or no internet capability all count as offline
                    // and show a toast.
                    val connectivityManager = appContext.getSystemService(ConnectivityManager::class.java)
                    val capabilities = connectivityManager?.activeNetwork?.let {
                        connectivityManager.getNetworkCapabilities(it)
                    }
                    val connected =
                        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                    if (!connected) {
                        AppUtils.showToast(R.string.error_network_check_link)
                        return
                    }
                    val videoItem = mSceneView.pageView().currentItemModel as? VideoItem ?: return
                    speedPopupWindow?.dismiss()
                    // Both speed popups are closed so that they do not stay over the recharge
                    // dialog.
                    ControlLayer.currentRef?.get()?.speedPopup?.dismiss()
                    rechargePageIndex = mSceneView.pageView().currentItem
                    val episodeVideo = videoItem.getEpisodeVideo()!!
                    val bundle = Bundle()
                    // The dialog receives the episode as a serializable argument under
                    // extra_drama_item and is shown at once with showNow, so isShowing is already
                    // set for the next check.
                    bundle.putSerializable("extra_drama_item", episodeVideo)
                    val fragment = RechargeDialogFragment()
                    fragment.arguments = bundle
                    rechargeDialog = fragment
                    rechargeDialog?.showNow(
                        childFragmentManager,
                        "com.renvarex.vodrama.ui.view.drama.dialog.RechargeDialogFragment"
                    )
                }
                "action_play" -> {
                    val holder = mSceneView.currentVideoHolder
                    // Playback resumes only when the current holder reports paused; otherwise the
                    // action is ignored.
                    if (holder != null && holder.isPaused()) {
                        mSceneView.currentVideoHolder?.videoView()?.player()?.start()
                    }
                }
                "action_pause" -> mSceneView.pageView().pause()
                "action_drama_episode_select_dialog_click" -> {
                    // The sheet sends the picked episode as a serializable VideoItem; anything
                    // else is dropped.
                    val videoItem = intent.getSerializableExtra("extra_video_item") as? VideoItem ?: return
                    selectEpisode(videoItem)
                }
            }
        }
    }

    /**
     * Returns null when the pager is empty, the current model is not a VideoItem, or the episode
     * carries no drama info.
     */
    fun currentDramaId(): String? {
        val pageView = mSceneView.pageView()
        if (pageView.itemCount == 0) return null
        val videoItem = pageView.currentItemModel as? VideoItem ?: return null
        val video = videoItem.getEpisodeVideo() ?: return null
        return video.episodeInfo?.dramaInfo?.dramaId
    }

    /**
     * Null or empty ids give null; if several dramas share an id, the first in the list wins.
     */
    fun findDramaItem(dramaId: String?): DramaItem? {
        if (dramaId.isNullOrEmpty()) return null
        return dramaList.firstOrNull { it.dramaId == dramaId }
    }

    /**
     * Triggered by the scene's load-more; while a load runs, only a toast is shown, so requests
     * never overlap.
     */
    fun loadNextDrama() {
        if (mSceneView.isLoadingMore()) {
            AppUtils.showToast(R.string.loading_network_wait)
            return
        }
        // With three dramas and dramaIndex 2 nothing happens; with dramaIndex 1 the detail of the
        // drama at index 2 is requested without a refresh.
        if (dramaIndex >= dramaList.size - 1) return
        val dramaId = dramaList.getOrNull(dramaIndex + 1)?.dramaId
        if (dramaId != null) {
            requestDramaDetail(dramaId, false)
        }
    }

    fun hasPageItems(): Boolean {
        val items = mSceneView.pageView()?.items
        return !items.isNullOrEmpty()
    }

    /**
     * Hides both error panels and the activity-level content shown during loading.
     */
    fun hideErrorViews() {
        AppUtils.hide(binding!!.flDramaNetError)
        AppUtils.hide(binding!!.flDramaServerError)
        hideActivityContent()
    }

    /**
     * Reloads the drama at dramaPosition with refresh true, and refreshes the user first so the
     * balance and VIP state used for unlocking are current.
     */
    fun refreshCurrentDrama() {
        val dramaItem = dramaList.getOrNull(dramaPosition) ?: return
        if (mSceneView.isLoadingMore()) return
        AppManager.getInstance().userManager.refresh()
        requestDramaDetail(dramaItem.dramaId, true)
    }

    /**
     * Shows the scene's loading footer before the call; the detail comes back through the
     * dramaDetailBean and pageEventFlow observers set up in netListener.
     */
    fun requestDramaDetail(dramaId: String?, refresh: Boolean) {
        dramaId ?: return
        mSceneView.showLoadingMore()
        viewModel.getDramaDetail(dramaId, false, refresh)
    }

    /**
     * Called whenever a drama's current episode changes, from page selection and initial load.
     */
    fun prepareDramaItem(dramaItem: DramaItem?) {
        if (dramaItem == null) return
        val videoItem = dramaItem.currentItem as? VideoItem ?: return
        val video = AppUtils.getEpisodeVideo(videoItem)
        // The play record manager is pointed at this episode with the player's duration, or 0 when
        // no player exists yet; onPlayerEvent sets it again with the real duration once playback
        // starts.
        ManagerFactory.playRecordManager().setCurrentVideo(
            video, AppUtils.longOrZero(mSceneView.currentVideoHolder?.videoView()?.player()?.duration)
        )
        val dialog = episodeSelectDialog
        // The open sheet follows the drama being played, except while the user is browsing it.
        if (dialog != null && !dialog.userSelecting) {
            dialog.dramaItem = dramaItem
            dialog.refresh()
        }
        mSceneView.findCurrentLayer(ControlLayer::class.java)?.show()
        mSceneView.findCurrentLayer(EpisodeInfoLayer::class.java)?.show()
        mSceneView.findCurrentLayer(CoverLayer::class.java)?.show()
        // A locked episode opens the unlock flow; only an unlocked one updates the drama's current
        // episode number, which onBackPressed uses to find an unlocked fallback.
        if (EpisodeVideo.isLocked(video)) {
            showEpisodePayDialog(videoItem)
        } else {
            dramaItem.currentEpisodeNumber =
                AppUtils.intOrZero(AppUtils.getEpisodeVideo(videoItem)?.episodeNumber)
        }
        // A drama counts as new when it is not in the user's recent list
        val dramaId = dramaItem.dramaInfo?.dramaId
        // Stays false when the drama id is blank or the recent list is not loaded, so no new-drama
        // counting starts without data.
        var newDrama = false
        if (dramaId != null && !dramaId.isBlank()) {
            val relate = AppManager.getInstance().userRelate.relateData.value
            val recentList = relate?.recentList
            if (recentList != null) {
                newDrama = recentList.none { it.id.toString() == dramaId }
            }
        }
        isNewDrama = newDrama
    }

    /**
     * Handles a pick from the episode sheet or from the sheet's broadcast.
     */
    fun selectEpisode(videoItem: VideoItem) {
        val video = AppUtils.getEpisodeVideo(videoItem)
        val payInfo = video?.episodePayInfo
        playSource = 2
        mSceneView.currentVideoHolder?.videoView()?.player()?.setLooping(false)
        // VIP users skip the lock check and jump straight to the episode.
        if (video != null && payInfo != null && video.isLocked() &&
            !AppManager.getInstance().userManager.isVip()
        ) {
            // Without enough coins the pager still moves to the locked episode, and page selection
            // then runs prepareDramaItem, which opens the pay dialog.
            if (!AppManager.getInstance().userManager.hasEnoughCoins(payInfo.payPrice)) {
                val position = mSceneView.findItemPositionDefault(videoItem)
                mSceneView.pageView().setCurrentItem(position)
                return
            }
            showActivityContent()
            // With enough coins the episode is unlocked through the view model; the result comes
            // back through the unlockDramaBean observer, and the pager is not moved here.
            viewModel.unlockDrama(payInfo.encryptionId, video.episodeNumber.toString(), videoItem)
            return
        }
        val position = mSceneView.findItemPositionDefault(videoItem)
        mSceneView.pageView().setCurrentItem(position)
    }

    /**
     * Only sets the activity result with result code 100 and a DramaDetailVideoOutput; it does not
     * finish the activity.
     */
    fun finishWithResult(dramaItem: DramaItem, fromFeed: Boolean) {
        val intent = Intent()
        intent.putExtra("extra_output", DramaDetailVideoOutput(dramaItem, fromFeed))
        activity?.setResult(100, intent)
    }

    /**
     * Episodes are tagged with the play scene and their saved progress is synced before the page
     * view receives the list, so each page starts from the stored position.
     */
    fun setPageItems(items: ArrayList<Item>) {
        val videoItems = VideoItem.findVideoItems(items)
        VideoItem.tag(videoItems, PlayScene.map(1), null)
        VideoItem.syncProgress(videoItems, true)
        mSceneView.pageView().setItems(items, false, videoComparator)
    }

    fun handleDramaPageEvent(event: PageEvent?) {
        // On a tf jump the first request failure is tracked once per page, whichever of the two
        // error kinds it is.
        if (event is ApiErrorEvent || event is NetworkErrorEvent) {
            trackTf("tf_request_detail_failed", TrackTfRequestFailedJsonLambda(this))
        }
        // The server and network error panels exclude each other; other events leave both as they
        // are.
        when (event) {
            is ApiErrorEvent -> {
                AppUtils.show(binding!!.flDramaServerError)
                AppUtils.hide(binding!!.flDramaNetError)
            }
            is NetworkErrorEvent -> {
                AppUtils.hide(binding!!.flDramaServerError)
                AppUtils.show(binding!!.flDramaNetError)
            }
            else -> {}
        }
    }

    /**
     * The unlock exposure is tracked on every call, before any of the checks below can return
     * early.
     */
    fun showEpisodePayDialog(videoItem: VideoItem) {
        val video = AppUtils.getEpisodeVideo(videoItem) ?: return
        val params = JSONObject()
        params.put("page_type", "member_page")
        params.put("page_key", "")
        params.put("from_page_type", "play_page")
        params.put("from_page_key", video.dramaId)
        params.put("episode_id", EpisodeVideo.getEpisodeId(video))
        params.put("drama_id", EpisodeVideo.getDramaId(video))
        params.put("drama_name", EpisodeVideo.getDramaTitle(video))
        AnalyticsTracker.track("exposure_play_episode_unlock", params)
        val dialog = rechargeDialog
        if (dialog != null && dialog.isShowing) return
        // Teen mode blocks any unlock with a toast.
        if (TeenModeManager.isTeenMode()) {
            AppUtils.showToast(R.string.teen_mode_cannot_unlock)
            return
        }
        // Auto-unlock runs only when the balance covers the price and autoUnlockEnabled is true;
        // otherwise the user must confirm in a dialog.
        if (AppManager.getInstance().userManager.hasEnoughCoins(video.payPrice) && autoUnlockEnabled) {
            viewModel.unlockDrama(
                video.episodePayInfo.encryptionId,
                video.episodeNumber.toString(),
                videoItem
            )
            return
        }
        // When the fragment is not visible, a local broadcast for action_unlock_dialog_show is
        // sent instead of opening the dialog from here.
        if (!AppUtils.isFragmentVisible(this)) {
            AppUtils.sendLocalBroadcast("action_unlock_dialog_show")
            return
        }
        val fullScreenLayer = mSceneView.findCurrentLayer(DetailFullScreenLayer::class.java)
        // The dialog is opened from a coroutine in the fragment's lifecycle scope with the current
        // full-screen layer; that coroutine ends if the lifecycle is destroyed.
        lifecycleScope.launch { showEpisodePayDialog(fullScreenLayer) }
    }

    fun startNewDramaDurationCountingIfNeeded() {
        // Counts only while the new-drama reward task is active and the current drama is new, and
        // never starts a second job while one is running.
        if (!RewardTaskManager.getInstance().isTaskActive(RewardTaskType.NEW_DRAMA)) return
        if (!isNewDrama) return
        val job = newDramaJob
        if (job != null && job.isActive) return
        newDramaJob = lifecycleScope.launch { countNewDramaDuration() }
    }

    // Keeps the progress bar hidden while any popup over the player is showing
    fun updateProgressBarVisibility() {
        // Reads the current holder each time, so it acts on whichever page is on screen.
        val holder = mSceneView.currentVideoHolder
        val progressLayer = holder?.findLayer(ProgressBarLayer::class.java)
        val controlLayer = holder?.findLayer(ControlLayer::class.java)
        val popupShowing = AppUtils.isTrue(episodeSelectDialog?.isShowing()) ||
            speedPopupWindow?.isShowing() == true ||
            ControlLayer.currentRef?.get()?.speedPopup?.isShowing() == true
        // The flag is static and shared with ProgressBarLayer, so every progress layer sees the
        // same popup state.
        ProgressBarLayer.popupShowing = popupShowing
        if (popupShowing) {
            progressLayer?.autoShow = false
            progressLayer?.setHidden(true)
        } else {
            // With no popup, the bar shows again and its auto-show follows whether the control
            // layer's controls are visible.
            progressLayer?.autoShow = AppUtils.isTrue(controlLayer?.controlsVisible)
            progressLayer?.setHidden(false)
        }
    }

    // Dedup key for tf events: "<track>|<event>"
    fun buildTfKey(event: String): String {
        // A null or blank track id becomes no_track; for example a track abc and event
        // tf_play_start give abc|tf_play_start, and a blank track gives no_track|tf_play_start.
        var track = tfTrack
        if (track != null) {
            if (track.isBlank()) track = null
            if (track == null) track = "no_track"
        } else {
            track = "no_track"
        }
        return "$track|$event"
    }

    /**
     * Sends nothing when the video is null, the drama id is blank or the episode number is not
     * positive.
     */
    fun trackPlayInterrupt(reason: String, video: EpisodeVideo?, position: Long, duration: Long) {
        if (video == null) return
        val dramaId = EpisodeVideo.getDramaId(video) ?: ""
        val episodeNumber = EpisodeVideo.getEpisodeNumber(video)
        if (!dramaId.isBlank() && episodeNumber > 0) {
            val now = System.currentTimeMillis()
            val trackKey = dramaId + "_" + episodeNumber
            // Skip the same interrupt reported again within 2 seconds
            if (lastTrackKey == trackKey && lastTrackSource == reason && now - lastTrackMillis < 2000L) {
                return
            }
            lastTrackKey = trackKey
            lastTrackSource = reason
            lastTrackMillis = now
            var percent = 0L
            // Negative inputs are clamped to 0, and the percent is clamped to 0–100, so a position
            // beyond the duration still counts as 100.
            val safeDuration = duration.coerceAtLeast(0L)
            val safePosition = position.coerceAtLeast(0L)
            if (safeDuration > 0L) {
                percent = (100L * safePosition / safeDuration).coerceIn(0L, 100L)
            }
            // For example position 30000 and duration 100000 give 30, reported as 20-50%; any
            // percent of 80 or more, 100 included, falls into the last bucket, and a zero duration
            // gives 0-20%.
            val progressRange = if (percent < 20L) "0-20%"
            else if (percent < 50L) "20-50%"
            else if (percent < 80L) "50-80%"
            else "80-98%"
            // The played time is looked up by the episode id, or by the episode number as a string
            // when there is no id.
            val playedDuration = ManagerFactory.playRecordManager()
                .playDurationOf(video.episodeId ?: episodeNumber.toString(), dramaId)
            AnalyticsTracker.trackWithBuilder(
                "drama_play_interrupt",
                TrackPlayInterruptLambda(
                    reason, dramaId, video, safeDuration, playedDuration,
                    episodeNumber, progressRange, safePosition, this
                )
            )
        }
    }

    /**
     * Tracks the start of the detail request once per page, and only for a tf jump; shares its
     * dedup set with trackTf.
     */
    fun trackTfLoadDataStart() {
        if (isTfJump) {
            val key = buildTfKey("tf_request_detail_start")
            if (reportedKeys.add(key)) {
                AnalyticsTracker.track(
                    "tf_request_detail_start",
                    TrackTfLoadDataStartJsonLambda(this)
                )
            }
        }
    }

    /** [event] once per page for a tf jump (see [buildTfKey]), its properties from [fill]. */
    fun trackTf(event: String, fill: (JSONObject) -> Unit) {
        // add returns false for a key already present, so a second call for the same track and
        // event sends nothing.
        if (isTfJump && reportedKeys.add(buildTfKey(event))) AnalyticsTracker.track(event, fill)
    }

    /**
     * The events of the player on [holder]'s page (DramaVideoViewHolderFactory listens): the
     * episode's start, first frame, stutters and errors are tracked. A resume after a pause is the
     * same play; after a stop or the end it plays anew.
     */
    fun onPlayerEvent(holder: DramaVideoViewHolder, event: Event) {
        // The episode is read from the view's data source and may be null; trackers below receive
        // it as it is.
        val video = holder.videoView.dataSource?.let { VideoItem.get(it)?.getEpisodeVideo() }
        val player = event.player()
        val now = SystemClock.elapsedRealtime()
        when (event) {
            is StateStarted -> {
                // startsNewPlay decides whether this start is a new play or a resume after a
                // pause, so a resume neither resets the record nor tracks a start.
                if (!holder.startsNewPlay(now)) return
                // The effective play counts from here, with the episode's length now known.
                ManagerFactory.playRecordManager().setCurrentVideo(video, player.duration)
                AnalyticsTracker.trackWithBuilder("drama_play_start", TrackPlayStartLambda(this, player.currentPosition))
                trackTf("tf_play_start", TrackStartJsonLambda(video, this))
            }
            is InfoRenderingStart -> {
                AnalyticsTracker.trackWithBuilder(
                    "drama_play_ttff", DramaDetailFragmentTrackDramaPlayTtff(this, video, player, now - holder.trackStartMs)
                )
                trackTf("tf_rendering_start", TrackRendingStartLambda(video, this))
            }
            is InfoBufferingStart -> holder.bufferingStartMs = now
            is InfoBufferingEnd -> holder.endsStall(now)?.let { stallMs ->
                AnalyticsTracker.trackWithBuilder(
                    "drama_play_stutter", DramaDetailFragmentTrackDramaPlayStutter(
                        this, video, player, player.currentPosition, "buffering", stallMs
                    )
                )
            }
            is StateStopped -> holder.trackedState = player.state
            is StateCompleted -> {
                holder.trackedState = player.state
                // Completion is passed to the record manager with the full duration, only when the
                // episode is known.
                video?.let { ManagerFactory.playRecordManager().onCompleted(it, player.duration) }
            }
            is StateError -> {
                holder.trackedState = Player.STATE_ERROR
                AnalyticsTracker.trackWithBuilder("drama_play_error", TrackNormalErrorLambda(this, event, holder.videoView))
                trackTf("tf_play_error", DramaDetailFragmentTrackError(video, this))
            }
        }
    }

    /**
     * The base fragment inflates this layout for its error view.
     */
    override fun getErrorLayoutResId(): Int {
        return R.layout.view_network_error_dark
    }

    /**
     * Runs after initView has filled dramaList; an out-of-range initialIndex does nothing.
     */
    override fun initData() {
        val dramaItem = dramaList.getOrNull(initialIndex) ?: return
        val videoItem = dramaItem.currentItem as? VideoItem
        // When the start drama already has an episode, it is shown at once as the only page and
        // the detail is fetched without a refresh in the background.
        if (videoItem != null) {
            val items = ArrayList<Item>()
            playSource = 1
            items.add(videoItem)
            setPageItems(items)
            prepareDramaItem(dramaItem)
            AppManager.getInstance().userManager.refresh()
            requestDramaDetail(dramaItem.dramaId, false)
            trackTfLoadDataStart()
            return
        }
        // With no episode yet, a drama that has dramaInfo is fetched with refresh true; one
        // without dramaInfo gets no request.
        playSource = 0
        if (dramaItem.dramaInfo != null) {
            AppManager.getInstance().userManager.refresh()
            requestDramaDetail(dramaItem.dramaId, true)
            trackTfLoadDataStart()
        }
    }

    override fun initView() {
        // Input is read from the activity's intent first and from the fragment arguments only when
        // the intent has none.
        val intent = activity?.intent
        var input = intent?.getSerializableExtra("extra_input") as? DramaDetailVideoInput
        if (input == null && arguments != null) {
            input = arguments?.getSerializable("extra_input") as? DramaDetailVideoInput
        }
        if (input != null) {
            pageSource = input.fromPageType
            sourceId = input.fromPageKey
            dramaList.addAll(input.dramaItems)
            initialIndex = input.currentDramaIndex
            dramaPosition = input.currentDramaIndex
            dramaIndex = input.currentDramaIndex
            finishOnBack = input.continuesPlayback
        }
        isTfJump = AppUtils.isTrue(input?.isTf)
        // On a tf jump the first drama, scene and track id are kept, and the jump success is
        // tracked once per page.
        if (isTfJump && input != null) {
            val firstDrama = input.dramaItems.firstOrNull()
            if (firstDrama != null) {
                tfDramaId = firstDrama.dramaId
                tfSource = input.tfScene
                tfTrack = input.tfTrackId
                if (isTfJump) {
                    val key = buildTfKey("tf_jump_detail_success")
                    if (reportedKeys.add(key)) {
                        AnalyticsTracker.track("tf_jump_detail_success") {
                            TfTrackAction(firstDrama, this@DramaDetailFragment)(this)
                        }
                    }
                }
            }
        }
        // A missing input, an empty list or an out-of-range start index closes the page through
        // the activity's back handling before any view is set up.
        if (input == null || input.dramaItems.isEmpty() || input.currentDramaIndex < 0 ||
            input.currentDramaIndex >= input.dramaItems.size
        ) {
            activity?.onBackPressed()
            return
        }
        dramaActivity = activity as? DramaDetailActivity
        showActivityContent()
        sceneHelper = SpeedIndicatorController(binding!!.root)
        mSceneView = binding!!.sceneView

        // Both panels' refresh buttons load the current drama again.
        binding!!.tvNetErrorRefresh.setOnClickListener { hideErrorViews(); refreshCurrentDrama() }
        binding!!.tvDramaErrorRefresh.setOnClickListener { hideErrorViews(); refreshCurrentDrama() }
        binding!!.tvDramaServer.setOnClickListener { AppUtils.openCustomerService() }

        // The page view follows the fragment lifecycle, and episode pages are built by
        // DramaVideoViewHolderFactory, which reports player events to onPlayerEvent.
        mSceneView.pageView().setLifeCycle(lifecycle)
        mSceneView.pageView().setViewHolderFactory(DramaVideoViewHolderFactory(this))

        // Hide the refresh spinner
        val refreshLayout = mSceneView.refreshLayout()
        for (child in refreshLayout.children) {
            // Matched by class name because the spinner view is not reachable through a public
            // API; making it transparent leaves the pull-to-refresh gesture working.
            if (child.javaClass.name == "androidx.swiperefreshlayout.widget.CircleImageView") {
                child.alpha = 0.0f
            }
        }
        mSceneView.setRefreshEnabled(true)
        mSceneView.setLoadMoreEnabled(true)
        // Pulling down reloads the current drama, and loading more at the end requests the next
        // one in the list.
        mSceneView.setOnRefreshListener { refreshCurrentDrama() }
        mSceneView.setOnLoadMoreListener { loadNextDrama() }
        mSceneView.pageView().viewPager().registerOnPageChangeCallback(pageChangeCallback)
        // The listener goes on the pager's inner RecyclerView, found as the first child the lambda
        // maps to one, and is added once even if initView runs again.
        if (!recyclerListenerAdded) {
            val pager = mSceneView.pageView().viewPager()
            val recyclerView = (0 until pager.childCount).asSequence()
                .mapNotNull(RecyclerViewFromVpLambda(pager))
                .firstOrNull()
            if (recyclerView != null) {
                recyclerView.addOnItemTouchListener(itemTouchListener)
                recyclerListenerAdded = true
            }
        }
    }

    /**
     * Wires the view-model results to the page; every observer is tied to this fragment's
     * lifecycle.
     */
    override fun netListener() {
        viewModel.detailLoadingState.observe(this, NetListenerBindLambda(this))
        collectShareFlow(viewModel.pageEventFlow) { event ->
            lastPageEvent = event
            handleDramaPageEvent(event)
        }
        viewModel.dramaDetailBean.observe(this, NetListenerUpdateLambda(this))
        viewModel.unlockDramaBean.observe(this, NetListenerPlayLambda(this))
        // A new balance changes which episodes the sheet shows as payable.
        collectShareFlow(AppManager.getInstance().userManager.balanceFlow) { episodeSelectDialog?.refresh() }
        viewModel.dataShelf.observe(this, NetListenerOffShelfLambda(this))
        homeViewModel.boutiqueList.observe(this, DramaDetailFragmentBoutiqueListObserver(this))
    }

    override fun onNetworkChanged(connected: Boolean) {
        super.onNetworkChanged(connected)
        // Losing the network before any detail or page has loaded shows the network error, hides
        // the scene and stops both loading indicators.
        if (!connected && viewModel.dramaDetailBean.value == null && !hasPageItems()) {
            handleDramaPageEvent(NetworkErrorEvent())
            AppUtils.hide(mSceneView)
            mSceneView.dismissRefreshing()
            mSceneView.dismissLoadingMore()
        }
        // Once the network returns after a network error, the current drama is loaded again.
        if (connected && lastPageEvent is NetworkErrorEvent) {
            hideErrorViews()
            refreshCurrentDrama()
        }
        if (connected && isAdded) {
            if (binding != null) {
                val player = binding!!.sceneView.currentVideoHolder?.videoView()?.player()
                // A player stuck in error or buffering is restarted when the network comes back,
                // even if no reload happened.
                if (player != null && (player.isError() || player.isBuffering())) {
                    binding!!.sceneView.pageView().play()
                }
            }
        }
    }

    /**
     * Returning true consumes the back press; returning false lets the host go on, with the result
     * already set by finishWithResult.
     */
    override fun onBackPressed(): Boolean {
        val dialog = episodeSelectDialog
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss()
            return true
        }
        // The page view gets the back press next, before any result is decided.
        if (mSceneView.pageView().onBackPressed()) {
            return true
        }

        val dramaItem = currentDramaItem ?: return false
        if (dramaItem.currentItem == null) return false
        val holder = mSceneView.currentVideoHolder ?: return false

        // A locked current episode is never reported as the result; the latest unlocked one at or
        // before it is used instead.
        if (EpisodeVideo.isLocked(dramaItem.currentItem as VideoItem)) {
            // Fall back to the nearest unlocked episode at or before the current one
            if (dramaItem.lastUnlockedItem == null) {
                val episodeItems = dramaItem.episodeVideoItems
                if (episodeItems.isNotEmpty()) {
                    val currentVideoItem = dramaItem.currentItem as? VideoItem
                        ?: mSceneView.pageView().currentItemModel as? VideoItem
                    val targetVid = currentVideoItem?.vid

                    var targetIndex: Int
                    if (targetVid != null && !targetVid.isBlank()) {
                        // Looks up the current episode by vid, then by episode number minus one,
                        // and falls back to the last episode.
                        targetIndex = episodeItems.indexOfFirst {
                            (it as? VideoItem)?.vid == targetVid
                        }
                    } else if (dramaItem.currentEpisodeNumber > 0) {
                        targetIndex = dramaItem.currentEpisodeNumber - 1
                    } else {
                        targetIndex = -1
                    }

                    if (targetIndex < 0 || targetIndex >= episodeItems.size) {
                        targetIndex = episodeItems.lastIndex
                    }

                    // For example with ten episodes, the current one at index 5 locked and index 4
                    // also locked, the walk stops at index 3; if none is unlocked,
                    // lastUnlockedItem stays null and the result carries no current item.
                    while (targetIndex > -1) {
                        val item = episodeItems.getOrNull(targetIndex) as? VideoItem
                        if (item != null && !EpisodeVideo.isLocked(AppUtils.getEpisodeVideo(item))) {
                            dramaItem.lastUnlockedItem = item
                            break
                        }
                        targetIndex--
                    }
                }
            }

            dramaItem.currentItem = dramaItem.lastUnlockedItem
            finishWithResult(dramaItem, false)
            return false
        }

        val videoView = holder.videoView()
        val episodeVideo = if (videoView != null) {
            val dataSource = videoView.dataSource
            if (dataSource == null) null else VideoItem.get(dataSource)?.getEpisodeVideo()
        } else {
            null
        }

        // Continuous playback hands the player back to the feed without saving progress or
        // stopping the record.
        if (finishOnBack) {
            runCatching {
                val player = videoView?.player()
                val duration = player?.duration ?: 0L
                val position = player?.currentPosition ?: 0L
                // Restart from the beginning when leaving at the very end
                if (duration > 0L && position >= 0L && duration - position <= 1500L) {
                    player?.seekTo(0L)
                    resumePosition = 0L
                }
            }
            // The view releases the player before the result is set, so the caller can take it
            // over.
            videoView?.controller()?.unbindPlayer()
            finishWithResult(dramaItem, true)
            return false
        }

        // Runs action 1 on the holder before the interrupt is tracked with the player's position
        // and duration.
        holder.executeAction(1)
        val playerDuration = AppUtils.longOrZero(videoView?.player()?.duration)
        val playerPosition = AppUtils.longOrZero(videoView?.player()?.currentPosition)
        trackPlayInterrupt("exit_page", episodeVideo, playerPosition, playerDuration)
        if (videoView != null && episodeVideo != null) {
            val manager = ManagerFactory.playRecordManager()
            val player = videoView.player()
            // The position is reported at once, as playback of this page ends.
            manager.saveProgress(episodeVideo, AppUtils.longOrZero(player?.currentPosition), 0L)
            manager.stop()
        }
        finishWithResult(dramaItem, false)
        return false
    }

    /**
     * Lets the open episode sheet lay itself out again for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        episodeSelectDialog?.updateLayout()
        rechargeDialog?.isShowing
    }

    /**
     * Player pool entries kept for the drama at dramaPosition are dropped by drama id once the
     * page is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        val dramaId = dramaList.getOrNull(dramaPosition)?.dramaId ?: return
        val cache = DetailPlayerPoolProvider()
        @Suppress("UNCHECKED_CAST")
        val ids = cache.keysByDrama.remove(dramaId)
        ids?.forEach { cache.items.remove(it) }
    }

    /**
     * Delivered on the main thread, since the branches touch views and the player; the base
     * fragment registers it because useEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onEventBus(event: EventMessage) {
        val value = event.data
        when (event.code) {
            200004 -> {
                // Sets the shared playback speed, marks double speed only for exactly 2.0, shows a
                // toast with the speed coloured in gold, then applies it to the current player.
                val speed = value as? Float ?: return
                PlaybackSettings.speed = speed
                PlaybackSettings.isDoubleSpeed = speed == 2.0f
                val builder = SpannableStringBuilder("\u5df2\u5207\u6362\u81f3")
                val start = builder.length
                builder.append(speed.toString())
                // The colour span covers only the appended speed text, from the prefix's end to
                // the builder's end.
                builder.setSpan(
                    ForegroundColorSpan(AppUtils.getColor(R.color.text_highlight_gold)),
                    start, builder.length, 33
                )
                val message = builder.append("\u500d\u901f\u64ad\u653e")
                AppUtils.showToast(message)
                val holder = mSceneView.currentVideoHolder ?: return
                val videoView = holder.videoView()
                val player = videoView?.controller()?.player()
                // The old speed is read before setSpeed, with 1.0 used when there is no player, so
                // the tracked change runs from old to new.
                val oldSpeed = player?.speed ?: 1.0f
                player?.setSpeed(speed)
                videoView?.layerHost()?.findLayer(ControlLayer::class.java)?.updateSpeed()
                val position = AppUtils.longOrZero(player?.currentPosition)
                AnalyticsTracker.trackWithBuilder(
                    "drama_play_speed_change",
                    TrackSpeedChangeLambda(this, oldSpeed, speed, position)
                )
            }
            200005 -> {
                // Only tracks the change, with the current player's speed as the old value; the
                // speed itself is not applied here.
                val speed = value as? Float ?: return
                val holder = mSceneView.currentVideoHolder ?: return
                val videoView = holder.videoView()
                val player = videoView?.controller()?.player()
                val oldSpeed = player?.speed ?: 1.0f
                val position = AppUtils.longOrZero(player?.currentPosition)
                AnalyticsTracker.trackWithBuilder(
                    "drama_play_speed_change",
                    TrackSpeedChangeLambda(this, oldSpeed, speed, position)
                )
            }
            // Any value other than a true Boolean unlocks interaction.
            200006 -> interactionLocked = (value as? Boolean) == true
        }
    }

    override fun onPause() {
        super.onPause()

        // Counting stops while the page is paused; onResume starts a new job if the drama still
        // counts as new.
        newDramaJob?.cancel()
        newDramaJob = null

        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).unregisterReceiver(mBroadcastReceiver)
            receiverRegistered = false
        }

        // User relations are refreshed on leaving, which keeps the recent list used by
        // prepareDramaItem up to date.
        AppManager.getInstance().userRelate.refresh()
    }

    override fun onResume() {
        super.onResume()

        episodeSelectDialog?.updateLayout()

        // Each resume resets the play source and points the play record manager at this page and
        // the page that opened it, using empty strings for missing values.
        playSource = 1
        ManagerFactory.playRecordManager().pageType = playPageType
        ManagerFactory.playRecordManager().fromPageType = pageSource ?: ""
        ManagerFactory.playRecordManager().fromPageKey = sourceId ?: ""

        // The filter's actions come from DramaDetailFragmentBroadcastActions, so the receiver sees
        // those only while resumed.
        if (!receiverRegistered) {
            val filter = IntentFilter().also(DramaDetailFragmentBroadcastActions)
            LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).registerReceiver(mBroadcastReceiver, filter)
            receiverRegistered = true
        }

        startNewDramaDurationCountingIfNeeded()
    }

    /**
     * Makes the base fragment register this fragment for onEventBus.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    companion object {

        /**
         * Tracks the play page exposure once per fragment; the drama id comes from the loaded
         * detail, then from the list entry at dramaPosition, then an empty string.
         */
        @JvmStatic
        fun trackPlayExposure(fragment: DramaDetailFragment, bean: DramaDetailBean?) {
            if (!fragment.exposureTracked) {
                fragment.exposureTracked = true
                val dramaId = bean?.dramaObj?.dramaId
                    ?: fragment.dramaList.getOrNull(fragment.dramaPosition)?.dramaId
                    ?: ""
                AnalyticsTracker.trackWithBuilder(
                    "exposure_play_page",
                    TrackPlayExposureLambda(dramaId, fragment, bean)
                )
            }
        }

        // Shrinks and insets the video view while a bottom panel of the given height is open
        @JvmStatic
        fun updateVideoLayout(fragment: DramaDetailFragment, offset: Int, holder: VideoViewHolder?) {
            // Runs only for an attached fragment, a DramaVideoViewHolder with a player view, and
            // portrait mode.
            if (!fragment.isAdded) return
            val dramaHolder = holder as? DramaVideoViewHolder ?: return
            val videoView = dramaHolder.playerView ?: return
            if (AppUtils.isTrue(fragment.activity?.let { AppUtils.isLandscape(it) })) return
            val defaultMargin = dramaHolder.defaultBottomMargin
            // Zero or a negative offset restores the holder's default bottom margin and clears the
            // side margins.
            if (offset <= 0) {
                val params = videoView.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = defaultMargin
                params.marginStart = 0
                params.marginEnd = 0
                videoView.layoutParams = params
            } else {
                val view = fragment.view ?: return
                val dataSource = videoView.dataSource
                val video = if (dataSource == null) null else VideoItem.get(dataSource)?.getEpisodeVideo()
                // Unlocked episodes whose video size is known get inset; locked ones or an unknown
                // size leave the layout as it is.
                if (video != null && !video.isLocked()) {
                    val player = videoView.player()
                    val videoWidth = AppUtils.intOrZero(player?.videoWidth)
                    val videoHeight = AppUtils.intOrZero(player?.videoHeight)
                    if (videoWidth != 0 && videoHeight != 0) {
                        // For example with a 1080 by 2340 view and dp2px(500) at 1500, the extra
                        // width is 1080 − 840 × 9 / 16 = 607.5.
                        val extraWidth = view.width - (view.height - AppUtils.dp2px(500)) * 9 / 16.0f
                        val bottomMargin = max(defaultMargin, min(offset, AppUtils.dp2px(500)))
                        // The side margin grows with the bottom margin; with an offset of 900 and
                        // a default of 0, it is 900 / 1500 × 607.5 / 2 ≈ 182.
                        var sideMargin = bottomMargin / AppUtils.dp2pxF(500.0f) * extraWidth / 2
                        var horizontalMargin = 0.0f
                        // No side inset at the default margin, and only portrait or square videos
                        // get side margins; landscape videos keep the full width.
                        if (bottomMargin == defaultMargin) {
                            sideMargin = 0.0f
                        }
                        if (videoWidth <= videoHeight) {
                            horizontalMargin = sideMargin
                        }
                        val params = videoView.layoutParams as ViewGroup.MarginLayoutParams
                        params.bottomMargin = bottomMargin
                        val margin = horizontalMargin.toInt()
                        params.marginStart = margin
                        params.marginEnd = margin
                        videoView.layoutParams = params
                    }
                }
            }
        }

        /**
         * Portrait or square videos with a known size get display mode 4; landscape videos or an
         * unknown size get mode 3.
         */
        @JvmStatic
        fun updateDisplayMode(view: VideoView) {
            val videoWidth = AppUtils.intOrZero(view.controller()?.player()?.videoWidth)
            val videoHeight = AppUtils.intOrZero(view.controller()?.player()?.videoHeight)
            if (videoWidth <= videoHeight && videoWidth != 0 && videoHeight != 0) {
                view.setDisplayMode(4)
            } else {
                view.setDisplayMode(3)
            }
        }

        // Common page and episode parameters for play page events
        @JvmStatic
        fun fillTrackParams(fragment: DramaDetailFragment, builder: TrackBuilder) {
            // A missing binding throws on the non-null assertion, which runCatching turns into
            // null, so every episode field is then tracked as null.
            val videoView = runCatching {
                fragment.binding!!.sceneView.currentVideoHolder?.videoView()
            }.getOrNull()
            val player = videoView?.player()
            val video = if (videoView != null) {
                val dataSource = videoView.dataSource
                if (dataSource == null) null else VideoItem.get(dataSource)?.getEpisodeVideo()
            } else {
                null
            }
            builder.pageType(fragment.playPageType)
            builder.pageKey(video?.dramaId)
            builder.fromPageType(fragment.pageSource)
            builder.fromPageKey(fragment.sourceId)
            builder.dramaId(video?.dramaId)
            builder.episodeTitle(video?.episodeTitle)
            val episodeId = video?.episodeId
            // The episode id falls back to the episode number as a string.
            builder.episodeId(episodeId ?: video?.episodeNumber.toString())
            // Duration goes out in whole seconds; 95500 ms becomes 95, and no player gives 0.
            builder.put(
                "episode_duration",
                (AppUtils.longOrZero(player?.duration) / 1000).toString()
            )
        }
    }
}
