/*
 * Shows a seek bar with position and duration over the bottom of the player and reports watched
 * time to the play record. StateStarted posts a one-second tick on the main looper; each tick
 * reports the milliseconds since the last report with the current position, refreshes the bar and
 * posts itself again. Pause or completion stops the tick and reports the remaining stretch. The
 * hidden flag and the shared popupShowing flag decide when the bar may appear.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.bytedance.playerkit.player.event.Event
import com.bytedance.playerkit.player.event.StateCompleted
import com.bytedance.playerkit.player.event.StatePaused
import com.bytedance.playerkit.player.event.StateStarted
import com.bytedance.playerkit.player.playback.VideoLayer
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.util.AppUtils
import java.util.Locale

/**
 * The play position of the episode with a seek bar. While the episode plays, its position goes to
 * the play record every second.
 */
class ProgressBarLayer : VideoLayer() {

    /** The bar comes back by itself when playback starts; popups over the player clear it. */
    var autoShow = true
    private var hidden = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Wall-clock time of the last report or start; each report measures from it and moves it
     * forward, so time spent paused is never counted.
     */
    private var lastTickMs = 0L

    private val tick = object : Runnable {
        override fun run() {
            val player = player() ?: return
            // Once playback stops the tick does not post itself again; the next StateStarted
            // starts a new one.
            if (!player.isPlaying) return
            val now = System.currentTimeMillis()
            // A tick running 1000ms after the previous one reports 1000; main-thread delay can
            // make it a little more.
            report(now - lastTickMs)
            lastTickMs = now
            updateProgress()
            handler.postDelayed(this, 1000L)
        }
    }

    override fun createView(parent: ViewGroup): View {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(parent.context).inflate(R.layout.layout_my_seekbar, row, true)
        row.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(32), Gravity.BOTTOM
        ).apply { bottomMargin = AppUtils.dp2px(44) }
        row.setPadding(AppUtils.dp2px(12), 0, AppUtils.dp2px(12), 0)
        row.findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags seek: updateProgress sets the progress with fromUser false, so it
                // never feeds back into a seek.
                if (fromUser) player()?.seekTo(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        return row
    }

    /** Hides the bar, or lets it show again unless a popup is over the player. */
    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
        // Unhiding shows the bar only when autoShow is set and no popup is showing.
        if (hidden) dismiss() else if (autoShow && !popupShowing) show()
    }

    override fun show() {
        // While hidden, every show call, including the one on StateStarted, does nothing.
        if (hidden) return
        super.show()
        updateProgress()
    }

    override fun onPlayerEvent(event: Event) {
        when (event) {
            is StateStarted -> {
                if (autoShow && !popupShowing) show()
                lastTickMs = System.currentTimeMillis()
                // Removing first keeps repeated start events from running two ticks at once.
                handler.removeCallbacks(tick)
                handler.postDelayed(tick, 1000L)
            }
            is StatePaused, is StateCompleted -> {
                handler.removeCallbacks(tick)
                val now = System.currentTimeMillis()
                // A pause 400ms after the last tick reports 400.
                report(now - lastTickMs)
                lastTickMs = now
                updateProgress()
            }
        }
    }

    private fun report(playedMs: Long) {
        val player = player() ?: return
        val video = dataSource()?.let { VideoItem.get(it) }?.getEpisodeVideo() ?: return
        // Without a player or a bound episode nothing is saved, yet the caller still moves
        // lastTickMs, so that stretch is dropped.
        ManagerFactory.playRecordManager().saveProgress(video, player.currentPosition, playedMs)
    }

    private fun updateProgress() {
        val view = getView() ?: return
        val player = player() ?: return
        val seekBar = view.findViewById<SeekBar>(R.id.seekBar)
        // Max and progress are both milliseconds, so the bar's scale is the episode's length.
        seekBar.max = player.duration.toInt()
        seekBar.progress = player.currentPosition.toInt()
        view.findViewById<TextView>(R.id.text1).text = format(player.currentPosition)
        view.findViewById<TextView>(R.id.text2).text = format(player.duration)
    }

    /**
     * Minutes do not wrap into hours: 3725000ms reads "62:05".
     */
    private fun format(ms: Long): String = String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60)

    /**
     * One flag shared by every instance in the process, read on setHidden and on StateStarted.
     */
    companion object {
        /** A popup is over the player: the bars stay hidden. */
        @JvmStatic
        var popupShowing = false
    }
}
