/*
 * Starts the search loading Lottie animation through LottieUtils.play.
 */
package com.renvarex.vodrama.ui.search

import com.airbnb.lottie.LottieAnimationView
import com.renvarex.vodrama.util.LottieUtils

internal val ShowSearchLoading: (LottieAnimationView) -> Unit = {
    LottieUtils.play(it)
}
