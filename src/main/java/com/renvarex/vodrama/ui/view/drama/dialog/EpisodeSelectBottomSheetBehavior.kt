/*
 * Splits the nested pre-scroll from the recyclerview between the list and the sheet. The split
 * depends on the sheet's state and on whether the list is at its top. Any other target goes
 * straight to the default behaviour. Each pre-scroll records lastDy and whether it was handed to
 * the sheet. onStopNestedScroll reads both and skips the sheet's settling in the same cases where
 * the sheet was kept out, so the two overrides must agree when either is changed.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renvarex.vodrama.R

/**
 * 选集弹窗拖动手势处理
 */
class EpisodeSelectBottomSheetBehavior<V : View>(
    context: Context,
    attrs: AttributeSet?
) : BottomSheetBehavior<V>(context, attrs) {
    /** 最近一次嵌套预滚动的 dy，在 [onStopNestedScroll] 中使用 */
    private var lastDy = 0
    /** 最近一次嵌套预滚动是否交给了 sheet 处理 */
    private var delegated = false
    /**
     * Both fields are reset on every call, so only the latest pre-scroll decides what happens at
     * the stop.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        val state = state
        // true means the list has not reached its top.
        val canScrollUp = target.canScrollVertically(-1)
        lastDy = dy
        delegated = false
        if (target.id == R.id.recyclerview) {
            /*
             * recyclerview 的嵌套预滚动分配：
             *
             * 1. 上滑(dy > 0)：展开状态下由 recyclerview 自身滚动，其余状态交给 sheet
             * 2. 下滑(dy < 0)：
             *  - 半展开：不处理
             *  - 其余状态：recyclerview 未到顶部时由其自身滚动，
             *      到顶部后交给 sheet 来滚动
             */
            if (dy > 0) {
                // While expanded, consumed is left alone, so the list scrolls with the full dy.
                // Collapsed and every other state both go to the sheet.
                when (state) {
                    STATE_EXPANDED -> {}
                    STATE_COLLAPSED -> {
                        delegated = true
                        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
                    }

                    else -> {
                        delegated = true
                        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
                    }
                }
            } else if (dy < 0) {
                when (state) {
                    STATE_EXPANDED -> {
                        if (canScrollUp) {
                            // recyclerview 未到顶部，先由其自身滚动
                        } else {
                            // sheet先折叠
                            delegated = true
                            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
                        }
                    }

                    // A downward drag while half-expanded is left to the list, and the sheet stays
                    // put.
                    STATE_HALF_EXPANDED -> {
                        // 半展开状态下不处理
                    }

                    else -> {
                        if (canScrollUp) {
                            // recyclerview需要先向下滚动
                        } else {
                            // 要么recyclerview完全滚到顶部，要么本身就在顶部，这两种情况先交给sheet处理
                            delegated = true
                            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
                        }
                    }
                }
            } else {
                // A zero dy is always passed to the default behaviour.
                delegated = true
                super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
            }
        } else {
            delegated = true
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    /** 嵌套滚动结束时，按最近一次预滚动的情况决定是否交给 sheet 收尾 */
    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        type: Int
    ) {
        val canScrollUp = target.canScrollVertically(-1)
        val state = state
        if (target.id == R.id.recyclerview) {
            // 半展开状态下的下滑不交给 sheet 收尾
            if (state == STATE_HALF_EXPANDED && lastDy < 0) {
                return
            } else if (state == STATE_EXPANDED && lastDy < 0) {
                // canScrollUp is read again at stop time, so it can differ from its value at the
                // last pre-scroll.
                if (canScrollUp && !delegated) {
                    return
                }
            }
        }
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }
}
