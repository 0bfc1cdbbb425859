package com.renvarex.vodrama.ui.view.drama.layer

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import resource.ColorRes
import event.EventMessage
import bus.EventBus
import playback.DramaSpeedConfig
import com.renvarex.vodrama.util.AppUtils
import callback.OnPasswordCompleteListener

class SlideDramaLayerSpeedSelected(
    private val layer: SlideDramaLayer
) : OnPasswordCompleteListener<Number> {
    override fun invoke(value: Number) {
        val speed = value.toFloat()
        val eventData = EventMessage(200005, speed)
        DramaSpeedConfig.speed = speed
        // Exact match only: 2.0 sets the flag, while 1.5 or 3.0 clear it.
        DramaSpeedConfig.isDoubleSpeed = speed.toDouble() == 2.0
        layer.player()?.setSpeed(speed)
        layer.refreshSpeedLabel()
        // Toast text with the chosen speed highlighted
        val builder = SpannableStringBuilder("已切换至")
        // The span starts after the four-character prefix; for 1.5 it covers indices 4 to 7.
        val start = builder.length
        builder.append(speed.toString())
        // EXCLUSIVE_EXCLUSIVE keeps the suffix appended afterwards from taking the highlight
        // color.
        builder.setSpan(
            ForegroundColorSpan(AppUtils.getColor(ColorRes.text_highlight_gold)),
            start,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        AppUtils.showToast(builder.append("倍速播放"))
        EventBus.getDefault().post(eventData)
        // Cleared so the next speed click has no finished popup to dismiss.
        layer.speedState = null
    }
}
