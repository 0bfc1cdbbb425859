package tabpager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvarex.vodrama.ui.fragment.RecommendFragment

/** The recommend page's tabs: one page per fragment of [RecommendFragment.fragmentList]. */
class RecommendPagerAdapter(private val fragment: RecommendFragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragment.fragmentList.size

    override fun createFragment(position: Int): Fragment = fragment.fragmentList[position]
}
