/*
 * Wraps a ViewPager2 so that calling it with a child index returns that child as a RecyclerView,
 * or null when it is not one.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

internal class DramaFragmentPagerRecyclerView(private val vp: ViewPager2):(Int)-> RecyclerView? {
    override fun invoke(index: Int): RecyclerView? {
        return vp.getChildAt(index) as? RecyclerView
    }
}
