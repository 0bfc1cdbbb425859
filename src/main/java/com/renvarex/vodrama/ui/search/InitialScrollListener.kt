package com.renvarex.vodrama.ui.search

import android.view.View

/** Scrolling the history and hot panel closes the keyboard. */
class InitialScrollListener(private val fragment: SearchFragment) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY != oldScrollY) fragment.clearQueryFocus()
    }
}
