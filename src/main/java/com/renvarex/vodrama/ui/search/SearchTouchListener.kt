package com.renvarex.vodrama.ui.search

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

/** A touch outside the search box closes the keyboard, once per gesture ([handled] tells); the touch goes on to the view. */
class SearchTouchListener(private val handled: Ref.BooleanRef, private val fragment: SearchFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> handled.element = false
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> return false
        }
        if (!handled.element) {
            handled.element = true
            fragment.clearQueryFocus()
        }
        return false
    }
}
