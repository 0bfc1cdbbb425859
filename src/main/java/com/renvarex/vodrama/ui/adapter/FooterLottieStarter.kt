/*
 * Function object that passes a LottieAnimationView to LottieUtils.play, for callers expecting
 * (LottieAnimationView) -> Unit.
 */
package com.renvarex.vodrama.ui.adapter

import com.airbnb.lottie.LottieAnimationView
import com.renvarex.vodrama.util.LottieUtils

internal object FooterLottieStarter : (LottieAnimationView) -> Unit {
    override fun invoke(lottie: LottieAnimationView) {
        LottieUtils.play(lottie)
    }
}
