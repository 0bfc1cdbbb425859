/*
 * Maps a Boolean callback onto the detail fragment's activity content: true shows it and false
 * hides it.
 */
package com.renvarex.vodrama.ui.view.drama

import kotlin.jvm.internal.Lambda

internal class NetListenerBindLambda(private val fragment: DramaDetailFragment) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(hasEnv: Boolean) {
        if (hasEnv) {
            fragment.showActivityContent()
        } else {
            fragment.hideActivityContent()
        }
    }
}
