package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import com.renvarex.vodrama.ui.search.SearchFragment
import com.renvarex.vodrama.base.CommonContainerActivity
import callback.OnPasswordCompleteListener

class SlideDramaLayerSearchClick(
    private val layer: SlideDramaLayer
) : OnPasswordCompleteListener<View> {
    override fun invoke(view: View) {
        CommonContainerActivity.launch(layer.activity(), SearchFragment::class, null)
    }
}
