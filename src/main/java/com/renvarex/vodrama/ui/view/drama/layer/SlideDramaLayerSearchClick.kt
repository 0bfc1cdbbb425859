package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import com.renvarex.vodrama.ui.search.SearchFragment
import navigation.Navigator

class SlideDramaLayerSearchClick(
    private val layer: SlideDramaLayer
) : (View) -> Unit {
    override fun invoke(view: View) {
        Navigator.navigateTo(layer.activity(), SearchFragment::class, null)
    }
}
