/*
 * Holds the detail player's buttons. createView inflates the layout, finds its views once, wires
 * the clicks and collects reported actions while the activity is a LifecycleOwner. refresh reads
 * the current episode's drama info and the full-screen state from the DetailFullScreenLayer in the
 * same host. It runs on each show and whenever a reported action applies to that drama. In full
 * screen, the back and speed buttons act inside this layer. A pause launches
 * hidePauseLayerWhenLocked in the activity's lifecycle scope.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.dialog.SpeedSettingDialog
import com.bytedance.playerkit.player.event.Event
import com.bytedance.playerkit.player.event.StatePaused
import com.bytedance.playerkit.player.playback.VideoLayer
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.util.AppUtils
import kotlinx.coroutines.launch

/**
 * The detail player's own buttons: back, like, favourite, speed and the full-screen tip. In full
 * screen the speed button opens this layer's popup; upright it asks the page for its popup.
 */
class DetailDramaLayer : VideoLayer() {

    /**
     * Looks each view up once by id; the ids must exist in the inflated layout.
     */
    class Binding(root: View) {
        val ivBack: View = root.findViewById(R.id.iv_layer_back)
        val tvTitle: TextView = root.findViewById(R.id.tv_layer_title)
        val tvLike: TextView = root.findViewById(R.id.tv_like)
        val tvCollect: TextView = root.findViewById(R.id.tv_collect)
        val tvSpeed: TextView = root.findViewById(R.id.tv_speed)
        val tvFullScreen: TextView = root.findViewById(R.id.tv_full_screen)
    }

    /**
     * Null until createView, so refresh does nothing before then.
     */
    var binding: Binding? = null
    /**
     * The last popup created by showSpeedPopup.
     */
    var speedPopup: SpeedSettingDialog? = null
    val defaultSpeed = 1.0f

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layer_detail_drama, parent, false)
        val binding = Binding(view)
        this.binding = binding
        binding.ivBack.setOnClickListener {
            // In full screen, back leaves full screen; otherwise it runs the page's back action.
            if (fullScreenController()?.scene?.isFullscreen == true) ExitFullScreenClick(this)(it) else BackClick(this)(it)
        }
        binding.tvLike.setOnClickListener(LikeClick(this))
        binding.tvCollect.setOnClickListener(CollectClick(this))
        binding.tvFullScreen.setOnClickListener(FullScreenToggleClick(this))
        binding.tvSpeed.setOnClickListener {
            if (fullScreenController()?.scene?.isFullscreen == true) {
                showSpeedPopup()
            } else {
                // Upright, the speed tap goes out as a local broadcast, and the popup comes from
                // whatever receives it.
                AppUtils.sendLocalBroadcast("action_play_speed_click")
            }
        }
        (activity() as? LifecycleOwner)?.let { owner ->
            ManagerFactory.actionReporter().collect(owner, hashCode()) {
                // The current drama is read again for each action, so a rebound page compares
                // against its new episode.
                if (it.applyTo(EpisodeVideo.getDramaInfo(currentVideo()))) refresh()
            }
        }
        return view
    }

    override fun show() {
        super.show()
        refresh()
    }

    /** Shows the drama's title, like and favourite state of the episode playing. */
    fun refresh() {
        val binding = binding ?: return
        val info = EpisodeVideo.getDramaInfo(currentVideo())
        // False when the host has no full-screen layer.
        val fullScreen = fullScreenController()?.scene?.isFullscreen == true
        binding.tvTitle.text = info?.dramaTitle
        binding.tvLike.isSelected = info?.isLike == true
        // A missing drama info shows counts of 0 and both buttons unselected.
        binding.tvLike.text = AppUtils.formatCount(info?.likeCount ?: 0)
        binding.tvCollect.isSelected = info?.isFavorite == true
        binding.tvCollect.text = AppUtils.formatCount(info?.favoriteCount ?: 0)
        // The full-screen button hides while already in full screen.
        binding.tvFullScreen.visibility = if (fullScreen) View.GONE else View.VISIBLE
    }

    /**
     * Null when there is no data source, no VideoItem or no episode.
     */
    fun currentVideo(): EpisodeVideo? = dataSource()?.let { VideoItem.get(it) }?.getEpisodeVideo()

    fun fullScreenController(): DetailFullScreenLayer? = layerHost()?.findLayer(DetailFullScreenLayer::class.java)

    fun showSpeedPopup() {
        val activity = activity() ?: return
        // Any earlier popup is closed before a new one replaces it.
        dismissSpeedPopup()
        // Popups are enabled on the full-screen layer before this one opens.
        fullScreenController()?.setPopupEnabled(true)
        val popup = SpeedSettingDialog(activity) { SpeedSelectedCallback(this)(it) }
        popup.setOnDismissListener { SpeedPopupDismissAction(this)() }
        speedPopup = popup
        popup.show()
    }

    fun dismissSpeedPopup() {
        speedPopup?.dismiss()
    }

    override fun onPlayerEvent(event: Event) {
        if (event is StatePaused) {
            (activity() as? LifecycleOwner)?.lifecycleScope?.launch { hidePauseLayerWhenLocked() }
        }
    }
}
