package com.renvarex.vodrama.ui.view.main.fragments

import android.view.View

/** A list laid out again may show its footer without a scroll: checks whether to load the next page. */
class NewRecLayoutListener(private val fragment: NewRecFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        fragment.checkLoadMore()
    }
}
