/*
 * Hosts two tabs over a ViewPager2, a FirstFragment page and a RankFragment page, with titles
 * taken from titleList. initView rebuilds titleList and fragmentList, then attaches
 * RecommendPagerAdapter and a TabLayoutMediator that reads a title for each tab position.
 * RecommendTabListener receives this fragment. updateTabStyle restyles a tab's custom view: tabs
 * with a visible icon only switch a muted tint on and off, while text tabs switch between bold
 * white text on a pink capsule and plain grey text.
 */
package com.renvarex.vodrama.ui.fragment

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.databinding.FragmentRecommendBinding
import com.renvarex.vodrama.ui.fragment.recommend.FirstFragment
import com.renvarex.vodrama.ui.fragment.recommend.RankFragment
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.AppUtils
import tabpager.RecommendPagerAdapter
import tabpager.RecommendTabListener

class RecommendFragment : BaseVmBindFragment<HomeViewModel, FragmentRecommendBinding>() {

    val titleList = arrayListOf("推荐", "热播榜")
    val fragmentList = ArrayList<Fragment>()

    override fun resolveViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentRecommendBinding {
        return FragmentRecommendBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // Clearing first means a second initView call still leaves two titles and two fragments
        // instead of four of each.
        titleList.clear()
        fragmentList.clear()

        titleList.addAll(arrayOf("推荐", "热播榜"))
        fragmentList.add(FirstFragment())
        fragmentList.add(RankFragment())

        val adapter = RecommendPagerAdapter(this)
        binding.viewPager.adapter = adapter
        // With a limit of 1 and only two pages, both pages stay created while either one is shown.
        binding.viewPager.offscreenPageLimit = 1
        // The tab count follows the adapter, so titleList needs at least that many entries or
        // titleList[position] throws.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = titleList[position]
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(RecommendTabListener(this))
    }

    fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        // Returns early on a null tab, a tab without a custom view, or a fragment that is not
        // attached to a context.
        tab ?: return
        val v = tab.customView ?: return
        val ctx = context ?: return
        val tvName = v.findViewById<TextView>(R.id.tv_tab_title)
        val icon = v.findViewById<ImageView>(R.id.iv_rank_icon)
        // Both ids must exist in the custom view, because a missing icon throws on this visibility
        // read; icon visibility picks which style set applies.
        val hasIcon = icon.visibility == View.VISIBLE
        if (isSelected) {
            if (hasIcon) {
                v.background = null
                // Removing the filter shows the icon in its own colours to mark it as selected.
                icon.colorFilter = null
            } else {
                tvName.setTextColor(Color.WHITE)
                tvName.typeface = Typeface.DEFAULT_BOLD
                tvName.textSize = 14f
                v.background = ContextCompat.getDrawable(ctx, R.drawable.shape_capsule_pink)
                // Padding is in raw pixels, not dp, and is wider than the unselected 12/8 so the
                // text sits inside the capsule.
                v.setPadding(32, 12, 32, 12)
            }
        } else {
            if (hasIcon) {
                v.background = null
                // SRC_ATOP paints the muted colour only over the icon's opaque pixels, greying it
                // while keeping its shape.
                icon.setColorFilter(
                    AppUtils.getColor(R.color.icon_rank_muted),
                    PorterDuff.Mode.SRC_ATOP,
                )
            } else {
                tvName.setTextColor(AppUtils.getColor(R.color.color_999999))
                tvName.typeface = Typeface.DEFAULT
                tvName.textSize = 14f
                v.background = null
                v.setPadding(12, 8, 12, 8)
            }
        }
    }
}
