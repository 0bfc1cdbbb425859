/*
 * Provides a pull-to-refresh header for SmartRefreshLayout: a 32dp centred icon that spins while
 * refreshing. onStateChanged owns rotateAnimator. Refreshing creates the animator if none is
 * running. The pulling states and None cancel it. The header moves with the content and ignores
 * horizontal drags.
 */
package com.renvarex.vodrama.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.renvarex.vodrama.R

class RecommendRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {
    
    val iconView: ImageView
    var rotateAnimator: ObjectAnimator? = null
    
    /**
     * In this init block, dpToPx rounds half up: at density 2.75, 60dp becomes 165 and 32dp
     * becomes 88 (88 + 0.5 truncated).
     */
    init {
        // 设置最小高度
        minimumHeight = 60.dpToPx()
        
        // 创建icon视图
        iconView = ImageView(context).apply {
            setImageResource(R.drawable.icon_recommend_refresh)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        // 添加到布局
        val layoutParams = RelativeLayout.LayoutParams(32.dpToPx(), 32.dpToPx())
        // Centres the icon, because the parent is a RelativeLayout and the layout params set no
        // rule of their own.
        gravity = Gravity.CENTER
        addView(iconView, layoutParams)
    }
    
    // dp转px扩展函数
    fun Int.dpToPx(): Int {
        return (this * resources.displayMetrics.density + 0.5f).toInt()
    }
    
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }
    
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh -> {
                // 停止旋转动画
                rotateAnimator?.let {
                    if (it.isRunning) {
                        it.cancel()
                        rotateAnimator = null
                    }
                }
            }
            RefreshState.Refreshing -> {
                // 开始旋转动画
                if (rotateAnimator?.isRunning != true) {
                    rotateAnimator = ObjectAnimator.ofFloat(
                        iconView,
                        View.ROTATION,
                        iconView.rotation,
                        iconView.rotation + 360f
                    ).apply {
                        // Makes one linear turn every 800 ms, repeating until cancelled.
                        duration = 800
                        interpolator = LinearInterpolator()
                        repeatCount = ObjectAnimator.INFINITE
                        repeatMode = ObjectAnimator.RESTART
                        start()
                    }
                }
            }

            RefreshState.None -> {
                // 重置状态
                rotateAnimator?.let {
                    if (it.isRunning) {
                        it.cancel()
                        rotateAnimator = null
                    }
                }
            }
            else -> {}
        }
    }
    
    override fun getView(): View {
        return this
    }
    
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }
}
