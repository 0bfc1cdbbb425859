/*
 * Runs an episode sheet that show inflates straight into the page's view group. show wires the
 * close buttons, the range tabs and the bottom-sheet callbacks, expands the sheet, lays out the
 * grid and calls refresh. It also collects reported actions for the page's lifecycle owner while
 * the sheet is open. refresh builds one tab per 30 episodes and picks a range; showRange hands
 * that range's episode numbers to the shared ItemAdapter. dismiss detaches the view, stops the
 * collection, then calls onClose with 0, onItemClick and onDismiss in that order. release only
 * drops references, so it belongs after dismiss, which needs the binding.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.databinding.DialogEpisoSelectBinding
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.view.drama.adapter.ItemAdapter
import kotlinx.coroutines.Job

/**
 * The episode sheet over the detail player: the drama's episodes in ranges of 30, a tap plays
 * one, and the drama can be added to or taken from the favourites.
 * [onClose] follows the sheet's height over the page as it moves; [onItemClick] runs once it has
 * closed, with the episode page it was opened over.
 */
class DramaDetailEpisodeSelect(
    var dramaItem: DramaItem?,
    startNum: Int,
    private val isLandscape: Boolean,
    private val wasPaused: Boolean,
) {
    /**
     * The episode page the sheet was opened over; it is passed to onClose and onItemClick, and
     * continue-play starts its video.
     */
    var holder: VideoViewHolder? = null
    var onItemClick: ((VideoViewHolder?) -> Unit)? = null
    var onClose: ((Int, VideoViewHolder?) -> Unit)? = null
    /**
     * Non-null from show until release; every method that touches views returns early without it.
     */
    var binding: DialogEpisoSelectBinding? = null

    /** The user moved to another range; a refresh keeps it. */
    var userSelecting = false

    /** The episode tapped is locked and the account cannot pay for it. */
    var isLocked = false
    /**
     * appContext and anchorView are set in show; release clears anchorView.
     */
    var appContext: Context? = null
    var broadcastSent = false
    var anchorView: View? = null

    private var onDismiss: (() -> Unit)? = null
    /**
     * True while refresh selects a tab, so that selection does not mark userSelecting.
     */
    private var refreshing = false
    /**
     * The action-report collection started in show; dismiss cancels it.
     */
    private var actionsJob: Job? = null
    /**
     * Created once; it reads dramaItem back through this sheet.
     */
    private val adapter = ItemAdapter(this)

    fun show(parent: ViewGroup, onDismiss: () -> Unit) {
        // Inflated with attachToRoot true, so the root's parent is the parent group, which is what
        // isShowing checks.
        val binding = DialogEpisoSelectBinding.inflate(LayoutInflater.from(parent.context), parent, true)
        this.binding = binding
        this.onDismiss = onDismiss
        appContext = parent.context.applicationContext
        anchorView = parent
        binding.recyclerview.adapter = adapter
        binding.dimBg?.setOnClickListener { dismiss() }
        binding.close.setOnClickListener { dismiss() }
        binding.continuePlay.setOnClickListener {
            // The playback is started only when wasPaused is true; the sheet closes in both cases.
            if (wasPaused) holder?.videoView()?.startPlayback()
            dismiss()
        }
        binding.tbDialogEpisodeTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!refreshing) userSelecting = true
                showRange(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // Uses the bottomSheet view when the binding has one, otherwise the root view.
        val behavior = BottomSheetBehavior.from(binding.bottomSheet ?: binding.root)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(sheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
            }

            override fun onSlide(sheet: View, slideOffset: Float) {
                val parentHeight = (sheet.parent as? View)?.height ?: return
                // The height above the bottom, e.g. parent 2000 and sheet top 1200 gives 800; a
                // sheet below the edge gives 0.
                onClose?.invoke((parentHeight - sheet.top).coerceAtLeast(0), holder)
            }
        })
        // Opens fully before the first layout and refresh.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        updateLayout()
        refresh()
        // No lifecycle owner means no collection; the key is this sheet's hash code.
        parent.findViewTreeLifecycleOwner()?.let { owner ->
            actionsJob = ManagerFactory.actionReporter().collect(owner, hashCode()) {
                if (it.applyTo(dramaItem?.dramaInfo)) refresh()
            }
        }
    }

    fun isShowing(): Boolean = binding?.root?.parent != null

    /** Shows the drama, its favourite state and the range of the episode playing. */
    fun refresh() {
        // Before show or after release there are no views to fill.
        val binding = binding ?: return
        val dramaItem = dramaItem ?: return
        val info = dramaItem.dramaInfo
        binding.tvDialogEpisodeTitle.text = info?.dramaTitle
        binding.tvDialogEpisodeDes.text = info?.description
        Glide.with(binding.ivDialogEpisode).load(info?.coverUrl).into(binding.ivDialogEpisode)
        if (info != null) {
            binding.ivCollect.isSelected = info.isFavorite
            binding.tvCollect.setText(if (info.isFavorite) R.string.detail_collected else R.string.detail_collect)
            binding.flCollect.setOnClickListener(FavoriteClickHandler(info, this))
        }
        val total = dramaItem.episodeVideoItems.size
        val tabs = binding.tbDialogEpisodeTab
        // Rounds up: 61 episodes give (61 + 29) / 30 = 3 ranges, and 0 episodes give 0.
        val rangeCount = (total + RANGE - 1) / RANGE
        // Only the user's own choice of a range counts as selecting; the first tab added is
        // selected too.
        refreshing = true
        // Tabs are rebuilt only when the range count changes; an equal count keeps the old labels.
        if (tabs.tabCount != rangeCount) {
            tabs.removeAllTabs()
            for (i in 0 until rangeCount) {
                val first = startOf(i)
                // The last range is clamped: with 61 episodes, range 3 runs from 61 to min(90, 61)
                // = 61.
                val last = minOf(first + RANGE - 1, total)
                tabs.addTab(tabs.newTab().setText(tabs.context.getString(R.string.detail_episode_range, first, last)))
            }
        }
        // Without a user choice, the range follows the playing episode: episode 31 gives (31 - 1)
        // / 30 = 1, the second tab; episode 0 gives range 0.
        val current = if (userSelecting) tabs.selectedTabPosition else (dramaItem.currentEpisodeNumber - 1).coerceAtLeast(0) / RANGE
        // A tab that is already selected is not selected again.
        tabs.getTabAt(current)?.let { if (!it.isSelected) tabs.selectTab(it) }
        refreshing = false
        // Runs even when no tab changed, so the grid still refreshes; the coercion turns a -1
        // selected position into range 0.
        showRange(current.coerceAtLeast(0))
    }

    /**
     * Range 0 starts at episode 1, range 1 at 31.
     */
    private fun startOf(range: Int) = range * RANGE + 1

    private fun showRange(range: Int) {
        val total = dramaItem?.episodeVideoItems?.size ?: 0
        val first = startOf(range)
        // A range past the last episode, e.g. with no episodes, shows an empty grid.
        adapter.positions = if (first > total) emptyList() else (first..minOf(first + RANGE - 1, total)).toList()
        adapter.notifyDataSetChanged()
    }

    /** Lays the grid out for the page's orientation. */
    fun updateLayout() {
        val binding = binding ?: return
        val landscape = binding.root.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
        // Eight columns when the screen or the page is landscape, six otherwise.
        binding.recyclerview.layoutManager = GridLayoutManager(binding.root.context, if (landscape || isLandscape) 8 else 6)
    }

    fun dismiss() {
        val binding = binding ?: return
        // A sheet already removed returns here, so the callbacks below run once for each show.
        if (!isShowing()) return
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        actionsJob?.cancel()
        onClose?.invoke(0, holder)
        onItemClick?.invoke(holder)
        onDismiss?.invoke()
    }

    /** Drops the views and callbacks of a closed sheet. */
    fun release() {
        // Clears the binding, so a later refresh or dismiss returns early.
        binding = null
        holder = null
        onItemClick = null
        onClose = null
        onDismiss = null
        anchorView = null
    }

    private companion object {
        /**
         * The number of episodes per tab.
         */
        const val RANGE = 30
    }
}
