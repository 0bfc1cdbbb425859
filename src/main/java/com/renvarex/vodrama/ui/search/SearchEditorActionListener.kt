/*
 * Runs the fragment's search on the keyboard's search action or on an enter key-down, and consumes
 * only those events.
 */
package com.renvarex.vodrama.ui.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** The keyboard's search key (or enter) searches. */
class SearchEditorActionListener(private val fragment: SearchFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Enter counts only on key-down, so the key's release does not search a second time.
        val enter = event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) return false
        fragment.performSearch()
        return true
    }
}
