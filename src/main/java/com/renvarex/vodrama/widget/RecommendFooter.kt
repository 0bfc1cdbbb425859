/*
 * Provides a load-more footer for SmartRefreshLayout that shows a text label and a Lottie
 * animation. onStateChanged starts the animation for Loading and LoadReleased and stops it for
 * None and PullUpToLoad. onStartAnimator and onFinish also start and stop it around a load.
 * setNoMoreData switches the label to its end-of-list text.
 */
package com.renvarex.vodrama.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.renvarex.vodrama.databinding.LayoutRecommendLoadMoreBinding
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.LottieUtils

class RecommendFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {
    
    /**
     * Inflated without attaching, then added in init, so the root view's own layout params are
     * kept.
     */
    val binding: LayoutRecommendLoadMoreBinding = LayoutRecommendLoadMoreBinding.inflate(LayoutInflater.from(context), this, false)
    
    init {
        // 设置最小高度
        minimumHeight = AppUtils.dp2px(60)
        
        // 添加binding的根布局
        addView(binding.root)
    }
    
    // 启动GIF动画
    fun startGifAnimation() {
        // Skips the animation when ivImg's context is not an Activity or when AppUtils reports
        // that activity invalid.
        val activity = binding.ivImg.context as? Activity
        if (AppUtils.isActivityInvalid(activity)) {
            return
        }
        binding.ivImg.visibility = View.VISIBLE
        // Playback is handed to LottieUtils.runAfterReady rather than called directly, so play
        // waits until that helper treats the view as ready.
        LottieUtils.runAfterReady(binding.ivImg) { view -> LottieUtils.play(view) }

    }
    
    // 停止GIF动画
    fun stopGifAnimation() {
        val activity = binding.ivImg.context as? Activity
        if (AppUtils.isActivityInvalid(activity)) {
            return
        }
        binding.ivImg.pauseAnimation()
        binding.ivImg.cancelAnimation()
    }
    
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }
    
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }
    
    /**
     * Stops the animation whether or not loading succeeded. Returning 0 adds no delay before the
     * footer closes.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        stopGifAnimation()
        return 0
    }
    
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        startGifAnimation()
    }
    
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.None, RefreshState.PullUpToLoad -> stopGifAnimation()
            RefreshState.Loading, RefreshState.LoadReleased -> {
                // Resetting the label here also overwrites any earlier no-more-data text once
                // loading starts again.
                binding.tvLoadMore.text = "正在加载中..."
                startGifAnimation()
            }

            else -> {}
        }
    }
    
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // A false value leaves the label unchanged. The next Loading or LoadReleased state resets
        // it.
        if (noMoreData) {
            stopGifAnimation()
            binding.tvLoadMore.text = "没有更多了"
        }
        return super.setNoMoreData(noMoreData)
    }
    
    override fun getView(): View {
        return this
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }
}
