package com.renvarex.vodrama.ui.search

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Touching the hot list closes the keyboard; the list still gets the touch. */
class HotItemTouchListener(private val fragment: SearchFragment) : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) fragment.clearQueryFocus()
        return false
    }
}
