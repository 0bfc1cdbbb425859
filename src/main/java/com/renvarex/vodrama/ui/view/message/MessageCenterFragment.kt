/*
 * Main message center screen. It shows normal messages in a list and a single entry row for system
 * messages, with a preview and an unread dot. State comes from the view model's snapshot flow,
 * which is collected only while the fragment is at least STARTED. Taps on list items go to the
 * shared detail opener, and the system entry pushes the system message list.
 */
package com.renvarex.vodrama.ui.view.message

import adapter.MessageAdapter

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.renvarex.vodrama.base.CommonContainerActivity
import com.renvarex.vodrama.databinding.FragmentMessageCenterBinding
import com.renvarex.vodrama.ui.vm.MessageCenterViewModel
import com.renvarex.vodrama.util.setOnClick as onClick

import kotlinx.coroutines.launch

// 消息中心（消息主入口）
// 交互：
//   点返回按钮 → 关闭当前 Activity
//   点系统入口 → showFragment(SystemMessageListFragment)
// 数据：MessageCenterViewModel.snapshot，在 STARTED 期间持续收集；每次 onResume 重新刷新
class MessageCenterFragment :
    BaseMessageFragment<MessageCenterViewModel, FragmentMessageCenterBinding>() {

    /**
     * Created lazily so the same adapter is used by both initView and the collector in initData.
     */
    private val normalAdapter: MessageAdapter by lazy { MessageAdapter() }

    override fun initData() {
        lifecycleScope.launch {
            // The collection is cancelled when the fragment drops below STARTED and starts again
            // when it returns to STARTED, so the UI is not updated while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.snapshot.collect { state ->
                        normalAdapter.submitList(state.normalMessages)
                        binding.tvNormalEmpty.isVisible = state.normalMessages.isEmpty()
                        // With no system messages, firstOrNull gives null and the preview text is
                        // cleared.
                        binding.tvSystemEntryPreview.text = state.systemMessages.firstOrNull()?.summary
                        // The dot shows if at least one system message has read == 0.
                        binding.vSystemUnread.isVisible = state.systemMessages.any { it.read == 0 }
                    }
                }
            }
        }
        // Refresh here for the first load; onResume asks again each time the screen comes back.
        viewModel.refresh()
    }

    override fun initView() {
        // Falls back to the root view's context if the fragment has no context.
        val context = context ?: binding.root.context
        binding.rvNormalMessages.layoutManager = LinearLayoutManager(context)
        binding.rvNormalMessages.adapter = normalAdapter

        binding.ivBack.onClick {
            activity?.finish()
        }
        binding.layoutSystemEntry.onClick {
            (activity as? CommonContainerActivity)?.showFragment(SystemMessageListFragment::class.java, null)
        }
        normalAdapter.setOnItemClickListener { _, _, position ->
            openMessageDetail(normalAdapter.items[position], false)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }
}
