/*
 * Base for full-screen dialog fragments whose content view comes from a layout id the subclass
 * returns. Dismiss always allows state loss, and show is skipped once the fragment manager has
 * saved state or is destroyed. A back-press callback is registered with the dialog's lifecycle,
 * and lifecycle events go to the analytics tracker.
 */
package com.renvarex.vodrama.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.renvarex.vodrama.R

abstract class BaseVoDramaDialog : AppCompatDialogFragment() {

    /**
     * Open here, unlike the bottom-sheet base, so subclasses may choose another theme.
     */
    override fun getTheme(): Int {
        return R.style.VodramaDialog_Fullscreen_Light
    }


    /** 统一以 dismissAllowingStateLoss 关闭 */
    final override fun dismiss() {
        super.dismissAllowingStateLoss()
    }

    /**
     * False before the dialog is created and after it is torn down.
     */
    val isShowing: Boolean
        get() = dialog?.isShowing == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            BackPressCallback(2, this)
        )
    }

    /**
     * 通过子类提供的布局资源创建 View
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val layoutResId = getLayoutResId()
        // 如果子类提供了布局资源ID，则使用该布局
        return if (layoutResId > 0) {
            val view = inflater.inflate(layoutResId, container, false)
            view
        } else {
            // 如果子类没有提供布局资源ID，则调用父类方法
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    final override fun show(manager: FragmentManager, tag: String?) {
        // Showing now would commit after state save and throw, so the request is dropped without
        // any signal to the caller.
        if (manager.isStateSaved || manager.isDestroyed) {
            return
        }
        super.show(manager, tag)
    }

    /** 子类覆盖以返回布局资源ID */
    protected open fun getLayoutResId(): Int {
        // 默认返回-1，表示不使用布局资源
        return -1
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    final override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
