package com.renvarex.vodrama.ui.view.drama.adapter

/**
 * Suspends for as long as the dispatch flow keeps emitting. It returns at once if the owner or its
 * flow is null.
 */
suspend fun DramaSlideViewHolder.executeAction() {
    dispatchFlowOwner?.let {
        it.dispatchFlow?.collect(FragmentEventHandler(0, this))
    }
}
