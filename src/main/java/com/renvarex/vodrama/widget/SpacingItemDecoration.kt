package com.renvarex.vodrama.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Equal gaps in a horizontal list: [space] before every item and after the last one.
 */
class SpacingItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) outRect.right = space
    }
}
