package com.renvarex.vodrama.ui.view.drama.dialog

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls a price list until the option at targetPosition stands in the middle.
 */
open class SmoothOptionScroller(context: Context?) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
}

/**
 * The same move without visible animation.
 */
class InstantOptionScroller(context: Context?) : SmoothOptionScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = 0.001f
}
