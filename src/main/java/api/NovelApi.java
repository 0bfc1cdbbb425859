/*
 * Declares, as a Retrofit service interface, every HTTP endpoint the client calls, so that an
 * implementation built by Retrofit turns each method call into one request. Each method pairs a
 * request line with a parameter map and a response type. Map entries become URL query parameters,
 * or form fields where the method is form-encoded. The reply is parsed into the declared package
 * bean, or returned as an unparsed body. Methods return RxJava Observables, so nothing is sent
 * until a subscriber arrives, and each new subscription sends the request again. The interface
 * holds no state: base URL, converters and call adapter all belong to the Retrofit instance that
 * creates it.
 */
package api;

import com.google.gson.JsonObject;
import com.onlinenovel.base.bean.BasePackageBean;
import com.onlinenovel.base.bean.model.chapter.BookChapterContentResultPackage;
import com.onlinenovel.base.bean.model.drama.SDA_ConsumerRecordPackage;
import com.onlinenovel.base.bean.model.drama.SDA_DeviceLoginPackage;
import com.onlinenovel.base.bean.model.drama.SDA_DramaKFreeRechargeListPackage;
import com.onlinenovel.base.bean.model.drama.SDA_DramaPhoneLoginPackage;
import com.onlinenovel.base.bean.model.drama.SDA_DramaRecPackage;
import com.onlinenovel.base.bean.model.drama.SDA_DramaSmsCodePackage;
import com.onlinenovel.base.bean.model.drama.SDA_DramaTaskInfoPackage;
import com.onlinenovel.base.bean.model.drama.SDA_RechargeRecordPackage;
import com.onlinenovel.base.bean.model.drama.SDA_UserInfoPackage;
import com.onlinenovel.base.bean.model.drama.SDA_UserRelatePackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicEnvConfigPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicFeeModelsPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicHomeDramaListDetailRecPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicHomeDramaListRecPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicMainRecTagItemListPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicMainRecTagsPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicPrepayAppPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicRechargeOrderPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaHelpQuestionDetailPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaHelpQuestionListPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaUserFeedbackListPackage;
import com.onlinenovel.base.bean.model.packges.BaseBlockListPackage;
import com.onlinenovel.base.bean.model.packges.BaseBlockSetResultPackage;
import com.onlinenovel.base.bean.model.packges.BaseCommentListPackage;
import com.onlinenovel.base.bean.model.packges.BaseCuidPackage;
import com.onlinenovel.base.bean.model.packges.BaseDiscoverAllPackage;
import com.onlinenovel.base.bean.model.packges.BaseDiscoverMenuPackage;
import com.onlinenovel.base.bean.model.packges.BaseDiscoverMorePackage;
import com.onlinenovel.base.bean.model.packges.BasePublishCommentPackage;
import com.onlinenovel.base.bean.model.packges.BaseRegisterRewardPackage;
import com.onlinenovel.base.bean.model.packges.BaseRewardListPackage;
import com.onlinenovel.base.bean.model.packges.BaseSendRewardPackage;
import com.onlinenovel.base.bean.model.packges.BaseSplashAdvertPackage;
import com.onlinenovel.base.bean.model.packges.BookAutoPayTaskPackage;
import com.onlinenovel.base.bean.model.packges.BookBuyMultiPackage;
import com.onlinenovel.base.bean.model.packges.BookBuySinglePackage;
import com.onlinenovel.base.bean.model.packges.BookChapterPackage;
import com.onlinenovel.base.bean.model.packges.BookCommentDetailPackage;
import com.onlinenovel.base.bean.model.packges.BookDetailInfoPackge;
import com.onlinenovel.base.bean.model.packges.BookEndRecPackage;
import com.onlinenovel.base.bean.model.packges.BookInfoRecommendPackage;
import com.onlinenovel.base.bean.model.packges.BookMoreBuyInfoPackage;
import com.onlinenovel.base.bean.model.packges.BookShelfBooksUpdatePackage;
import com.onlinenovel.base.bean.model.packges.BookShelfDownloadPackage;
import com.onlinenovel.base.bean.model.packges.CommentLikePackage;
import com.onlinenovel.base.bean.model.packges.NA_AdmobRewardPackge;
import com.onlinenovel.base.bean.model.packges.NA_DoSgnPackge;
import com.onlinenovel.base.bean.model.packges.NA_GetTaskRewardPackge;
import com.onlinenovel.base.bean.model.packges.NA_SignInfoPackge;
import com.onlinenovel.base.bean.model.packges.NA_TaskListPackge;
import com.onlinenovel.base.bean.model.packges.ProblemDetailPackage;
import com.onlinenovel.base.bean.model.packges.ProblemListPackage;
import com.onlinenovel.base.bean.model.packges.RechargeInfoListPackage;
import com.onlinenovel.base.bean.model.packges.RechargeUploadOrderPackage;
import com.onlinenovel.base.bean.model.packges.RechrageCreateOrderPackage;
import com.onlinenovel.base.bean.model.packges.SearchRecPackage;
import com.onlinenovel.base.bean.model.packges.SearchResultPackage;
import com.onlinenovel.base.bean.model.packges.UserAllTasksPackage;
import com.onlinenovel.base.bean.model.packges.UserBillPackage;
import com.onlinenovel.base.bean.model.packges.UserChapterUnclockPackage;
import com.onlinenovel.base.bean.model.packges.UserDeleteReadRecordPackage;
import com.onlinenovel.base.bean.model.packges.UserDiscountTaskRewardPackage;
import com.onlinenovel.base.bean.model.packges.UserInfoModifyPackage;
import com.onlinenovel.base.bean.model.packges.UserInfoPackage;
import com.onlinenovel.base.bean.model.packges.UserLoginPackage;
import com.onlinenovel.base.bean.model.packges.UserMessageDetailPackage;
import com.onlinenovel.base.bean.model.packges.UserMessageListPackage;
import com.onlinenovel.base.bean.model.packges.UserReadRecordPackage;
import com.onlinenovel.base.bean.model.packges.UserReadingTimeTaskRewardPackage;
import com.onlinenovel.base.bean.model.packges.UserRecevieTaskRewardPackage;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Paths that start with a slash resolve against the root of the base URL's host, so any path
 * segment in the configured base URL is dropped. Paths written as full URLs ignore the base URL
 * entirely. Methods whose parameter type is HashMap<String, String> all use the /index/ paths,
 * while those using HashMap<String, Object> mostly use /api/ paths. For a typed response, an HTTP
 * status outside 2xx reaches the subscriber as an HttpException through onError, and a network
 * failure arrives as an IOException.
 */
public interface NovelApi {

    /**
     * Each map entry is appended as a query parameter, so {"uid":"7"} yields
     * /index/sign/do_sign_new?uid=7. Retrofit rejects a null key or value with
     * IllegalArgumentException while building the request, so callers must leave out absent values
     * rather than map them to null.
     */
    @GET("/index/sign/do_sign_new")
    Observable<NA_DoSgnPackge> doSign(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/sign/index")
    Observable<NA_SignInfoPackge> getSignInfo(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/activity/get_register_activity")
    Observable<BaseRegisterRewardPackage> getRegisterReward(
            @QueryMap HashMap<String, String> parmas
    );

    /**
     * Although the request is a GET, the parsed reply is a send-reward package, so everything the
     * server needs must travel in the query string. An empty map sends the bare path.
     */
    @GET("/index/consume/do_award")
    Observable<BaseSendRewardPackage> sendReward(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/shelf/book_update")
    Observable<BookShelfBooksUpdatePackage> getShelfBooksUpdate(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/shelf/shelfupdate")
    Observable<BookShelfDownloadPackage> getShelfDownload(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/work/award_list")
    Observable<BaseRewardListPackage> getRewardList(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/search/result")
    Observable<SearchResultPackage> getSearchResult(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/search/recommend")
    Observable<SearchRecPackage> getSearchRecommend(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/recommend/detail_recommend")
    Observable<BookInfoRecommendPackage> getBookInfoRecommend(
            @QueryMap HashMap<String, String> params
    );

    @GET("/index/recommend/bookend_recommend")
    Observable<BookEndRecPackage> getBookEndRecommend(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/recommend/advert_recommend")
    Observable<BaseSplashAdvertPackage> getSplashAdvert(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/consume/user_expend")
    Observable<UserBillPackage> getUserBill(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/user/system_msg")
    Observable<UserMessageListPackage> getSystemMessages(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/user/msg_list")
    Observable<UserMessageDetailPackage> getUserMessageDetail(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/user/user_history")
    Observable<UserReadRecordPackage> getReadHistory(
            @QueryMap HashMap<String, String> params
    );

    @GET("/index/user/delete_read_history")
    Observable<UserDeleteReadRecordPackage> deleteReadHistory(
            @QueryMap HashMap<String, String> params
    );

    /**
     * Returns the parsed cuid package. Like the other /index/ GETs, the only input is the query
     * map.
     */
    @GET("/index/appsflyer/cuid")
    Observable<BaseCuidPackage> getCuid(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/index/index")
    Observable<BaseDiscoverAllPackage> getDiscoverAll(
            @QueryMap HashMap<String, String> params
    );

    @GET("/index/index/recmore")
    Observable<BaseDiscoverMorePackage> getDiscoverMore(
            @QueryMap HashMap<String, String> params
    );

    @GET("/index/index/menu")
    Observable<BaseDiscoverMenuPackage> getDiscoverMenu(
            @QueryMap HashMap<String, String> params
    );

    @GET("/index/user/get_user_block_list")
    Observable<BaseBlockListPackage> getBlockList(
            @QueryMap HashMap<String, String> params
    );

    /**
     * A plain GET whose effect depends entirely on the query parameters the caller supplies.
     * Nothing is sent in a body.
     */
    @GET("/index/user/blockuser")
    Observable<BaseBlockSetResultPackage> setBlockUser(
            @QueryMap HashMap<String, String> params
    );

    @GET("/index/user/modify_profile")
    Observable<UserInfoModifyPackage> modifyProfile(
            @QueryMap HashMap<String, String> params
    );

    @GET("/index/user/index")
    Observable<UserInfoPackage> getUserIndex(
            @QueryMap HashMap<String, String> params
    );

    @GET("/index/work/info")
    Observable<BookDetailInfoPackge> getBookDetailInfo(
            @QueryMap HashMap<String, String> params
    );

    @GET("/index/work/catalog")
    Observable<BookChapterPackage> getBookCatalog(
            @QueryMap HashMap<String, String> params
    );

    /**
     * The chapter content type comes from the chapter bean package, unlike the catalog type beside
     * it, so the converter fills a different bean family here.
     */
    @GET("/index/work/content")
    Observable<BookChapterContentResultPackage> getChapterContent(
            @QueryMap HashMap<String, String> params
    );

    /**
     * Sends exactly the same request line as reportUploadShareAgain. Only the Java method name
     * differs, so callers can use either one.
     */
    @GET("/index/report/upload_share")
    Observable<BasePackageBean> reportUploadShare(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/report/upload_share")
    Observable<BasePackageBean> reportUploadShareAgain(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/comment/work_comment_like")
    Observable<CommentLikePackage> likeComment(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/comment/work_comment_report")
    Observable<BasePackageBean> reportWorkComment(
            @QueryMap HashMap<String, String> parmas
    );

    /**
     * Shares its path and response type with manageWorkCommentAlt, so the two issue identical
     * requests for identical maps.
     */
    @GET("/index/comment/work_comment_manage")
    Observable<BasePackageBean> manageWorkComment(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/comment/work_comment_manage")
    Observable<BasePackageBean> manageWorkCommentAlt(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/comment/add_work_comment")
    Observable<BasePublishCommentPackage> addWorkComment(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/comment/add_score_comment")
    Observable<BasePublishCommentPackage> addScoreComment(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/comment/work_comment_detail")
    Observable<BookCommentDetailPackage> getCommentDetail(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/comment/work_comment_list")
    Observable<BaseCommentListPackage> getCommentList(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/comment/hot_comment_list")
    Observable<BaseCommentListPackage> getHotCommentList(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/pay/index_v3")
    Observable<RechargeInfoListPackage> getRechargeInfoList(
            @QueryMap HashMap<String, String> parmas
    );

    /**
     * The order creation reply is parsed into the create-order package. Every field the server
     * needs is carried in the query string.
     */
    @GET("/index/pay/dopay_v2")
    Observable<RechrageCreateOrderPackage> createRechargeOrder(
            @QueryMap HashMap<String, String> parmas
    );

    /**
     * Form-encoded, so entries are URL-encoded into an application/x-www-form-urlencoded body
     * instead of the URL. The t/1/t1/1 segments are fixed text in the path and cannot be changed
     * by the caller. A null value in the map fails request building, just as it does for query
     * maps.
     */
    @FormUrlEncoded
    @POST("/index/pay/notify/t/1/t1/1")
    Observable<RechargeUploadOrderPackage> notifyRechargeOrder(
            @FieldMap HashMap<String, String> parmas
    );

    @GET("/index/login/login")
    Observable<UserLoginPackage> login(
            @QueryMap HashMap<String, String> parmas
    );

    /**
     * Identical in path and response type to getAutoTaskInfo. Either method produces the same
     * request.
     */
    @GET("/index/task/get_auto_task")
    Observable<BookAutoPayTaskPackage> getAutoPayTask(
            @QueryMap HashMap<String, String> parmas
    );

    /**
     * The same endpoint is declared again as getTaskList with a different bean. The converter
     * parses one reply into whichever type the chosen method declares, so fields that the chosen
     * type lacks are not kept.
     */
    @GET("/index/task/my_task")
    Observable<UserAllTasksPackage> getAllTasks(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/task/get_auto_task")
    Observable<BookAutoPayTaskPackage> getAutoTaskInfo(
            @QueryMap HashMap<String, String> parmas
    );

    /**
     * receiveDiscountTaskReward hits this same path but parses the reply into a discount reward
     * package. Pick the method whose bean matches the fields the caller reads.
     */
    @GET("/index/task/receive_task_reward")
    Observable<UserRecevieTaskRewardPackage> receiveTaskReward(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/task/my_task")
    Observable<NA_TaskListPackge> getTaskList(
            @QueryMap HashMap<String, String> parmas
    );

    //Admob 奖励领取
    @FormUrlEncoded
    @POST("/index/admob/notify")
    Observable<NA_AdmobRewardPackge> notifyAdmobReward(
            @FieldMap HashMap<String, String> parmas
    );

    /**
     * Form POST: the shelf data goes in the request body as encoded fields rather than in the URL.
     * The reply is read only as the base package.
     */
    @FormUrlEncoded
    @POST("/index/shelf/synchronize")
    Observable<BasePackageBean> synchronizeShelf(
            @FieldMap HashMap<String, String> parmas
    );

    @GET("/index/task/receive_task_reward")
    Observable<UserDiscountTaskRewardPackage> receiveDiscountTaskReward(
            @QueryMap HashMap<String, String> parmas
    );

    /**
     * Despite being a report call, the reply is parsed as a reading-time reward package, so the
     * caller can read reward data from the same response.
     */
    @GET("/index/report/read_time")
    Observable<UserReadingTimeTaskRewardPackage> uploadReadTime(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/report/update_read")
    Observable<BasePackageBean> updateReadProgress(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/system/get_problem_list")
    Observable<ProblemListPackage> getProblemList(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/system/get_problem_answer")
    Observable<ProblemDetailPackage> getProblemAnswer(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/system/feed_back")
    Observable<BasePackageBean> sendFeedback(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/consume/work_expend")
    Observable<UserChapterUnclockPackage> getChapterUnlock(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/consume/pay_single_cont")
    Observable<BookBuySinglePackage> getSinglePayContent(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/consume/pay_multi_page")
    Observable<BookMoreBuyInfoPackage> getMultiBuyPage(
            @QueryMap HashMap<String, String> parmas
    );

    @GET("/index/consume/pay_multi_cont")
    Observable<BookBuyMultiPackage> getMultiBuyContent(
            @QueryMap HashMap<String, String> parmas
    );

    /**
     * The audio consume record reply is parsed into the task reward package type, which is the
     * bean this endpoint's result must match.
     */
    @GET("/index/audio/getconsumerecord")
    Observable<NA_GetTaskRewardPackge> getAudioConsumeRecord(
            @QueryMap HashMap<String, String> parmas
    );

    /**
     * The full URL in the annotation bypasses the configured base URL, so this request always goes
     * to that fixed host. It is a POST with only a query map, so Retrofit sends an empty body and
     * the parameters ride in the URL. Object values are converted with their string form, so
     * {"appId": 3} becomes ?appId=3.
     */
    @POST("https://config.app-host.example/api/fastCommon/nologin/getEnvDomain")
    Observable<SDA_DramaComicEnvConfigPackage> getEnvDomain(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * From here on, the /api/ methods are POSTs whose arguments travel in the query string. Each
     * sends an empty request body, so the server must read the URL parameters.
     */
    @POST("/api/app/nologin/getOpenidByCode")
    Observable<SDA_DeviceLoginPackage> getOpenidByCode(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * loginOut, loginByPhone and destroyLogin all parse their reply into the same phone-login
     * package.
     */
    @POST("/api/app/nologin/loginOut")
    Observable<SDA_DramaPhoneLoginPackage> loginOut(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/app/nologin/loginByPhone")
    Observable<SDA_DramaPhoneLoginPackage> loginByPhone(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/app/loginDestory")
    Observable<SDA_DramaPhoneLoginPackage> destroyLogin(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * The caller supplies the whole target at run time. An absolute URL replaces the base URL, and
     * a relative one resolves against it. Whatever the target, the reply is parsed as a device
     * login package, and the map is still appended as query parameters.
     */
    @POST
    Observable<SDA_DeviceLoginPackage> postToUrl(@Url String url, @QueryMap HashMap<String, Object> params);

    /**
     * Returns the raw body without any converter. The subscriber must read it fully or close it,
     * or the underlying connection is not released. No parameters are added beyond what the URL
     * already contains.
     */
    @GET
    Observable<ResponseBody> fetchUrl(@Url String url);

    /**
     * Rankings and plain lists share one item-list bean, so the same parsing code can handle both
     * replies.
     */
    @POST("/api/fastDrama/getDramaRankings")
    Observable<SDA_DramaComicMainRecTagItemListPackage> getDramaRankings(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/fastDrama/getList")
    Observable<SDA_DramaComicMainRecTagItemListPackage> getDramaList(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * Returns the recharge task list parsed into its own package type. Inputs travel only as query
     * parameters.
     */
    @POST("/api/task/getFastMemberTaskRechargeList")
    Observable<SDA_DramaKFreeRechargeListPackage> getRechargeTaskList(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/member/getMemberConsumeList")
    Observable<SDA_ConsumerRecordPackage> getConsumeList(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * Unlike most /api/ methods, the drama detail comes back unparsed. The subscriber decodes the
     * body itself and must close it.
     */
    @POST("/api/fastDrama/getDrama")
    Observable<ResponseBody> getDrama(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/member/getUserInfo")
    Observable<SDA_UserInfoPackage> getUserInfo(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/task/getMemberTaskInfo")
    Observable<SDA_DramaTaskInfoPackage> getMemberTaskInfo(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * The prepay reply is parsed into the prepay package. All order inputs ride in the query
     * string with an empty POST body.
     */
    @POST("/api/upay/prepayApp")
    Observable<SDA_DramaComicPrepayAppPackage> prepayApp(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/fastDrama/getRecDrama")
    Observable<SDA_DramaRecPackage> getRecDrama(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/fastMiniPlaylist/getList")
    Observable<SDA_DramaComicHomeDramaListRecPackage> getPlaylistList(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/fastMiniPlaylist/getDetail")
    Observable<SDA_DramaComicHomeDramaListDetailRecPackage> getPlaylistDetail(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/fastDrama/getTags")
    Observable<SDA_DramaComicMainRecTagsPackage> getDramaTags(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * Also returns a raw ResponseBody, so the mini-setting detail is parsed by the caller, and the
     * body must be closed after reading.
     */
    @POST("/api/fastMiniSetting/getDetail")
    Observable<ResponseBody> getMiniSettingDetail(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * The explicit public modifier here and on the next methods changes nothing, since interface
     * methods are public anyway.
     */
    @POST("/api/fastMemberRecharge/getList")
    public Observable<SDA_RechargeRecordPackage> getRechargeRecords(
            @QueryMap HashMap<String, Object> params);

    @POST("/api/fastMemberRecharge/rechargeAdd")
    public Observable<SDA_DramaComicRechargeOrderPackage> addRechargeOrder(
            @QueryMap HashMap<String, Object> params);

    /**
     * finishTask and goTaskAction report only the base package, so success or failure is all a
     * caller can read from them.
     */
    @POST("/api/task/finishTaskAction")
    public Observable<BasePackageBean> finishTask(
            @QueryMap HashMap<String, Object> params);

    @POST("/api/task/goTaskAction")
    public Observable<BasePackageBean> goTaskAction(
            @QueryMap HashMap<String, Object> params);

    /**
     * The prize reply reuses the task info package, so the caller receives task info in the same
     * shape as getMemberTaskInfo.
     */
    @POST("/api/task/getPrize")
    public Observable<SDA_DramaTaskInfoPackage> getTaskPrize(
            @QueryMap HashMap<String, Object> params);

    @POST("/api/member/addRecent")
    public Observable<BasePackageBean> addRecent(
            @QueryMap HashMap<String, Object> params);

    @POST("/api/member/addAddiction")
    public Observable<BasePackageBean> addAddiction(
            @QueryMap HashMap<String, Object> params);

    @POST("/api/member/stopAddiction")
    public Observable<BasePackageBean> stopAddiction(
            @QueryMap HashMap<String, Object> params);

    /**
     * Like addRecent and the addiction calls, the flag change is passed entirely as query
     * parameters, and only the base package comes back.
     */
    @POST("/api/member/updateYoungFlag")
    public Observable<BasePackageBean> updateYoungFlag(
            @QueryMap HashMap<String, Object> params);

    @POST("/api/member/getMemberFeeModel")
    Observable<SDA_DramaComicFeeModelsPackage> getFeeModels(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * Only the base package is returned, so any state change must be read back through other calls
     * such as getUserInfo.
     */
    @POST("/api/fastMemberUnlockDrama/unlockDrama")
    Observable<BasePackageBean> unlockDrama(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/help/getFastHelpQuestionList")
    Observable<SDA_DramaHelpQuestionListPackage> getHelpQuestionList(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * getFeedbackDetail parses its reply into this same help-question detail package.
     */
    @POST("/api/help/getAnswer")
    Observable<SDA_DramaHelpQuestionDetailPackage> getHelpAnswer(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/help/insertFastHelpComplain")
    Observable<BasePackageBean> insertHelpComplain(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/help/getFastHelpComplainList")
    Observable<SDA_DramaUserFeedbackListPackage> getFeedbackList(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/help/getFastHelpComplainDetail")
    Observable<SDA_DramaHelpQuestionDetailPackage> getFeedbackDetail(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * Returns the user-relate package. Inputs are passed as query parameters on an empty POST.
     */
    @POST("/api/member/getUserRelate")
    Observable<SDA_UserRelatePackage> getUserRelate(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * Parsed into the SMS code package. The phone number or other inputs must be in the map,
     * because no body is sent.
     */
    @POST("/api/fastCommon/sendSms")
    Observable<SDA_DramaSmsCodePackage> sendSmsCode(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * getBoutiqueListRaw posts to the same path with the same map but returns the unparsed body.
     * That suits callers that need fields the item-list bean does not hold.
     */
    @POST("/api/fastDrama/getBoutiqueList")
    Observable<SDA_DramaComicMainRecTagItemListPackage> getBoutiqueList(
            @QueryMap HashMap<String, Object> params
    );

    @POST("/api/fastDrama/getBoutiqueList")
    Observable<ResponseBody> getBoutiqueListRaw(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * Sends the JsonObject as the request body, serialised by the configured converter. No query
     * map is attached, and the full URL bypasses the base URL.
     */
    @POST("https://event.tracking.example//huntmobi/w2a_data")
    Observable<BasePackageBean> uploadHuntData(@Body JsonObject body);

    /**
     * A GET that takes an Object map and returns the raw body. Values are turned into strings for
     * the query string, and the caller must close the body.
     */
    @GET("/index/test/sign_check")
    Observable<ResponseBody> checkSign(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * The last /api/ POST. Its parameters go in the URL, and only the base package is parsed from
     * the reply.
     */
    @POST("/api/help/clickValid")
    Observable<BasePackageBean> clickValid(
            @QueryMap HashMap<String, Object> params
    );

}
