/*
 * Builds a parameter map for each backend call and hands it to ApiService, returning its
 * BaseResponse unchanged. Each method starts from one of two base maps holding appId, channelNum
 * and the replaceShortDramaWithVideo setting, then adds or removes keys for its endpoint. The
 * String map needs numbers turned into strings with toString, while the Any map lets Int, Long and
 * Boolean values pass as they are. Base maps are rebuilt on every call, so channel or AppManager
 * config changes apply to the next request and no map is shared between calls.
 */
package com.renvarex.vodrama.net

import com.renvarex.vodrama.util.MMKVUtil
import android.os.Build

import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.BaseResponse
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.ui.model.AliSubCallBackBean
import com.renvarex.vodrama.ui.model.AliSubscribeBean
import com.renvarex.vodrama.ui.model.BoutiqueListBean
import com.renvarex.vodrama.ui.model.ComplianceBean
import com.renvarex.vodrama.ui.model.DramaDetailBean
import com.renvarex.vodrama.ui.model.DramaLikeAndFavoriteBean
import com.renvarex.vodrama.ui.model.DramaListBean
import com.renvarex.vodrama.ui.model.DramaSearchHotBean
import com.renvarex.vodrama.ui.model.GoodsDetailBean
import com.renvarex.vodrama.ui.model.MessageCenterBean
import com.renvarex.vodrama.ui.model.OpenDramaBean
import com.renvarex.vodrama.ui.model.PrepayAppBean
import com.renvarex.vodrama.ui.model.RechargeOrderBean
import com.renvarex.vodrama.ui.model.RechargeRecordListBean
import com.renvarex.vodrama.ui.model.SessionBean
import com.renvarex.vodrama.ui.model.TagBean
import com.renvarex.vodrama.ui.model.TokenBean
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.ui.model.UserRelateBean
import com.renvarex.vodrama.util.AppContextHolder
import com.renvarex.vodrama.util.ChannelUtil

/**
 * ApiService is the only dependency; the class holds no other state.
 */
class NetRepository(val apiService: ApiService) {
    /**
     * The channel is looked up again on each call rather than cached, using the MyApp instance as
     * context.
     */
    private fun channelNum():String = ChannelUtil.instance.getChannel(MyApp.getInstance())

    /**
     * Mixed-type base map; it passes the config value through without the forceReplace override
     * that getStringMap applies.
     */
    private fun getAnyMap(): HashMap<String, Any> {
        return hashMapOf(
            "appId" to APP_ID,
            "channelNum" to channelNum(),
            "replaceShortDramaWithVideo" to AppManager.getInstance().appConfig.replaceShortDramaWithVideo()
        )
    }

    /**
     * String-only base map. When forceReplace is set, replaceShortDramaWithVideo is sent as "1"
     * whatever the config method returns.
     */
    private fun getStringMap(): HashMap<String, String> {
        return hashMapOf(
            "appId" to APP_ID,
            "channelNum" to channelNum(),
            "replaceShortDramaWithVideo" to if (AppManager.getInstance().appConfig.forceReplace
            ) "1" else AppManager.getInstance().appConfig.replaceShortDramaWithVideo()
        )
    }


    // 短信验证码
    suspend fun sendSms(phone: String): BaseResponse<Any> {
        val map = getStringMap()
        map["phone"] = phone
        return apiService.sendSms(map)
    }

    // 自动登录
    suspend fun silentLogin(): BaseResponse<TokenBean> {
        val map = getStringMap()
        // Dropping the replace flag leaves only appId and channelNum from the base map, plus the
        // login keys added below.
        map.remove("replaceShortDramaWithVideo")
        // The value stored under device_id is sent as code; logout sends the same stored value.
        map["code"] = MMKVUtil.getString("device_id")
        map["phoneOs"] = "1"
        // Joins the device fields with underscores: brand B, model M and release 13 give
        // "B_M_ANDROID_13". phoneLogin builds the same string.
        map["phoneBrand"] = "${Build.BRAND}_${Build.MODEL}_ANDROID_${Build.VERSION.RELEASE}"
        return apiService.silentLogin(map)
    }

    // 一键登录
    suspend fun oneKeyLogin(accessToken: String): BaseResponse<TokenBean> {
        val map = getStringMap()
        map["accessToken"] = accessToken
        return apiService.oneKeyLogin(map)
    }

    // 短信验证码登录
    suspend fun phoneLogin(phone: String, code: String): BaseResponse<TokenBean> {
        val map = getStringMap()
        map["phone"] = phone
        map["verifyCode"] = code
        map["phoneOs"] = "1"
        map["phoneBrand"] = "${Build.BRAND}_${Build.MODEL}_ANDROID_${Build.VERSION.RELEASE}"
        return apiService.phoneLogin(map)
    }

    // 退出登录
    suspend fun logout(): BaseResponse<TokenBean> {
        val map = getStringMap()
        map["code"] = MMKVUtil.getString("device_id")
        return apiService.logout(map)
    }

    // 获取浏览器token
    suspend fun getBrowserToken(): BaseResponse<SessionBean> {
        val map = getAnyMap()
        // Trimmed the same way as silentLogin, so only appId and channelNum go out.
        map.remove("replaceShortDramaWithVideo")
        return apiService.getBrowserToken(map)
    }

    // 合规接口
    suspend fun compliance(): BaseResponse<ComplianceBean> {
        val map = getAnyMap()
        // Adds the installed version name, read through the application context.
        map["version"] = ChannelUtil.getVersionName(AppContextHolder.getAppContext())
        return apiService.compliance(map)
    }

    suspend fun getUserInfo(): BaseResponse<UserInfoBean> {
        val map = getStringMap()
        return apiService.getUserInfo(map)
    }

    suspend fun getUserRelate(): BaseResponse<UserRelateBean> {
        val map = getStringMap()
        return apiService.getUserRelate(map)
    }

    suspend fun getTags(): BaseResponse<List<TagBean>> {
        val map = getStringMap()
        return apiService.getTags(map)
    }

    // 搜索热搜
    suspend fun hotSearchList(): BaseResponse<DramaSearchHotBean> {
        val map = getStringMap()
        return apiService.hotSearchList(map)
    }

    /**
     * tagIds is left out when null or empty rather than sent blank. Because limit defaults to 15,
     * getList(2, null) sends page "2" and limit "15" with no tagIds key.
     */
    suspend fun getList(page: Int, tagIds: String?, limit: Int = 15): BaseResponse<DramaListBean> {
        val map = getStringMap()
        map["page"] = page.toString()
        if (!tagIds.isNullOrEmpty()) {
            map["tagIds"] = tagIds
        }
        map["limit"] = limit.toString()
        return apiService.getList(map)
    }

    suspend fun getFeeModels(type: Int): BaseResponse<GoodsDetailBean> {
        val map = getStringMap()
        map["type"] = type.toString()
        return apiService.getFeeModels(map)
    }

    suspend fun getRechargeList(page: Int): BaseResponse<RechargeRecordListBean> {
        val map = getStringMap()
        map["page"] = page.toString()
        // The recharge record page size is fixed at 20, whatever page is asked for.
        map["pageSize"] = "20"
        return apiService.getRechargeList(map)
    }

    // 单剧目集购买
    suspend fun addOrderID(
        encryptionId: String,
        dramaId: String = "",
        seriesNum: String = "",
        dramaName: String = ""
    ): BaseResponse<RechargeOrderBean> {
        // The optional fields default to "" and are added only when non-empty, so a call with just
        // encryptionId sends no dramaId, seriesNum or dramaName keys.
        val map = getStringMap()
        map["encryptionId"] = encryptionId
        if (dramaId.isNotEmpty()) {
            map["dramaId"] = dramaId
        }
        if (seriesNum.isNotEmpty()) {
            map["seriesNum"] = seriesNum
        }
        if (dramaName.isNotEmpty()) {
            map["dramaName"] = dramaName
        }
        return apiService.addOrderID(map)
    }

    /**
     * 短剧搜索
     */
    suspend fun searchDrama(keyword: String): BaseResponse<DramaListBean> {
        val map = getStringMap()
        // Surrounding whitespace is stripped, so a keyword of only spaces goes out as an empty
        // string.
        map["keyword"] = keyword.trim()
        return apiService.searchDrama(map)
    }

    suspend fun getDramaRecList(page: Int, limit: Int): BaseResponse<BoutiqueListBean> {
        // Built on the Any map, so page and limit go out as Int values, unlike getList, which
        // sends them as strings.
        val map = getAnyMap()
        map["page"] = page
        map["limit"] = limit
        return apiService.getDramaRecList(map)
    }

    suspend fun getBoutiqueList(nextCursor: Int, limit: Int): BaseResponse<BoutiqueListBean> {
        val map = getStringMap()
        // boutiqueType is fixed at "1". The cursor the caller passes for the next page is sent as
        // a string.
        map["boutiqueType"] = "1"
        map["cursor"] = nextCursor.toString()
        map["limit"] = limit.toString()
        return apiService.getBoutiqueList(map)
    }

    //完成指定任务
    suspend fun completeRewardTask(
        taskType: Int,
        markIdx: Int
    ): BaseResponse<Any> {
        val map = getAnyMap()
        map["taskType"] = taskType
        map["markIdx"] = markIdx
        // moreTimesFlag is always sent as 1. Only the task type and index vary.
        map["moreTimesFlag"] = 1
        return apiService.completeRewardTask(map)
    }

    suspend fun isFavorite(dramaId: String): BaseResponse<DramaLikeAndFavoriteBean> {
        val map = getStringMap()
        map["dramaId"] = dramaId
        return apiService.isFavorite(map)
    }

    suspend fun getFavoriteList(): BaseResponse<DramaListBean> {
        val map = getAnyMap()
        return apiService.getMyFavoriteList(map)
    }

    suspend fun isLike(dramaId: String): BaseResponse<DramaLikeAndFavoriteBean> {
        val map = getStringMap()
        map["dramaId"] = dramaId
        return apiService.isLike(map)
    }

    suspend fun deleteRecent(dramaIds: String): BaseResponse<Any> {
        val map = getAnyMap()
        map["dramaIds"] = dramaIds
        return apiService.deleteRecent(map)
    }

    suspend fun playHint(
        oaid: String,
        androidId: String,
        ip: String,
        ua: String,
        clientTimeMs: String,
        duanju_id: String?
    ): BaseResponse<OpenDramaBean> {
        val map = getStringMap()
        map["oaid"] = oaid
        map["androidId"] = androidId
        map["ip"] = ip
        map["ua"] = ua
        map["clientTimeMs"] = clientTimeMs
        // A null duanju_id is sent as an empty string, so the key is always present.
        map["duanju_id"] = duanju_id ?: ""
        return apiService.playHint(map)
    }

    suspend fun getDramaDetail(
        dramaId: String,
        tagRelationFlag: Boolean
    ): BaseResponse<DramaDetailBean> {
        val map = getStringMap()
        map["id"] = dramaId
        // When the flag is false, the key is left out rather than sent as "0".
        if (tagRelationFlag) {
            map["tagRelationFlag"] = "1"
        }
        return apiService.getDramaDetail(map)
    }

    suspend fun getDramaRankings(
        page: Int,
        limit: Int = 15,
    ): BaseResponse<DramaListBean> {
        // limit defaults to 15, the same as getList.
        val map = getStringMap()
        map["page"] = page.toString()
        map["limit"] = limit.toString()
        return apiService.getDramaRankings(map)
    }

    suspend fun addRecent(
        dramaId: String,
        seriesId: String,
        seriesNum: String,
        playSecondAccurate: Long
    ): BaseResponse<Any> {
        val map = getAnyMap()
        map["dramaId"] = dramaId
        map["seriesId"] = seriesId
        map["seriesNum"] = seriesNum
        // Through the Any map, the play position keeps its Long type.
        map["playSecondAccurate"] = playSecondAccurate
        return apiService.addRecent(map)
    }

    suspend fun getMessageCenter(): BaseResponse<MessageCenterBean> {
        val map = getStringMap()
        return apiService.getMessageCenter(map)
    }

    suspend fun addAddiction(dramaId: String): BaseResponse<Any> {
        val map = getStringMap()
        map["dramaId"] = dramaId
        return apiService.addAddiction(map)
    }

    suspend fun addLike(dramaId: String): BaseResponse<Any> {
        val map = getStringMap()
        map["dramaId"] = dramaId
        return apiService.addLike(map)
    }

    suspend fun cancelLike(dramaId: String): BaseResponse<Any> {
        val map = getStringMap()
        map["dramaId"] = dramaId
        return apiService.cancelLike(map)
    }

    suspend fun stopAddiction(
       dramaIds: String
    ): BaseResponse<Any> {
        // dramaIds goes out as the one String the caller passes; the format is up to the caller.
        val map = getStringMap()
        map["dramaIds"] = dramaIds
        return apiService.stopAddiction(map)
    }

    // 预支付
    suspend fun prepayApp(encryptionId: String, payType: String): BaseResponse<PrepayAppBean> {
        val map = getStringMap()
        map["encryptionId"] = encryptionId
        // The payType argument is sent under the key appPayType, the same key aliSubscribe uses.
        map["appPayType"] = payType
        return apiService.prepayApp(map)
    }
    suspend fun unlockDrama(encryptionId: String,seriesNum: String): BaseResponse<DramaDetailBean> {
        val map = getStringMap()
        map["encryptionId"] = encryptionId
        map["seriesNum"] = seriesNum
        return apiService.unlockDrama(map)
    }
    suspend fun aliSubscribe(encryptionId: String, payType: String,periodType: String,period: String): BaseResponse<AliSubscribeBean> {
        // Built on the Any map, so app can be sent as the Boolean true next to the String fields.
        val map = getAnyMap()
        map["encryptionId"] = encryptionId
        map["appPayType"] = payType
        map["app"] = true
        map["periodType"] = periodType
        map["period"] = period
        return apiService.aliSubscribe(map)
    }
    suspend fun aliSubscribeResult(termOrdId: String): BaseResponse<AliSubCallBackBean> {
        val map = getStringMap()
        // Only termOrdId is added to the base map.
        map["termOrdId"] = termOrdId
        return apiService.aliSubscribeResult(map)
    }
}
