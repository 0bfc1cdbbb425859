/*
 * Shows the user's favorited dramas in a three-column grid and shares its UserViewModel with the
 * parent fragment instead of owning one. Loading goes through viewModel.getFavoriteList(), which
 * runs on lazy load, on every resume and from the retry button. The result arrives through
 * userFavoriteData, which switches between the grid and the empty-data layout. Tapping an item
 * first sends a "click_collection" event built by FollowTrackClickLambda, then opens the drama
 * with the whole list and the tapped position. createViewModel needs a parent fragment, because
 * requireParentFragment() throws when there is none.
 */
package com.renvarex.vodrama.ui.view.history

import adapter.DramaAdapter
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.databinding.FragmentHistoryBinding
import com.renvarex.vodrama.ui.model.DramaListBean
import com.renvarex.vodrama.ui.vm.UserViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.util.hide
import navigation.openDramaFromList
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

class FollowFragment : BaseVmBindFragment<UserViewModel, FragmentHistoryBinding>() {
    val adapter: DramaAdapter by lazy { DramaAdapter(1) }
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; the empty callback means the returned result is not acted
     * on.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onLazyLoad() {
        viewModel.getFavoriteList()
    }

    /**
     * True once the adapter holds at least one item.
     */
    override fun isEagerLoad(): Boolean = adapter.itemCount != 0

    override fun initData() {
        viewModel.userFavoriteData.observe(this) { data: DramaListBean? ->
            if (!data?.list.isNullOrEmpty()) {
                adapter.submitList(data?.list)
                // The grid is hidden with alpha rather than visibility, so it stays in the layout.
                binding.recyclerView.setAlpha(1.0f)
                binding.layoutEmptyData.hide()
                binding.layoutNoNetwork.hide()
            } else {
                binding.recyclerView.setAlpha(0.0f)
                binding.layoutEmptyData.visibility = View.VISIBLE
                // The empty state also hides the no-network layout, so only one of the two is
                // shown.
                binding.layoutNoNetwork.visibility = View.GONE
            }
        }
    }

    override fun onObserveData() {
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.items[position]
            AnalyticsTracker.trackWithBuilder("click_collection", FollowTrackClickLambda(bean))
            // The full item list and position are passed, not just the tapped bean.
            openDramaFromList(adapter.items, position, resultLauncher, "personal_center_page")
        }
        binding.btnRetry.setOnClickListener { viewModel.getFavoriteList() }
        binding.btnCustomService.setOnClickListener { AppUtils.openCustomerService() }
        // Opens the system wireless settings screen; nothing is reloaded on return.
        binding.btnNetRetry.setOnClickListener { it.context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) }

        // 处理事件流
        collectShareFlow(viewModel.pageEventFlow) { showPageEvent(it, binding) }
    }

    override fun initView() {
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        binding.tvEmptyDes.text = "您还没有收藏记录，快去看剧吧～"
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, in addition to onLazyLoad.
        viewModel.getFavoriteList()

        // 埋点
        AnalyticsTracker.trackWithBuilder("exposure_collection") {
            pageType("personal_center_page")
            put("block_type", "column")
            put("block_id", "collection")
            put("position_type", "button")
        }
    }

    override fun needsNetworkMonitor(): Boolean {
        return true
    }

    // 与父 Fragment 共用同一个 ViewModel
    @OptIn(KoinInternalApi::class)
    override fun createViewModel() {
        // Resolved only when called, so the parent must exist by the time createViewModel runs.
        val ownerProducer = { requireParentFragment() }
        // Passing the parent's viewModelStore makes this fragment get the same UserViewModel
        // instance as its parent; the null key, qualifier and parameters mean the default,
        // unqualified definition.
        viewModel = resolveViewModel(
            UserViewModel::class,
            ownerProducer().viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }

    override fun resolveViewModelClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }
}
