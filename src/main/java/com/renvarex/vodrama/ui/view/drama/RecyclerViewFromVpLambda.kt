/*
 * Returns the ViewPager2 child at the given index when it is a RecyclerView; a different child or
 * an out-of-range index gives null.
 */
package com.renvarex.vodrama.ui.view.drama

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Lambda

internal class RecyclerViewFromVpLambda(private val vp: ViewPager2) : Lambda<RecyclerView?>(1), (Int) -> RecyclerView? {
    override fun invoke(index: Int): RecyclerView? {
        val childAt = vp.getChildAt(index)
        return childAt as? RecyclerView
    }
}
