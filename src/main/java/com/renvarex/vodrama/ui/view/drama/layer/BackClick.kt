/*
 * Turns a click into a back press on the layer's activity, if any.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View

class BackClick(private val layer: DetailDramaLayer):(View)->Unit {
    override fun invoke(view: View) {
        layer.activity()?.onBackPressed()
    }
}
