package com.renvarex.vodrama.ui.view.history

import adapter.DramaAdapter
import android.view.View
import androidx.core.view.i_2
import androidx.fragment.app.a1_2
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.volc.vod.scenekit.ui.video.scene.feedvideo.a_2
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.databinding.FragmentHistoryBinding
import com.renvarex.vodrama.ui.model.DramaListBean
import com.renvarex.vodrama.ui.vm.UserViewModel
import com.renvarex.vodrama.ui.view.drama.adapter.FragmentEventHandler
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.util.hide
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

/**
 * Favorites tab. It reads from a UserViewModel shared with the parent fragment, so both see the
 * same favorite data.
 */
class FollowFragment : BaseVmBindFragment<UserViewModel, FragmentHistoryBinding>() {
    val adapter: DramaAdapter by lazy { DramaAdapter(1) }
    val resultLauncher = registerForActivityResult(a1_2(2), i_2(9))

    override fun onLazyLoad() {
        viewModel.getFavoriteList()
    }

    /**
     * True once the adapter holds at least one item, that is, once a non-empty list has been
     * submitted.
     */
    override fun isEagerLoad(): Boolean = adapter.itemCount != 0

    override fun initData() {
        // A null bean and an empty list both count as no favorites. Alpha hides the list while it
        // keeps its layout, and the empty view replaces the no-network one.
        viewModel.userFavoriteData.observe(this) { data: DramaListBean? ->
            if (!data?.list.isNullOrEmpty()) {
                adapter.submitList(data?.list)
                binding.recyclerView.setAlpha(1.0f)
                binding.layoutEmptyData.hide()
                binding.layoutNoNetwork.hide()
            } else {
                binding.recyclerView.setAlpha(0.0f)
                binding.layoutEmptyData.visibility = View.VISIBLE
                binding.layoutNoNetwork.visibility = View.GONE
            }
        }
    }

    override fun onObserveData() {
        adapter.setOnItemClickListener(HistoryItemClickListener(this, 0))
        binding.btnRetry.setOnClickListener(HistoryRetryClickListener(this, 0))
        binding.btnCustomService.setOnClickListener(a_2(10))
        binding.btnNetRetry.setOnClickListener(a_2(11))

        // 处理事件流
        collectShareFlow(viewModel.pageEventFlow, FragmentEventHandler(1, this))
    }

    override fun initView() {
        // Three-column grid.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        // No item animations, so frequent resubmits on resume do not animate.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        binding.tvEmptyDes.text = "您还没有收藏记录，快去看剧吧～"
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, on top of onLazyLoad, so favorites changed on other screens
        // show on return.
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
    override fun createViewModel() {
        // Uses the parent fragment's ViewModelStore. requireParentFragment throws if this fragment
        // is not nested in another fragment.
        val ownerProducer = { requireParentFragment() }
        viewModel = resolveViewModel(
            UserViewModel::class,
            ownerProducer().viewModelStore,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }

    /**
     * Must name the same class that createViewModel resolves.
     */
    override fun resolveViewModelClass(): Class<*> {
        return UserViewModel::class.java
    }
}
