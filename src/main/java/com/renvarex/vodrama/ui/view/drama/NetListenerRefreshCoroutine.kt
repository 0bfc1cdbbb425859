/*
 * Waits two seconds, then asks the home view model to refresh.
 */
package com.renvarex.vodrama.ui.view.drama

import kotlinx.coroutines.delay

internal suspend fun refreshHomeAfterDelay(fragment: DramaDetailFragment) {
    delay(2000L)
    fragment.homeViewModel.refresh()
}
