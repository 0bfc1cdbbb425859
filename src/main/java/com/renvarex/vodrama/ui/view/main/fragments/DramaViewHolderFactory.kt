/*
 * Builds each page of the home feed: a FrameLayout holder, then a layer host whose layers are
 * added bottom to top in the order below. The host is attached to the holder's video view only
 * after all layers are added; then the gesture and action layers are shown and player events go to
 * the fragment together with the holder.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.playback.VideoLayerHost
import com.bytedance.volc.vod.scenekit.ui.video.layer.FullScreenLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.ViewHolder
import com.bytedance.volc.voddemo.ui.minidrama.scene.widgets.layer.DramaGestureLayer
import com.renvarex.vodrama.R
import com.renvarex.vodrama.ui.view.drama.adapter.DramaSlideViewHolder
import com.renvarex.vodrama.ui.view.drama.layer.FullScreenSensorLayer
import com.renvarex.vodrama.ui.view.drama.layer.SlideDramaLayer
import com.renvarex.vodrama.widget.DispatchFlowOwner

/**
 * 首页信息流的视频页：视频之上依次是手势（点按暂停、长按倍速）、暂停、全屏、感应全屏与操作层。
 */
class DramaViewHolderFactory(private val fragment: DramaFragment) : ViewHolder.Factory {
    override fun create(parent: ViewGroup): ViewHolder {
        // Main's bottom bar hands over the drags that start on it.
        val bottomBar = fragment.activity?.findViewById<ViewGroup>(R.id.ll_bottom_bar) as? DispatchFlowOwner
        val holder = DramaSlideViewHolder(FrameLayout(parent.context), bottomBar, fragment.viewLifecycleOwner.lifecycleScope)
        val layerHost = VideoLayerHost(parent.context)
        // Without an adapter yet the page gets no gesture layer, so it has no tap or long-press
        // handling.
        val gestureLayer = fragment.adapter?.let { DramaGestureLayer(it) }
        gestureLayer?.let { layerHost.addLayer(it) }
        layerHost.addLayer(PauseLayer())
        layerHost.addLayer(FullScreenLayer())
        layerHost.addLayer(FullScreenSensorLayer())
        val slideLayer = SlideDramaLayer()
        layerHost.addLayer(slideLayer)
        layerHost.attachToVideoView(holder.videoView)
        // Only these two are shown here; the other layers show themselves when needed.
        gestureLayer?.show()
        slideLayer.show()
        // The holder is passed so the fragment knows which page the event came from.
        holder.videoView.addPlayerListener(Player.Listener { fragment.onPlayerEvent(holder, it) })
        return holder
    }
}
