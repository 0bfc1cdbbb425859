/*
 * Backs a favorites screen. getFavoriteList loads the list into userFavoriteData, and
 * cancelCollection deletes the selected dramas, then reloads that list and signals the deletion
 * through onDelete. Both requests run through RequestLauncher with this view model passed in, and
 * a failed delete only shows a toast.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.domain.user.usecase.UserFavoriteUseCase
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaListBean
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.R.string as StringRes
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class UserViewModel internal constructor(
    private val userFavoriteUseCase: UserFavoriteUseCase,
) : BaseViewModel() {

    val userFavoriteData = MutableLiveData<DramaListBean?>()
    val onDelete = MutableSharedFlow<Boolean>()

    fun cancelCollection(selectedList: ArrayList<DramaBean>) {
        // Ids go to the server as one comma-joined string; for example, ids 3 and 7 become "3,7",
        // and an empty selection gives an empty string.
        val dramaIds = selectedList.map { it.id.toString() }.joinToString(",")
        RequestLauncher.launch(
            viewModel = this,
            block = {
                userFavoriteUseCase.delete(dramaIds)
            },
            onSuccess = {
                getFavoriteList()
                viewModelScope.launch {
                    // emit suspends, so it needs a coroutine here, and it is reached only after a
                    // successful delete; with no replay, a collector not subscribed at that moment
                    // misses the signal.
                    onDelete.emit(true)
                }
            },
            onApiError = { error, _ ->
                AppUtils.showToast(StringRes.delete_failed)
            },
            onThrowable = { _ ->
                AppUtils.showToast(StringRes.delete_failed)
            },
        )
    }

    fun getFavoriteList() {
        // A null response is replaced by an empty DramaListBean, so observers of userFavoriteData
        // get a non-null value after each successful load.
        RequestLauncher.launch(
            viewModel = this,
            showLoading = true,
            block = {
                userFavoriteUseCase.getFavoriteList()
            },
            onSuccess = {
                userFavoriteData.value = it ?: DramaListBean()
            },
        )
    }
}
