/*
 * Applies fetched user info: stores it on the owner, marks it loaded, caches it as JSON in MMKV
 * under cacheKey, sets the analytics user id and posts it under userInfoKey.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.util.MMKVUtil
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.util.GsonUtil

class RefreshUserInfoHandler(private val owner: UserProfileManager) :
    Function1<UserInfoBean, Unit> {
    override fun invoke(data: UserInfoBean) {
        val old = owner.userInfo
        // Publish the VIP flag only when a known status has changed
        if (old != null && old.vipStatus != data.vipStatus) {
            // Setting userInfo before the post means the owner already holds the new data when
            // vipKey is posted.
            owner.userInfo = data
            // Posts true only when vipStatus is 2; any other value posts false.
            owner.api.post(owner.vipKey, data.vipStatus == 2)
        }
        owner.userInfo = data
        owner.loaded = true
        val json = if (data == null) "" else GsonUtil.instance.gson.toJson(data)
        MMKVUtil.put(owner.cacheKey, json)
        AnalyticsTracker.setUserId(data.id.toString())
        owner.api.post(owner.userInfoKey, data)
    }
}
