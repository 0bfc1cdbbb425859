/*
 * Loads the home screen's boutique list and completes reward tasks, publishing results as LiveData
 * for observers. List data goes from HomeUseCase through RequestLauncher callbacks into
 * boutiqueList. Paging state lives in lastCursor: refresh resets it and loadMore moves it to each
 * page's nextCursor. The browser path first gets a token and stores it in the shared AppManager
 * session before requesting the list.
 */
package com.renvarex.vodrama.ui.vm

import com.renvarex.vodrama.base.manager.AppManager
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.BaseResponse
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.domain.home.usecase.HomeUseCase
import com.renvarex.vodrama.ui.model.BoutiqueListBean
import com.renvarex.vodrama.ui.model.SessionBean
import kotlinx.coroutines.launch

class HomeViewModel (
    private val homeUseCase: HomeUseCase
) : BaseViewModel() {
    val boutiqueList = MutableLiveData<BoutiqueListBean>()
    /**
     * Cursor for the next page; a page whose nextCursor is -1 stops loadMore until refresh sets it
     * back to 0.
     */
    private var lastCursor = 0

    private val pageLimit = 20

    val completeRewardTaskResult = MutableLiveData<Boolean>()

    /**
     * Returns the cached browser token, or fetches a new one; empty on failure.
     */
    private suspend fun getToken(): String {
        var token = AppManager.getInstance().session.browserToken
        if (token != null) {
            return token
        }
        // A failed request, a non-SessionBean result and a null accessToken all end as an empty
        // string, which callers read as no token.
        token = try {
            val response = mNetRepository.getBrowserToken()
            (response as? BaseResponse<*>)?.results as? SessionBean
        } catch (e: Exception) {
            null
        }?.accessToken ?: ""
        return token
    }

    fun completeRewardTask(taskType: Int, markIdx: Int) {
        // completeRewardTaskResult gets true on success and false on both API errors and thrown
        // exceptions.
        RequestLauncher.launch(this, { homeUseCase.completeRewardTask(taskType, markIdx) }, onSuccess = {
            completeRewardTaskResult.setValue(true)
        }, onApiError = { code, msg ->
            completeRewardTaskResult.setValue(false)
        }, onThrowable = { error ->
            completeRewardTaskResult.setValue(false)
        })
    }

    fun getBoutiqueListByBrowser() {
        viewModelScope.launch {
            val token = getToken()
            if (token.isEmpty()) {
                // Posting an empty bean on a missing token means observers still get a value.
                boutiqueList.postValue(BoutiqueListBean())
            } else {
                // Storing the token lets later getToken calls skip the network request.
                AppManager.getInstance().session.browserToken = token
                getBoutiqueList()
            }
        }
    }

    /**
     * call handler to get boutique data
     */
    fun getBoutiqueList() {
        RequestLauncher.launch(this, {
            // Fetches up to 1000 items from cursor 0 in one call and leaves lastCursor unchanged;
            // API errors are only logged.
            homeUseCase.getBoutiqueList(0, 1000)
        }, onSuccess = { boutique ->
            boutiqueList.setValue(boutique ?: BoutiqueListBean())
        }, onApiError = { code, msg ->
            Log.e("HomeViewModel", "zrh Failed to load boutique list: $msg")
        })
    }

    fun loadMore() {
        if (lastCursor == -1) {
            return
        }
        
        RequestLauncher.launch(
            this,
            block = { homeUseCase.getBoutiqueList(lastCursor, pageLimit) },
            onSuccess = { boutique ->
                boutique?.let {
                    // Marks the page with the cursor it came from, so observers can tell an
                    // appended page from a refresh, which uses -1.
                    it.startCursor = lastCursor
                    lastCursor = it.nextCursor
                    boutiqueList.setValue(it)
                }
            }
        )
    }

    fun refresh() {
        lastCursor = 0
        RequestLauncher.launch(
            this,
            block = { homeUseCase.getBoutiqueList(0, pageLimit) },
            onSuccess = { boutique ->
                val data = boutique ?: BoutiqueListBean()
                data.startCursor = -1 //表示刷新
                lastCursor = data.nextCursor
                boutiqueList.setValue(data)
            }
        )
    }


}
