package com.renvarex.vodrama.ui.view.drama.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.renvarex.vodrama.ui.view.drama.layer.SlideDramaLayer
import com.renvarex.vodrama.widget.DispatchFlowOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 首页信息流的视频页。While this page plays, the drags [dispatchFlowOwner] (Main's bottom bar) takes over go to
 * the pager, so the feed pages from there too.
 */
class DramaSlideViewHolder(
    itemView: FrameLayout,
    val dispatchFlowOwner: DispatchFlowOwner?,
    private val scope: CoroutineScope,
) : DramaVideoViewHolder(itemView) {

    private var dispatchJob: Job? = null

    override fun bind(item: Item) {
        super.bind(item)
        findLayer(SlideDramaLayer::class.java)?.refresh()
    }

    override fun executeAction(action: Int) {
        super.executeAction(action)
        if (action == ACTION_PLAY && dispatchJob?.isActive != true) {
            dispatchJob = scope.launch { executeAction() }
        } else if (action == ACTION_STOP) {
            dispatchJob?.cancel()
            dispatchJob = null
        }
    }

    /** Hands [event], in the owner's coordinates, to the pager this page sits in. */
    fun dispatchToPager(event: MotionEvent) {
        val owner = dispatchFlowOwner as? View ?: return
        val pager = itemView.parent as? View ?: return
        val from = IntArray(2).also { owner.getLocationInWindow(it) }
        val to = IntArray(2).also { pager.getLocationInWindow(it) }
        val copy = MotionEvent.obtain(event)
        copy.offsetLocation((from[0] - to[0]).toFloat(), (from[1] - to[1]).toFloat())
        pager.dispatchTouchEvent(copy)
        copy.recycle()
    }
}
