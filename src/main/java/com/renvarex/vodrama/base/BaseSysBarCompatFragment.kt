/*
 * Styles a ViewModel fragment's status bar white with dark icons in initView, pads the binding
 * root by the top system-bar inset and passes each new value to onTopInsetChanged. Subclasses
 * overriding initView keep this only by calling super.
 */
package com.renvarex.vodrama.base

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.renvarex.vodrama.R

/**
 * 控制状态栏黑色字体
 */
abstract class BaseSysBarCompatFragment<VM : BaseViewModel, VB : ViewBinding> : BaseVmBindFragment<VM, VB>() {
    override fun initView() {
        //黑色状态栏字体，白色状态栏背景
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            // 获取系统栏（包括状态栏、导航栏）的insets
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // 回调顶部inset变化
            val top = systemBars.top
            onTopInsetChanged(top)

            // 只添加顶部padding，避免内容被状态栏遮挡
            v.updatePadding(
                top = top
            )

            insets
        }

        // Requests a new inset pass so the listener runs even if insets were dispatched before it
        // was set.
        ViewCompat.requestApplyInsets(binding.root)
    }

    /**
     * 当顶部Inset变化时回调
     */
    protected open fun onTopInsetChanged(topInset: Int) {
        // 子类可重写
    }
}
