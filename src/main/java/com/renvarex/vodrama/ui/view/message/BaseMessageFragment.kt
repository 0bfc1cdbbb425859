/*
 * Base class for the message screens. After the parent creates the view, it sets an immersive
 * status bar with dark text. It also gives subclasses one shared way to open a message detail
 * page, by packing the message into arguments for the host container activity.
 */
package com.renvarex.vodrama.ui.view.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding

import com.gyf.immersionbar.ImmersionBar
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.CommonContainerActivity
import com.renvarex.vodrama.ui.model.UserMessageBean
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 消息相关页面共用的 Fragment 基类。
 *
 * <p>在父类 {@link BaseVmBindFragment#onCreateView} 创建 View 之后，为页面设置沉浸式状态栏（深色状态栏文字）。
 * 子类不必再写沉浸代码。
 */
abstract class BaseMessageFragment<VM : BaseViewModel, VB : ViewBinding> :
    BaseVmBindFragment<VM, VB>() {

    /**
     * Marked final, so subclasses cannot skip the status bar setup; they build their UI through
     * the parent's hooks instead.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val bar = ImmersionBar.with(this)
        // 状态栏使用深色文字
        bar.statusBarDarkFont(true)
        // init applies the settings configured above, so it must run after statusBarDarkFont.
        bar.init()
        return view
    }

    /** Opens [msg] in MessageDetailFragment in this container; createTime "yyyy-MM-dd HH:mm:ss" becomes msg_time_ms. */
    protected fun openMessageDetail(msg: UserMessageBean, isSystem: Boolean) {
        // A null createTime becomes an empty string and fails to parse. A parse exception or a
        // null result also falls back to 0L, which the detail page treats as no time to show.
        val time = runCatching {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(msg.createTime.orEmpty())?.time
        }.getOrNull() ?: 0L
        val args = bundleOf(
            "msg_title" to msg.title, "msg_content" to msg.content,
            "msg_time_ms" to time, "msg_is_system" to isSystem,
        )
        (activity as? CommonContainerActivity)?.showFragment(MessageDetailFragment::class.java, args)
    }
}
