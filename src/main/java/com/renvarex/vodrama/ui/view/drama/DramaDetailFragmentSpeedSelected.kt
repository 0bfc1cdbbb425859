/*
 * Posts the chosen speed, converted from any Number to Float, on the default EventBus as an
 * EventMessage with code 200004, then clears the fragment's speed popup reference.
 */
package com.renvarex.vodrama.ui.view.drama

import event.EventMessage
import org.greenrobot.eventbus.EventBus

internal data class DramaDetailFragmentSpeedSelected(
    private val fragment: DramaDetailFragment,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val speed = (p1 as Number).toFloat()
        val target =
            EventMessage(
                200004,
                speed
            )
        EventBus.getDefault().post(target)
        fragment.speedPopupWindow = null
    }
}
