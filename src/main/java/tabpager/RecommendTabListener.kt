package tabpager

import com.google.android.material.tabs.TabLayout
import com.renvarex.vodrama.ui.fragment.RecommendFragment

/** Restyles the recommend page's tabs as they are selected and left. */
class RecommendTabListener(private val fragment: RecommendFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) = fragment.updateTabStyle(tab, true)

    override fun onTabUnselected(tab: TabLayout.Tab?) = fragment.updateTabStyle(tab, false)

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
}
