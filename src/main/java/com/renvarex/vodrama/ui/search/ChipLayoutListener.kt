package com.renvarex.vodrama.ui.search

import android.view.View
import android.view.ViewGroup
import com.google.android.material.chip.Chip

/** Once the history group has its width, no chip may be wider than the group; then it stops listening. */
class ChipLayoutListener(private val group: ViewGroup) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        val availableWidth = group.width - group.paddingLeft - group.paddingRight
        if (availableWidth <= 0) return
        group.removeOnLayoutChangeListener(this)
        for (i in 0 until group.childCount) (group.getChildAt(i) as? Chip)?.maxWidth = availableWidth
    }
}
