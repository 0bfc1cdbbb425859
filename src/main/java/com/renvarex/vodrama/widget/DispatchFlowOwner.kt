package com.renvarex.vodrama.widget

import android.view.MotionEvent
import kotlinx.coroutines.flow.MutableSharedFlow

/** A view that hands the touch events it intercepts to whoever collects dispatchFlow. */
interface DispatchFlowOwner {
    val dispatchFlow: MutableSharedFlow<MotionEvent>
}
