package com.renvarex.vodrama.util

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/**
 * Starts and loops the Lottie loading animations.
 */
object LottieUtils {

    fun play(view: LottieAnimationView) {
        view.repeatCount = LottieDrawable.INFINITE
        if (!view.isAnimating) {
            view.playAnimation()
        }
    }

    /** Runs [action] once the view is attached, at once if it already is. */
    fun runAfterReady(view: LottieAnimationView, action: (LottieAnimationView) -> Unit) {
        if (view.isAttachedToWindow) action(view) else view.post { action(view) }
    }
}
