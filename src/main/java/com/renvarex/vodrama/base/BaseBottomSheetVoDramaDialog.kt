/*
 * Base for bottom-sheet dialogs that fixes the full-screen light sheet theme and routes every
 * dismiss through dismissAllowingStateLoss. It registers a back-press callback tied to the
 * dialog's lifecycle. Its view gets top padding equal to the system-bar inset, and lifecycle
 * events are mirrored to the analytics tracker.
 */
package com.renvarex.vodrama.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.renvarex.vodrama.R

abstract class BaseBottomSheetVoDramaDialog : BottomSheetDialogFragment() {
    /**
     * Final, so every subclass shares this theme.
     */
    final override fun getTheme(): Int {
        return R.style.VodramaBottomSheetDialog_Fullscreen_Light
    }

    /** 统一以 dismissAllowingStateLoss 关闭 */
    final override fun dismiss() {
        // A plain dismiss after the host saved state throws; this variant proceeds, at the cost
        // that the dismissal may not survive state restoration.
        dismissAllowingStateLoss()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            BackPressCallback(1, this)
        )
    }

    /** 不在此处创建 View */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The base supplies no content; subclasses override this to build their view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 处理WindowInsets，确保内容不会被状态栏遮挡
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            // 获取系统栏（包括状态栏、导航栏）的insets
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // 只添加顶部padding，避免内容被状态栏遮挡
            // 对于BottomSheet，通常不需要处理底部padding，因为内容会滚动
            v.updatePadding(
                top = systemBars.top
            )

            // Each inset pass overwrites the view's top padding with the bar height; insets are
            // returned unconsumed so children can still apply them.
            insets
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * Final, so subclasses cannot hook pause in this class.
     */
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
