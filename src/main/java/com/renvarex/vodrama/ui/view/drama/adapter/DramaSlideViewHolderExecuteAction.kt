package com.renvarex.vodrama.ui.view.drama.adapter

/**
 * Suspends for as long as the dispatch flow keeps emitting. It returns at once if there is no
 * owner.
 */
suspend fun DramaSlideViewHolder.executeAction() {
    dispatchFlowOwner?.let {
        it.dispatchFlow.collect { event -> dispatchToPager(event) }
    }
}
