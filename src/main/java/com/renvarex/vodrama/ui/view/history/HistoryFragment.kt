/*
 * Shows recently watched dramas in a three-column grid. The data comes from the shared
 * AppManager.userRelate object, not from the fragment's UserViewModel. Loading runs through
 * userRelate.refresh() on lazy load and from the retry button. The result arrives through
 * relateData.recentList and switches between the grid and the empty-data layout. Page events are
 * collected from userRelate.pageEventFlow. Tapping an item sends a "click_history" event built by
 * HistoryTrackClickLambda, then opens the drama. On resume, only the exposure event is sent; no
 * refresh happens there.
 */
package com.renvarex.vodrama.ui.view.history

import adapter.DramaAdapter
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.databinding.FragmentHistoryBinding
import com.renvarex.vodrama.ui.model.UserRelateBean
import com.renvarex.vodrama.ui.vm.UserViewModel
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.util.hide
import navigation.openDramaFromList

class HistoryFragment : BaseVmBindFragment<UserViewModel, FragmentHistoryBinding>() {
    /**
     * Created lazily on first access, which can be isEagerLoad as well as initView.
     */
    val adapter: DramaAdapter by lazy { DramaAdapter(3) }
    /**
     * Read by HistoryTrackClickLambda as well as by navigation and the exposure event, so changing
     * it changes all three.
     */
    val pageName = "personal_center_page"
    /**
     * Registered as a field so it exists before the fragment is created; the returned result is
     * ignored.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHistoryBinding {
        return FragmentHistoryBinding.inflate(inflater, container, false)
    }

    override fun onLazyLoad() {
        AppManager.getInstance().userRelate.refresh()
    }

    override fun isEagerLoad(): Boolean {
        return adapter.getItemCount() != 0
    }

    override fun initData() {
        AppManager.getInstance().userRelate.relateData.observe(this) { data: UserRelateBean? ->
            if (!data?.recentList.isNullOrEmpty()) {
                adapter.submitList(data?.recentList)
                // Alpha hides the grid while keeping it in the layout.
                binding.recyclerView.setAlpha(1.0f)
                binding.layoutEmptyData.hide()
                binding.layoutNoNetwork.hide()
            } else {
                binding.recyclerView.setAlpha(0.0f)
                binding.layoutEmptyData.visibility = View.VISIBLE
                binding.layoutNoNetwork.visibility = View.GONE
            }
        }
        // Collected in initData here, whereas FollowFragment collects its page events in
        // onObserveData.
        collectShareFlow(AppManager.getInstance().userRelate.pageEventFlow) { showPageEvent(it, binding) }
    }

    override fun onObserveData() {
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.items[position]
            AnalyticsTracker.trackWithBuilder("click_history", HistoryTrackClickLambda(this, bean))
            openDramaFromList(adapter.items, position, resultLauncher, pageName)
        }
        // Retry reuses onLazyLoad, so it triggers the same userRelate refresh.
        binding.btnRetry.setOnClickListener { onLazyLoad() }
        binding.btnNetRetry.setOnClickListener { it.context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) }
    }

    override fun initView() {
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()

        // 埋点
        AnalyticsTracker.trackWithBuilder("exposure_history") {
            pageType(pageName)
            put("block_type", "column")
            put("block_id", "history")
            put("position_type", "button")
        }
    }

    override fun needsNetworkMonitor(): Boolean {
        return true
    }

    override fun resolveViewModelClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }
}
