package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import com.renvarex.vodrama.ui.search.SearchFragment
import navigation.Navigator
import callback.OnPasswordCompleteListener

class SlideDramaLayerSearchClick(
    private val layer: SlideDramaLayer
) : OnPasswordCompleteListener<View> {
    override fun invoke(view: View) {
        Navigator.navigateTo(layer.activity(), SearchFragment::class, null)
    }
}
