package com.renvarex.vodrama.util

import android.os.SystemClock
import android.view.View

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    this?.visibility = View.GONE
}

/** Click listener that ignores a second tap within 500 ms of the last one it let through. */
fun View.setOnClick(block: (View) -> Unit) {
    var lastClickAt = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickAt >= 500L) {
            lastClickAt = now
            block(v)
        }
    }
}

fun Boolean?.isTrue(): Boolean = this == true

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L
