/*
 * A screen for picking items from a three-column grid and deleting them, in one of two modes set
 * by the "FLAG_KEY" argument. In mode 0 it shows recentList from the shared userRelate data in
 * AppManager; any other value shows the view model's favorite list. onBindEvents submits data
 * already held or asks for a load, and onObserveData resubmits the list whenever its source
 * changes and wires the click handlers. Selection is kept twice, as each DramaBean's isSelected
 * and as the entries of selectedList, and the handlers update both together. refreshButtons sets
 * the delete and select-all labels from how the size of selectedList compares with the adapter
 * item count.
 */
package com.renvarex.vodrama.ui.view.history

import adapter.DramaAdapter
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.databinding.FragmentMineDramaEditBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.vm.UserViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.R.color as ColorRes

class MineEditFragment : BaseVmBindFragment<UserViewModel, FragmentMineDramaEditBinding>() {
    /**
     * Read once, on first access; every branch below treats only 0 as the history mode and all
     * other values as favorites.
     */
    val flag: Int
            by lazy {
                AppUtils.intOrZero(arguments?.getInt("FLAG_KEY"))
            }
    val adapter
            by lazy {
                // Descriptions are shown only in history mode.
                DramaAdapter(isEdit = true, showDesc = flag == 0)
            }
    /**
     * Holds the same DramaBean instances the adapter shows, so changing isSelected here also
     * changes how the row draws.
     */
    val selectedList by lazy {
        ArrayList<DramaBean>()
    }

    override fun initView() {
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, insets ->
            // the top inset is covered by spaceStatus
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Top padding stays 0 because spaceStatus takes up the status bar height.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            insets
        }
        activity?.enableEdgeToEdge()
        binding!!.spaceStatus.updateLayoutParams {
            // Uses the status bar height, but never less than 44dp; for example, a 24dp bar still
            // gets 44dp.
            height = ImmersionBar.getStatusBarHeight(binding!!.root.context)
                .coerceAtLeast(AppUtils.dp2px(44))
        }
        binding!!.root.post {
            refreshButtons()
        }
        binding!!.tvTitle.text = if (flag == 0) {
            "观看历史"
        } else {
            "我的收藏"
        }
        binding!!.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding!!.recyclerView.itemAnimator = null
        binding!!.recyclerView.adapter = adapter
    }

    override fun onBindEvents() {
        // Uses the held value if there is one; otherwise it starts a load, and the observers below
        // submit the result.
        if (flag == 0) {
            val historyData = AppManager.getInstance().userRelate.relateData.value
            if (historyData == null) {
                AppManager.getInstance().userRelate.refresh()
            } else {
                adapter.submitList(historyData.recentList)
            }
        } else {
            val favoriteList = viewModel.userFavoriteData.value
            if (favoriteList == null) {
                viewModel.getFavoriteList()
            } else {
                adapter.submitList(favoriteList.list)
            }
        }
    }

    override fun onObserveData() {
        if (flag == 0) {
            AppManager.getInstance().userRelate.relateData.observe(this) {
                // Old selections are cleared on the beans themselves, so no row in the new list
                // appears checked.
                selectedList.forEach { bean -> bean.isSelected = false }
                it?.recentList?.forEach { bean -> bean.isSelected = false }
                adapter.submitList(it?.recentList)
                selectedList.clear()
                // Forces a full redraw, because submitList may not rebind rows whose instances did
                // not change.
                adapter.notifyDataSetChanged()
                refreshButtons()
            }
            // On each change, the current relateData list is submitted again and the selection is
            // dropped.
            AppManager.getInstance().userRelate.changes.collectShareFlow(this) {
                selectedList.forEach { bean -> bean.isSelected = false }
                adapter.submitList(AppManager.getInstance().userRelate.relateData.value?.recentList)
                selectedList.clear()
                refreshButtons()
            }
        } else {
            viewModel.userFavoriteData.observe(this) {
                adapter.submitList(it?.list)
                selectedList.clear()
                refreshButtons()
            }
            // Only a true result refetches, and the userFavoriteData observer above then clears
            // the selection.
            viewModel.onDelete.collectShareFlow(this) {
                if (it) {
                    viewModel.getFavoriteList()
                }
            }
        }
        // Toggles the tapped bean and adds or removes it in selectedList to match.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.items[position]
            item.isSelected = !item.isSelected
            if (item.isSelected) {
                selectedList.add(item)
            } else {
                selectedList.remove(item)
            }
            adapter.notifyItemChanged(position)
            refreshButtons()
        }
        AppUtils.setOnClick(binding!!.tvSelectAll) {
            if (adapter.itemCount == 0) {
                return@setOnClick
            }
            // If every item is selected, this clears all of them; otherwise it selects all. With 5
            // items and 2 selected, the list is cleared first and refilled, so it ends at exactly
            // 5 with no duplicates.
            if (selectedList.size == adapter.itemCount) {
                selectedList.clear()
                adapter.items.forEach {
                    it.isSelected = false
                }
            } else {
                selectedList.clear()
                adapter.items.forEach {
                    it.isSelected = true
                    selectedList.add(it)
                }
            }
            adapter.notifyDataSetChanged()
            refreshButtons()
        }
        AppUtils.setOnClick(binding!!.tvDelete) {
            // Does nothing when no item is selected.
            if (selectedList.isEmpty()) {
                return@setOnClick
            }
            if (flag == 0) {
                AppManager.getInstance().userRelate.deleteRecent(selectedList)
            } else {
                viewModel.cancelCollection(selectedList)
            }
        }
        AppUtils.setOnClick(binding!!.ivDramaBack) {
            activity?.finish()
        }
        AppUtils.setOnClick(binding!!.tvCancel) {
            selectedList.clear()
            adapter.items.forEach {
                it.isSelected = false
            }
            activity?.finish()
        }
    }

    /**
     * For example, with 3 of 3 items selected, delete shows a count of 3 in red and select-all
     * switches to its cancel label.
     */
    fun refreshButtons() {
        if (selectedList.isEmpty()) {
            binding!!.tvDelete.text = "删除"
            binding!!.tvDelete.setTextColor(AppUtils.getColor(ColorRes.color_666666))
            binding!!.tvSelectAll.text = "全选"
        } else {
            binding!!.tvDelete.text = "删除（${selectedList.size}）"
            binding!!.tvDelete.setTextColor(AppUtils.getColor(ColorRes.color_ff000c))
            if (selectedList.size == adapter.itemCount) {
                binding!!.tvSelectAll.text = "取消全选"
            } else {
                binding!!.tvSelectAll.text = "全选"
            }
        }
    }

}
