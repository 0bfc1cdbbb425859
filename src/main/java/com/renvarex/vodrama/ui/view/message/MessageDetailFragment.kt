/*
 * Shows one message from the fragment arguments that the shared opener fills in. It reads nothing
 * from the view model, and it formats the millisecond time for display only when the time is
 * positive.
 */
package com.renvarex.vodrama.ui.view.message

import android.view.View

import com.renvarex.vodrama.databinding.FragmentMessageDetailBinding
import com.renvarex.vodrama.ui.vm.MessageCenterViewModel
import com.renvarex.vodrama.util.setOnClick as onClick

import java.text.SimpleDateFormat
import java.util.Locale

// 消息详情页
// UI：标题栏（标题 + 返回按钮）；正文区：标题 / 时间 / 正文（系统消息时显示尾注）。
// 交互：点返回按钮 → 交给 Activity 的返回分发
// 数据由 args 传入：
//   msg_title（标题）、msg_content（正文）、msg_time_ms（毫秒时间戳，<= 0 时不显示时间）、msg_is_system（true → 显示系统消息尾注）
class MessageDetailFragment :
    BaseMessageFragment<MessageCenterViewModel, FragmentMessageDetailBinding>() {

    override fun initView() {
        binding.ivBack.onClick {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Without arguments, the back button still works but the text views keep their layout
        // defaults.
        val args = arguments ?: return
        val title = args.getString("msg_title") ?: ""
        val content = args.getString("msg_content") ?: ""
        // A missing key or a failed parse upstream both give 0, so the time line is left empty.
        val time = args.getLong("msg_time_ms", 0L)
        val isSystem = args.getBoolean("msg_is_system", false)

        binding.tvDetailTitle.text = title
        binding.tvDetailTime.text = if (time > 0) {
            // Uses the same China locale that the opener used to parse the time.
            SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(time)
        } else ""
        binding.tvDetailContent.text = content

        // 仅系统消息显示尾注
        binding.tvDetailFooter.visibility = if (isSystem) View.VISIBLE else View.GONE
    }
}
