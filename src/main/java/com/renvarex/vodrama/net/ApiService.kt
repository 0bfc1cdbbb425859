/*
 * Declares the app's HTTP endpoints as a Retrofit interface of suspend functions, each returning
 * the parsed body wrapped in BaseResponse with the payload type named per call. Most calls are
 * form-encoded POSTs whose HashMap entries become form fields. playHint instead sends its map as
 * GET query parameters, and apiEventTrack posts a caller-built RequestBody unchanged. The
 * interface keeps no state: Retrofit generates the implementation, and callers build the parameter
 * maps and must call from a coroutine or another suspend function.
 */
package com.renvarex.vodrama.net

import com.renvarex.vodrama.base.BaseResponse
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

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Each method only describes a request, and Retrofit builds the call from its annotations. A null
 * value inside any FieldMap or QueryMap makes Retrofit throw IllegalArgumentException before the
 * request is sent.
 */
interface ApiService {

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than from the host root.
     */
    @FormUrlEncoded
    @POST("api/fastApp/nologin/aliOneClickLogin")
    suspend fun oneKeyLogin(@FieldMap params: HashMap<String, String>): BaseResponse<TokenBean>

    @FormUrlEncoded
    @POST("/api/fastApp/nologin/loginByPhone")
    suspend fun phoneLogin(@FieldMap params: HashMap<String, String>): BaseResponse<TokenBean>

    /**
     * Logout is declared with the same TokenBean payload type as the login calls.
     */
    @FormUrlEncoded
    @POST("/api/fastApp/nologin/loginOut")
    suspend fun logout(@FieldMap params: HashMap<String, String>): BaseResponse<TokenBean>

    @FormUrlEncoded
    @POST("/api/fastApp/nologin/sendSms")
    suspend fun sendSms(@FieldMap params: HashMap<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST("/api/fastApp/nologin/getOpenidByCode")
    suspend fun silentLogin(@FieldMap params: HashMap<String, String>): BaseResponse<TokenBean>

    /**
     * Maps typed HashMap<String, Any> let callers mix numbers and strings; Retrofit's string
     * conversion turns each value into its text form before it is written as a form field.
     */
    @FormUrlEncoded
    @POST("/api/fastApp/nologin/getBrowseToken")
    suspend fun getBrowserToken(@FieldMap params: HashMap<String, Any>): BaseResponse<SessionBean>

    /**
     * addRecent and deleteRecent form a pair that differs only in path, and both take the same
     * loosely typed map.
     */
    @FormUrlEncoded
    @POST("/api/fastApp/member/addRecent")
    suspend fun addRecent(@FieldMap params: HashMap<String, Any>): BaseResponse<Any>

    @FormUrlEncoded
    @POST("/api/fastApp/member/deleteRecent")
    suspend fun deleteRecent(@FieldMap params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * The like and favorite endpoints come in add and cancel pairs returning BaseResponse<Any>, so
     * callers can only rely on the wrapper and not on a typed payload.
     */
    @FormUrlEncoded
    @POST("/api/fastApp/memberAction/like")
    suspend fun addLike(@FieldMap params: HashMap<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST("/api/fastApp/memberAction/cancelLike")
    suspend fun cancelLike(@FieldMap params: HashMap<String, String>): BaseResponse<Any>

    /**
     * addAddiction and stopAddiction post to the favorite and cancelFavorite paths, so their names
     * and their endpoints do not match word for word.
     */
    @FormUrlEncoded
    @POST("/api/fastApp/memberAction/favorite")
    suspend fun addAddiction(@FieldMap params: HashMap<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST("/api/fastApp/memberAction/cancelFavorite")
    suspend fun stopAddiction(@FieldMap params: HashMap<String, String>): BaseResponse<Any>

    /**
     * isLike and isFavorite share DramaLikeAndFavoriteBean as their payload type.
     */
    @FormUrlEncoded
    @POST("/api/fastApp/memberAction/isLike")
    suspend fun isLike(@FieldMap params: HashMap<String, String>): BaseResponse<DramaLikeAndFavoriteBean>

    @FormUrlEncoded
    @POST("/api/fastApp/memberAction/isFavorite")
    suspend fun isFavorite(@FieldMap params: HashMap<String, String>): BaseResponse<DramaLikeAndFavoriteBean>

    @FormUrlEncoded
    @POST("/api/fastApp/memberAction/favoriteList")
    suspend fun getMyFavoriteList(@FieldMap params: HashMap<String, Any>): BaseResponse<DramaListBean>

    @FormUrlEncoded
    @POST("/api/fastApp/member/getUserInfo")
    suspend fun getUserInfo(@FieldMap params: HashMap<String, String>): BaseResponse<UserInfoBean>

    /**
     * Creates a recharge order and returns a RechargeOrderBean; prepayApp is a separate request
     * that returns a PrepayAppBean.
     */
    @FormUrlEncoded
    @POST("/api/fastApp/memberRecharge/rechargeAdd")
    suspend fun addOrderID(@FieldMap params: HashMap<String, String>): BaseResponse<RechargeOrderBean>

    @FormUrlEncoded
    @POST("/api/fastApp/upay/prepayApp")
    suspend fun prepayApp(@FieldMap params: HashMap<String, String>): BaseResponse<PrepayAppBean>

    /**
     * Posts to the agreementSign endpoint; aliSubscribeResult then reads the order log details as
     * an AliSubCallBackBean.
     */
    @FormUrlEncoded
    @POST("/api/fastApp/upay/agreementSign")
    suspend fun aliSubscribe(@FieldMap params: HashMap<String, Any>): BaseResponse<AliSubscribeBean>

    @FormUrlEncoded
    @POST("/api/fastApp/upay/orderLogDetails")
    suspend fun aliSubscribeResult(@FieldMap params: HashMap<String, String>): BaseResponse<AliSubCallBackBean>

    @FormUrlEncoded
    @POST("/api/fastApp/member/getUserRelate")
    suspend fun getUserRelate(@FieldMap params: HashMap<String, String>): BaseResponse<UserRelateBean>

    @FormUrlEncoded
    @POST("/api/fastDrama/getList")
    suspend fun getList(@FieldMap params: HashMap<String, String>): BaseResponse<DramaListBean>

    @FormUrlEncoded
    @POST("/api/fastApp/drama/hotSearchList")
    suspend fun hotSearchList(@FieldMap params: HashMap<String, String>): BaseResponse<DramaSearchHotBean>

    /**
     * The payload here is a bare List<TagBean> rather than a wrapper bean, so the JSON data field
     * must be an array for parsing to succeed.
     */
    @FormUrlEncoded
    @POST("/api/fastDrama/getTags")
    suspend fun getTags(@FieldMap params: HashMap<String, String>): BaseResponse<List<TagBean>>

    @FormUrlEncoded
    @POST("/api/fastApp/drama/search")
    suspend fun searchDrama(@FieldMap params: HashMap<String, String>): BaseResponse<DramaListBean>

    @FormUrlEncoded
    @POST("/api/fastApp/drama/getBoutiqueList")
    suspend fun getBoutiqueList(@FieldMap params: HashMap<String, String>): BaseResponse<BoutiqueListBean>

    @FormUrlEncoded
    @POST("/api/fastApp/drama/getDrama")
    suspend fun getDramaDetail(@FieldMap params: HashMap<String, String>): BaseResponse<DramaDetailBean>

    @FormUrlEncoded
    @POST("/api/fastApp/strategy/compliance/resolve")
    suspend fun compliance(@FieldMap params: HashMap<String, Any>): BaseResponse<ComplianceBean>

    @FormUrlEncoded
    @POST("/api/fastApp/member/messageCenter")
    suspend fun getMessageCenter(@FieldMap params: HashMap<String, String>): BaseResponse<MessageCenterBean>

    /**
     * The recommend list is parsed into the same BoutiqueListBean as getBoutiqueList, so one
     * adapter can render either response.
     */
    @FormUrlEncoded
    @POST("/api/fastApp/drama/theater/getRecommendList")
    suspend fun getDramaRecList(@FieldMap params: HashMap<String, Any>): BaseResponse<BoutiqueListBean>

    @FormUrlEncoded
    @POST("/api/fastDrama/getDramaRankings")
    suspend fun getDramaRankings(@FieldMap params: HashMap<String, String>): BaseResponse<DramaListBean>

    @FormUrlEncoded
    @POST("/api/fastApp/memberRecharge/getList")
    suspend fun getRechargeList(@FieldMap params: HashMap<String, String>): BaseResponse<RechargeRecordListBean>

    @FormUrlEncoded
    @POST("/api/fastApp/task/finishTaskAction")
    suspend fun completeRewardTask(@FieldMap params: HashMap<String, Any>): BaseResponse<Any>

    @FormUrlEncoded
    @POST("/api/fastApp/member/getMemberFeeModel")
    suspend fun getFeeModels(@FieldMap params: HashMap<String, String>): BaseResponse<GoodsDetailBean>

    /**
     * Unlocking returns a DramaDetailBean, the same type getDramaDetail returns, so callers can
     * refresh episode state from the reply.
     */
    @FormUrlEncoded
    @POST("/api/fastApp/memberUnlock/unlockDrama")
    suspend fun unlockDrama(
        @FieldMap params: HashMap<String, String>,
    ): BaseResponse<DramaDetailBean>

    /**
     * The only GET: the map entries are appended to the URL as query parameters instead of being
     * sent as a form body.
     */
    @GET("/api/fastApp/attribution/playhint")
    suspend fun playHint(
        @QueryMap params: HashMap<String, String>,
    ): BaseResponse<OpenDramaBean>


    /**
     * No FormUrlEncoded here: the caller chooses both the content type and the encoding of the
     * RequestBody.
     */
    @POST("/api/fastApp/event/track")
    suspend fun apiEventTrack(@Body request: RequestBody): BaseResponse<Any>

}
