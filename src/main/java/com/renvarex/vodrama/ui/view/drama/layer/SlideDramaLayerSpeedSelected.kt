/*
 * Applies a speed picked in the speed popup: it stores the speed in the playback settings, sets it
 * on the player and refreshes the layer's label. It then shows a toast with the speed highlighted,
 * posts an event on the default bus and clears the layer's popup reference.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.renvarex.vodrama.R.color as ColorRes
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import playback.PlaybackSettings
import com.renvarex.vodrama.util.AppUtils

class SlideDramaLayerSpeedSelected(
    private val layer: SlideDramaLayer
) : (Number) -> Unit {
    override fun invoke(value: Number) {
        val speed = value.toFloat()
        val eventData = EventMessage(200005, speed)
        PlaybackSettings.speed = speed
        // Double speed is flagged only for exactly 2.0, so 1.5 or 3.0 leave it false.
        PlaybackSettings.isDoubleSpeed = speed.toDouble() == 2.0
        layer.player()?.setSpeed(speed)
        layer.refreshSpeedLabel()
        // Toast text with the chosen speed highlighted
        val builder = SpannableStringBuilder("已切换至")
        val start = builder.length
        builder.append(speed.toString())
        builder.setSpan(
            ForegroundColorSpan(AppUtils.getColor(ColorRes.text_highlight_gold)),
            start,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        AppUtils.showToast(builder.append("倍速播放"))
        EventBus.getDefault().post(eventData)
        layer.speedState = null
    }
}
