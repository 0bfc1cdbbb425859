/*
 * Base for the teen mode screens. Once the view exists, it pads the binding root below the system
 * bars and sets a system bar theme with Color.BLACK, then hands over to super.onViewCreated.
 * initView is left empty, so each subclass adds its own header, texts and listeners. The
 * subclasses shown here call setSystemBarTheme again from initView with Color.WHITE.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.BaseVmBindFragment

/**
 * 模式页公共基类（青少年模式设置密码/验证密码/引导页共用）。
 *
 * 在 [BaseVmBindFragment] 的基础上统一了窗口边衬与系统栏主题：
 * 内容区按系统栏边衬留出顶部间距，并设置系统栏主题。
 * [initView] 默认不做事，由子类在此之上挂载自身的标题、按钮与逻辑。
 *
 * @see com.renvarex.vodrama.ui.view.other.framgnets.TeenOpenFragment
 * @see com.renvarex.vodrama.ui.view.other.framgnets.TeenPasswordSetFragment
 */
abstract class BaseModeFragment<VM : BaseViewModel, VB : ViewBinding> : BaseVmBindFragment<VM, VB>() {

    override fun initView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding must already be set when onViewCreated runs, or the !! throws.
        val contentView = binding!!.root
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Top padding is the system bar inset plus 20 dp converted to pixels; a 72 px inset at
            // density 3.0 gives 72 + 60 = 132 px.
            v.updatePadding(
                top = systemBarsInsets.top + (20 * v.resources.displayMetrics.density).toInt()
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        UIUtils.setSystemBarTheme(
            activity, 0, true, true, Color.BLACK,
            false, false
        )
        super.onViewCreated(view, savedInstanceState)
    }

}
