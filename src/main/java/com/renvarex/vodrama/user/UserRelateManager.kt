/*
 * refresh and deleteRecent each launch a request in scope and report failures on pageEventFlow.
 * refresh passes non-null data to RefreshUserRelateHandler. update writes a UserRelateBean into
 * relateData for its observers.
 */
package com.renvarex.vodrama.user

import androidx.lifecycle.MutableLiveData
import com.renvarex.vodrama.base.PageEvent
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.base.launchRequest
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.UserRelateBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The user's relations from getUserRelate: favourites (addictionList) and recent watches
 * (recentList).
 */
class UserRelateManager(val api: UserApiLauncher, val scope: CoroutineScope) {

    /**
     * Observers receive each value given to update; there is no value until the first call.
     */
    val relateData = MutableLiveData<UserRelateBean?>()

    /** Emits true after recent watches were deleted. */
    val changes = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Errors of [refresh] and [deleteRecent]. */
    val pageEventFlow = MutableSharedFlow<PageEvent>()

    fun refresh() {
        // A null success answer is ignored, so refresh leaves relateData unchanged.
        scope.launchRequest<UserRelateBean>(
            block = { RequestLauncher.request { RefreshUserRelateAction(this)() } },
            pageEventFlow = pageEventFlow,
            onSuccess = { data -> data?.let(RefreshUserRelateHandler(this)) },
        )
    }

    fun update(data: UserRelateBean) {
        // The value is set directly, as LiveData.setValue requires, so update must be called on
        // the main thread.
        relateData.value = data
    }

    fun deleteRecent(dramas: List<DramaBean>) {
        // Only the dramaIds of the given dramas are sent. An empty list still sends a request.
        scope.launchRequest<Any>(
            block = { RequestLauncher.request { DeleteRecentAction(this, dramas.map { it.dramaId })() } },
            pageEventFlow = pageEventFlow,
            onSuccess = DeleteHistoryHandler(this),
            onFailed = DeleteFailedWithCode,
            onError = DeleteFailedMessage,
        )
    }
}
