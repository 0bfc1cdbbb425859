package adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvarex.vodrama.ui.view.history.FollowFragment
import com.renvarex.vodrama.ui.view.history.HistoryFragment

/** The Mine tab's two lists, in the order of its tab titles: watch history, then favourites. */
class FollowPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) HistoryFragment() else FollowFragment()
}
