package com.renvarex.vodrama.widget.web

/**
 * A screen part that may take the back press itself: true when it did.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
