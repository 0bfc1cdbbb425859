/*
 * Cleans up after the speed popup closes. The current holder's full-screen layer gets its restore
 * flag set from the control layer's lock and speed disabled, and the fragment's popup reference is
 * dropped.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.view.drama.layer.ControlLayer
import com.renvarex.vodrama.ui.view.drama.layer.DetailFullScreenLayer
import com.renvarex.vodrama.util.AppUtils.isTrue

internal data class DramaDetailFragmentSpeedPopupDismiss(
    private val fragment: DramaDetailFragment,
) : () -> Unit {
    override fun invoke() {
        val videoViewHolder = fragment.mSceneView.getCurrentVideoHolder()
        val controlLayer = videoViewHolder?.findLayer(ControlLayer::class.java)
        val fullScreenLayer =
            videoViewHolder?.findLayer(DetailFullScreenLayer::class.java)
        fullScreenLayer?.pendingRestore = isTrue(controlLayer?.isLocked)
        fullScreenLayer?.setSpeedEnabled(false)
        // The shared fullScreenSpeedActive flag lives on DetailFullScreenLayer itself, so it is
        // cleared even when there is no current holder.
        DetailFullScreenLayer.fullScreenSpeedActive = false
        fragment.speedPopupWindow = null
    }

}
