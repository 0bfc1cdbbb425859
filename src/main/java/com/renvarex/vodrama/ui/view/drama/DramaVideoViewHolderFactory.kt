/*
 * Builds one episode page per create call and gives every page its own layer stack. Each page is a
 * DramaVideoViewHolder whose bind refreshes the cover, the episode info and the drama layer for
 * the episode just bound. create stacks the layers on a new VideoLayerHost, attaches the host to
 * the holder's video view, then shows the layers in the shown list. A player listener on the same
 * video view updates the display mode at each first rendered frame. When the fragment is a
 * DramaDetailFragment, the listener also hands every event, with its holder, to that fragment.
 */
package com.renvarex.vodrama.ui.view.drama

import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.event.InfoRenderingStart
import com.bytedance.playerkit.player.playback.VideoLayerHost
import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.ViewHolder
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.ui.view.drama.adapter.DramaVideoViewHolder
import com.renvarex.vodrama.ui.view.drama.layer.ControlLayer
import com.renvarex.vodrama.ui.view.drama.layer.CoverLayer
import com.renvarex.vodrama.ui.view.drama.layer.DetailDramaLayer
import com.renvarex.vodrama.ui.view.drama.layer.DetailSelectEpisodeLayer
import com.renvarex.vodrama.ui.view.drama.layer.EpisodeInfoLayer
import com.renvarex.vodrama.ui.view.drama.layer.DetailFullScreenLayer
import com.renvarex.vodrama.ui.view.drama.layer.ProgressBarLayer
import com.renvarex.vodrama.ui.view.drama.layer.TipLayer
import com.renvarex.vodrama.ui.vm.DramaDetailViewModel

/**
 * The episode pages of the detail players. Over the video, bottom to top: cover, tap surface,
 * play button, episode info, progress, the episode strip, speed tip; the detail page adds its
 * buttons and full screen.
 */
class DramaVideoViewHolderFactory(
    private val fragment: BaseVmBindFragment<DramaDetailViewModel, *>,
) : ViewHolder.Factory {
    override fun create(parent: ViewGroup): ViewHolder {
        // The page is an anonymous subclass, so the bind refresh is tied to the layers this
        // factory adds.
        val holder = object : DramaVideoViewHolder(FrameLayout(parent.context)) {
            override fun bind(item: Item) {
                super.bind(item)
                // The layers show the episode just bound.
                findLayer(CoverLayer::class.java)?.show()
                findLayer(EpisodeInfoLayer::class.java)?.show()
                // Only detail pages get a DetailDramaLayer, so on other pages this lookup returns
                // null and nothing refreshes.
                findLayer(DetailDramaLayer::class.java)?.refresh()
            }
        }
        // Each holder gets its own host, so layers are never shared between pages.
        val layerHost = VideoLayerHost(parent.context)
        // The list is mutable because the detail page appends its drama layer below; only the
        // layers in this list get shown at creation.
        val shown = mutableListOf(CoverLayer(), ControlLayer(), EpisodeInfoLayer(), ProgressBarLayer(), DetailSelectEpisodeLayer())
        shown.forEach(layerHost::addLayer)
        // PauseLayer and TipLayer are added to the host but are left out of the shown list, so
        // creation does not show them.
        layerHost.addLayer(PauseLayer())
        layerHost.addLayer(TipLayer())
        // The buttons layer and the full-screen layer exist only under a DramaDetailFragment,
        // which also gives access to its view model's fullscreen holder.
        if (fragment is DramaDetailFragment) {
            val dramaLayer = DetailDramaLayer()
            layerHost.addLayer(dramaLayer)
            layerHost.addLayer(DetailFullScreenLayer(fragment.viewModel.detailFullscreenHolder))
            shown.add(dramaLayer)
        }
        // Every layer is added before the host is attached, and the shown layers are shown only
        // after the attach.
        layerHost.attachToVideoView(holder.videoView)
        shown.forEach { it.show() }
        // The listener is registered once per holder and stays for the holder's lifetime across
        // rebinds.
        holder.videoView.addPlayerListener(Player.Listener { event ->
            if (event is InfoRenderingStart) DramaDetailFragment.updateDisplayMode(holder.videoView)
            if (fragment is DramaDetailFragment) fragment.onPlayerEvent(holder, event)
        })
        return holder
    }
}
