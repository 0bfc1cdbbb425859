package com.renvarex.vodrama.user

import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.base.launchRequest
import com.renvarex.vodrama.base.manager.AppManager
import kotlinx.coroutines.CoroutineScope
import java.util.Collections

/**
 * Likes and favourites: each call goes to the server and answers [callback] with whether it took.
 * A drama with a request of the same kind in flight is not sent again.
 */
class UserInteractionRepository(val api: UserApiLauncher, private val scope: CoroutineScope) {

    /** Dramas with a like or favourite request in flight. */
    val likeIds: MutableSet<String> = Collections.synchronizedSet(HashSet())
    val addictionIds: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Ends the request in flight for [dramaId]. */
    fun updateIds(ids: MutableSet<String>, dramaId: String) {
        ids.remove(dramaId)
    }

    /** A favourite changed: the favourites list is fetched again. */
    fun onFinished() {
        AppManager.getInstance().userRelate.refresh()
    }

    fun like(dramaId: String, callback: ((Boolean) -> Unit)?) {
        if (!likeIds.add(dramaId)) return
        scope.launchRequest<Any>(
            block = { RequestLauncher.request { AddLikeCall(this, dramaId)() } },
            onSuccess = { AddLikeSuccess(this, dramaId, callback)(null) },
            onFailed = AddLikeErrorWithCode(this, dramaId, callback)::invoke,
            onError = AddLikeError(this, dramaId, callback)::invoke,
        )
    }

    fun cancelLike(dramaId: String, callback: ((Boolean) -> Unit)?) {
        if (!likeIds.add(dramaId)) return
        scope.launchRequest<Any>(
            block = { RequestLauncher.request { CancelLikeCall(this, dramaId)() } },
            onSuccess = { CancelLikeSuccess(this, dramaId, callback)(null) },
            onFailed = CancelLikeErrorWithCode(this, dramaId, callback)::invoke,
            onError = CancelLikeError(this, dramaId, callback)::invoke,
        )
    }

    fun favorite(dramaId: String, callback: ((Boolean) -> Unit)?) {
        if (!addictionIds.add(dramaId)) return
        scope.launchRequest<Any>(
            block = { RequestLauncher.request { AddAddictionCall(this, dramaId)() } },
            onSuccess = { AddAddictionSuccess(this, dramaId, callback)(null) },
            onFailed = AddAddictionErrorWithCode(this, dramaId, callback)::invoke,
            onError = AddAddictionError(this, dramaId, callback)::invoke,
        )
    }

    fun cancelFavorite(dramaId: String, callback: ((Boolean) -> Unit)?) {
        if (!addictionIds.add(dramaId)) return
        scope.launchRequest<Any>(
            block = { RequestLauncher.request { StopAddictionCall(this, dramaId)() } },
            onSuccess = { StopAddictionSuccess(this, dramaId, callback)(null) },
            onFailed = StopAddictionErrorWithCode(this, dramaId, callback)::invoke,
            onError = StopAddictionError(this, dramaId, callback)::invoke,
        )
    }
}
