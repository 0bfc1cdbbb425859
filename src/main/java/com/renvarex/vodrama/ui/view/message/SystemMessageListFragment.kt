/*
 * Lists system messages. It reads them once, when the view is set up, from the shared repository's
 * current state instead of collecting a flow. Later changes in that state do not show until the
 * view is built again.
 */
package com.renvarex.vodrama.ui.view.message

import adapter.MessageAdapter

import androidx.recyclerview.widget.LinearLayoutManager

import com.renvarex.vodrama.base.manager.MessageCenterRepository
import com.renvarex.vodrama.databinding.FragmentSystemMessageListBinding
import com.renvarex.vodrama.ui.vm.MessageCenterViewModel
import com.renvarex.vodrama.util.setOnClick as onClick

// 系统消息列表
// UI：标题栏（标题 + 返回按钮）+ 系统消息列表
// 交互：点返回按钮 → 交给 Activity 的返回分发
class SystemMessageListFragment :
    BaseMessageFragment<MessageCenterViewModel, FragmentSystemMessageListBinding>() {

    /**
     * Created lazily so the item click listener and the list submission both use this same
     * adapter.
     */
    private val adapter: MessageAdapter by lazy { MessageAdapter() }

    override fun initView() {
        binding.ivBack.onClick {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        val context = context ?: binding.root.context
        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = adapter
        // 列表数据取自全局消息存储的当前状态
        val st = MessageCenterRepository.instance.value.state.value.systemMessages
        adapter.submitList(st)

        adapter.setOnItemClickListener { _, _, position ->
            openMessageDetail(adapter.items[position], true)
        }
    }
}
