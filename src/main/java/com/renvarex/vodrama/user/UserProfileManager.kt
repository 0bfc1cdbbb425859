package com.renvarex.vodrama.user

import com.renvarex.vodrama.base.PageEvent
import com.renvarex.vodrama.base.launchRequest
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.util.MMKVUtil
import com.renvarex.vodrama.util.fromJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The user's profile from getUserInfo: name, VIP state and coins. The last profile is kept under
 * [cacheKey] and read back at start.
 */
class UserProfileManager(val api: UserApiLauncher, private val scope: CoroutineScope) {

    val cacheKey = "user_info_cache"
    val userInfoKey = "user_info"
    val vipKey = "user_vip"

    var userInfo: UserInfoBean? = MMKVUtil.getString(cacheKey).fromJson<UserInfoBean>()
        set(value) {
            field = value
            balanceFlow.value = coins(value)
        }

    /** True once this process has had a profile from the server. */
    var loaded = false

    /** The coin balance, following [userInfo]. */
    val balanceFlow = MutableStateFlow(coins(userInfo))

    @Suppress("UNCHECKED_CAST")
    val userInfoFlow: SharedFlow<UserInfoBean?>
        get() = api.flow(userInfoKey) as SharedFlow<UserInfoBean?>

    /** The name shown when the profile has neither a member name nor a phone. */
    val nickName: String
        get() = userInfo?.memberName?.takeIf { it.isNotEmpty() } ?: "游客${userInfo?.id ?: ""}"

    fun isVip(): Boolean = userInfo?.vipStatus == 2

    fun hasEnoughCoins(price: Int): Boolean = balanceFlow.value >= price

    fun refresh() {
        scope.launchRequest<UserInfoBean>(
            block = { RefreshUserInfoAction(this)() as PageEvent },
            onSuccess = { data -> if (data != null) RefreshUserInfoHandler(this)(data) else RefreshUserInfoCallback(this)("") },
            onFailed = RefreshUserInfoCallbackWithCode(this),
            onError = RefreshUserInfoCallback(this),
        )
    }

    private fun coins(info: UserInfoBean?): Int = info?.run {
        coinRechargeRemain + coinGiveRemain + coinSignRemain + coinTaskRemain
    } ?: 0
}
