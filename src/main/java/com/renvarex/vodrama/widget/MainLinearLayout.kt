/*
 * Passes touches to the children until the finger moves past the touch slop, then claims the
 * gesture: the children get a cancel, and copies of the remaining events, led by a synthetic down,
 * go out on dispatchFlow until up or cancel. Emission runs in a lazily built main-thread scope
 * that is cancelled on detach.
 */
package com.renvarex.vodrama.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.sqrt

class MainLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), DispatchFlowOwner {

    /**
     * With no replay and no extra buffer, emit suspends until each current collector has taken the
     * event, and the event is dropped when no one is collecting.
     */
    override val dispatchFlow: MutableSharedFlow<MotionEvent> = MutableSharedFlow() // replay=0

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    // 懒创建的协程作用域（首次使用时创建）
    private var scope: CoroutineScope? = null

    private val downPoint = PointF()

    private var intercepting = false

    fun getScope(): CoroutineScope {
        return scope ?: run {
            val s = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            scope = s
            s
        }
    }

    // 发送事件，结束后回收
    private suspend fun emitAndRecycle(event: MotionEvent) {
        try {
            dispatchFlow.emit(event)
        } finally {
            // Every event passed in is a copy from obtain, so it is recycled here even when
            // emission is cancelled part way.
            event.recycle()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val a = ev.actionMasked
        if (intercepting) {
            // The up or cancel that ends the gesture is emitted as well, before the children get
            // their cancel below.
            getScope().launch { emitAndRecycle(MotionEvent.obtain(ev)) }
            if (a != MotionEvent.ACTION_UP && a != MotionEvent.ACTION_CANCEL) {
                return true
            }
            intercepting = false
            val c = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
            return try {
                super.dispatchTouchEvent(c)
            } finally {
                c.recycle()
            }
        }
        when (a) {
            MotionEvent.ACTION_DOWN -> {
                downPoint.x = ev.x; downPoint.y = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = downPoint.x - ev.x
                val dy = downPoint.y - ev.y
                // Straight-line distance from the down point: with a slop of 8 px, a move of 6 px
                // on each axis gives about 8.49 and starts interception.
                if (sqrt(dy * dy + dx * dx) > touchSlop) {
                    intercepting = true
                    val c = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
                    try {
                        super.dispatchTouchEvent(c)
                    } finally {
                        c.recycle()
                    }
                    getScope().launch {
                        val d = MotionEvent.obtain(ev)
                        d.action = MotionEvent.ACTION_DOWN
                        emitAndRecycle(d)
                    }
                    getScope().launch { emitAndRecycle(MotionEvent.obtain(ev)) }
                    return true
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        // Pending emissions are cancelled, and nulling the field makes getScope build a fresh
        // scope if the view is attached again.
        scope?.cancel()
        scope = null
        super.onDetachedFromWindow()
    }

}
