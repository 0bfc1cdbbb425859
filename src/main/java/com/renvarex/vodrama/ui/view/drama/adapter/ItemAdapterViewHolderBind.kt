/*
 * A stateless callback that starts a Lottie view's animation through LottieUtils.play, shared by
 * every binding.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import com.airbnb.lottie.LottieAnimationView
import com.renvarex.vodrama.util.LottieUtils

internal object ItemAdapterViewHolderBind : (LottieAnimationView) -> Unit {
    override fun invoke(view: LottieAnimationView) {
        LottieUtils.play(view)
    }
}
