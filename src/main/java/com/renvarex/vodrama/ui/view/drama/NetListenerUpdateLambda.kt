/*
 * Handles a drama detail response. It always clears the loading indicators and records play
 * exposure, and when both the drama object and the series list are present it also shows the scene
 * view, sends a tf success event and merges the data on a background coroutine.
 */
package com.renvarex.vodrama.ui.view.drama

import androidx.lifecycle.lifecycleScope
import com.renvarex.vodrama.ui.model.DramaDetailBean
import com.renvarex.vodrama.util.AppUtils
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NetListenerUpdateLambda(private val fragment: DramaDetailFragment) : Lambda<Unit>(1), (DramaDetailBean) -> Unit {
    override fun invoke(detail: DramaDetailBean) {
        fragment.hideActivityContent()
        fragment.mSceneView.dismissLoadingMore()
        val extDramaBean = detail.dramaObj
        val seriesList = detail.seriesList
        if (extDramaBean != null && seriesList != null) {
            fragment.hideErrorViews()
            AppUtils.show(fragment.mSceneView)
            DramaDetailFragment.trackPlayExposure(fragment, detail)
            fragment.trackTf("tf_request_detail_success", TrackTfRequestSuccessJsonLambda(fragment))
            // Dispatchers.Default keeps the episode rebuild off the main thread, and
            // updateDramaData switches back to Main by itself.
            fragment.lifecycleScope.launch(Dispatchers.Default) { updateDramaData(fragment, extDramaBean, detail, seriesList) }
        } else {
            DramaDetailFragment.trackPlayExposure(fragment, detail)
        }
    }
}
