/*
 * Opens the search screen by launching the shared container activity with the search fragment
 * class, the layer's activity and null as the remaining argument.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import com.renvarex.vodrama.ui.search.SearchFragment
import com.renvarex.vodrama.base.CommonContainerActivity

class SlideDramaLayerSearchClick(
    private val layer: SlideDramaLayer
) : (View) -> Unit {
    override fun invoke(view: View) {
        CommonContainerActivity.launch(layer.activity(), SearchFragment::class, null)
    }
}
