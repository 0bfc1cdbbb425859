package com.renvarex.vodrama.ui.vm

import android.util.Log
import androidx.lifecycle.c0_2
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.BaseResponse
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.launchRequest
import com.renvarex.vodrama.base.manager.UserManager
import com.renvarex.vodrama.domain.home.usecase.HomeUseCase
import com.renvarex.vodrama.ui.model.BoutiqueListBean
import com.renvarex.vodrama.ui.model.SessionBean
import kotlinx.coroutines.launch

class HomeViewModel (
    private val homeUseCase: HomeUseCase
) : BaseViewModel() {
    val boutiqueList = c0_2<BoutiqueListBean>()
    private var lastCursor = 0

    private val pageLimit = 20

    val completeRewardTaskResult = c0_2<Boolean>()

    /**
     * Returns the cached browser token, or fetches a new one; empty on failure.
     */
    private suspend fun getToken(): String {
        var token = UserManager.getInstance().browserSession.accessToken as String?
        if (token != null) {
            return token
        }
        token = try {
            val response = mNetRepository.getBrowserToken()
            (response as? BaseResponse<*>)?.results as? SessionBean
        } catch (e: Exception) {
            null
        }?.accessToken ?: ""
        return token
    }

    fun completeRewardTask(taskType: Int, markIdx: Int) {
        // Both failure paths post false, so observers get a result either way.
        launchRequest(true, { homeUseCase.completeRewardTask(taskType, markIdx) }, onSuccess = {
            completeRewardTaskResult.i(true)
        }, onFailed = { code, msg ->
            completeRewardTaskResult.i(false)
        }, onError = { error ->
            completeRewardTaskResult.i(false)
        })
    }

    fun getBoutiqueListByBrowser() {
        viewModelScope.launch {
            val token = getToken()
            // An empty token means the fetch failed or returned no session, so observers get an
            // empty list.
            if (token.isEmpty()) {
                boutiqueList.h(BoutiqueListBean())
            } else {
                // Storing the fetched token lets later getToken() calls return it without another
                // request.
                UserManager.getInstance().browserSession.accessToken = token
                getBoutiqueList()
            }
        }
    }

    /**
     * call handler to get boutique data
     */
    fun getBoutiqueList() {
        launchRequest(true, {
            // This fetches one 1000-item page from the start and leaves lastCursor unchanged.
            homeUseCase.getBoutiqueList(0, 1000)
        }, onSuccess = { boutique ->
            boutiqueList.i(boutique ?: BoutiqueListBean())
        }, onFailed = { code, msg ->
            Log.e("HomeViewModel", "zrh Failed to load boutique list: $msg")
        })
    }

    fun loadMore() {
        // A cursor of -1 ends paging: no request is made until refresh() puts the cursor back to
        // 0.
        if (lastCursor == -1) {
            return
        }
        
        launchRequest(
            true,
            request = { homeUseCase.getBoutiqueList(lastCursor, pageLimit) },
            onSuccess = { boutique ->
                boutique?.let {
                    // This records the cursor the page was requested from, before lastCursor moves
                    // on, so observers can place the page. Refresh marks its page with -1 instead.
                    it.startCursor = lastCursor
                    lastCursor = it.nextCursor
                    boutiqueList.i(it)
                }
            }
        )
    }

    fun refresh() {
        // If the refresh fails, the cursor stays 0, so the next loadMore() fetches the first page
        // again.
        lastCursor = 0
        launchRequest(
            true,
            request = { homeUseCase.getBoutiqueList(0, pageLimit) },
            onSuccess = { boutique ->
                val data = boutique ?: BoutiqueListBean()
                data.startCursor = -1 //表示刷新
                lastCursor = data.nextCursor
                boutiqueList.i(data)
            },
            onFailed = { code, msg ->
            }
        )
    }


}
