/*
 * Holds the endpoints the app requests as string constants: mostly relative paths that begin with
 * a slash, plus a few absolute https base URLs. Fields of an interface are implicitly public,
 * static and final, so callers read them as ApiPaths.name and none can be reassigned. Relative
 * paths sit under a few top-level segments, chiefly /index, /api and /sc. Only the string value
 * reaches the server, and several constants hold identical strings, so editing one leaves its
 * twins pointing at the old route.
 */
package app.api;

/**
 * Declares no methods and serves only as a holder of constants, so implementing it merely brings
 * the names into scope.
 */
public interface ApiPaths {
    /**
     * URL paths are case-sensitive: most /api routes use camelCase final segments while most
     * /index and /sc routes use snake_case, so keep each value's casing exactly as written.
     */
    String memberRechargeList = "/api/fastMemberRecharge/getList";
    String systemPushInfo = "/index/system/push_info";
    String consumeRecord = "/index/consume/record";
    String monthlyRecord = "/index/monthly/record";
    String memberConsumeList = "/api/member/getMemberConsumeList";
    String shelfRecommend = "/index/recommend/shelf_recommend";
    String userRecharge = "/index/user/recharge";
    String monthExperience = "/index/monthly/get_month_experience";
    String memberFeeModel = "/api/member/getMemberFeeModel";
    String bookendRecommend = "/index/recommend/bookend_recommend";
    String appUpdateWork = "/index/work/app_update_work";
    String popupIndex = "/index/popup/index";
    String memberRechargeAdd = "/api/fastMemberRecharge/rechargeAdd";
    String rankFansList = "/index/rank/fans_list";
    String userGiftPackage = "/index/user/gift_package";
    /**
     * Payment start routes are spread over several prefixes: paypalDopay under /sc/order,
     * upayPrepayApp under /api/upay, payDopay and payDopayV2 under /index/pay, and monthlyDopay
     * under /index/monthly.
     */
    String paypalDopay = "/sc/order/paypal_dopay";
    String upayPrepayApp = "/api/upay/prepayApp";
    String addScoreComment = "/index/comment/add_score_comment";
    String sendGiftPack = "/index/user/send_gift_pack";
    String signRecommend = "/index/sign_recommend";
    String unlockDrama = "/api/fastMemberUnlockDrama/unlockDrama";
    String addWorkComment = "/index/comment/add_work_comment";
    String reportReadTime = "/index/report/read_time";
    String rechargeOperationPosition = "/index/recharge/operation_position";
    String updateYoungFlag = "/api/member/updateYoungFlag";
    String workCommentReport = "/index/comment/work_comment_report";
    String reportSc = "/index/report/sc";
    String taskSignInfoNew = "/index/task/sign_info_new";
    String memberTaskInfo = "/api/task/getMemberTaskInfo";
    String workCommentManage = "/index/comment/work_comment_manage";
    String reportShelf = "/index/report/shelf";
    /**
     * The similar sign routes differ by segment: taskSignInfoNew and taskDoSignNew sit under
     * /index/task, while signDoSignNew and signIndex sit under /index/sign, so pick by value
     * rather than by name.
     */
    String taskDoSignNew = "/index/task/do_sign_new";
    String goTaskAction = "/api/task/goTaskAction";
    String workCommentBan = "/index/comment/work_comment_ban";
    String crossSiteLogin = "/index/login/cross_site_login";
    String userBlockList = "/index/user/get_user_block_list";
    String finishTaskAction = "/api/task/finishTaskAction";
    String workCommentList = "/index/comment/work_comment_list";
    /**
     * Account routes carry a version segment: deviceLogin and the four *_bind paths use
     * login_v102, the sign-in paths and bindMobile further down use login_v101, and login and
     * crossSiteLogin use plain /index/login. mobileBind and bindMobile are therefore two distinct
     * routes.
     */
    String deviceLogin = "/index/login_v102/device_login";
    String blockUser = "/index/user/blockuser";
    String taskPrize = "/api/task/getPrize";
    String hotCommentList = "/index/comment/hot_comment_list";
    String wxBind = "/index/login_v102/wx_bind";
    /**
     * audioConsumeRecord, audioConsumeRecordAlt, audioConsumeRecordExtra and
     * audioConsumeRecordOther all hold one identical path, so any of the four names reaches the
     * same endpoint.
     */
    String audioConsumeRecord = "/index/audio/getconsumerecord";
    String memberTaskRechargeList = "/api/task/getFastMemberTaskRechargeList";
    String workCommentDetail = "/index/comment/work_comment_detail";
    String wbBind = "/index/login_v102/wb_bind";
    String audioConsumeRecordAlt = "/index/audio/getconsumerecord";
    String helpClickValid = "/api/help/clickValid";
    String workCommentLike = "/index/comment/work_comment_like";
    String qqBind = "/index/login_v102/qq_bind";
    String audioConsumeRecordExtra = "/index/audio/getconsumerecord";
    String helpQuestionList = "/api/help/getFastHelpQuestionList";
    String workAwardList = "/index/work/award_list";
    String mobileBind = "/index/login_v102/mobile_bind";
    String signIndex = "/index/sign/index";
    String helpAnswer = "/api/help/getAnswer";
    String doAward = "/index/consume/do_award";
    /**
     * authorAppUrl, authorApiAppUrl, customerServiceUrl and h5Url are absolute and end with a
     * slash; authorApiAppUrl ends in a hash-route prefix, so anything appended after it lands in
     * the URL fragment, which browsers do not send to the server.
     */
    String authorAppUrl = "https://author.writer-portal.example/app/";
    String signDoSignNew = "/index/sign/do_sign_new";
    String insertHelpComplain = "/api/help/insertFastHelpComplain";
    String workInfo = "/index/work/info";
    String authorApiAppUrl = "https://author-api.yn.creator-hub.example/app/#/";
    /**
     * Same value as myTask and myTaskAlt further down; all three name one route.
     */
    String myTaskExtra = "/index/task/my_task";
    String helpComplainList = "/api/help/getFastHelpComplainList";
    String detailRecommend = "/index/recommend/detail_recommend";
    String customerServiceUrl = "https://cs.support-desk.example/";
    String audioConsumeRecordOther = "/index/audio/getconsumerecord";
    String helpComplainDetail = "/api/help/getFastHelpComplainDetail";
    String workCatalog = "/index/work/catalog";
    String orderIndex = "/sc/order/index";
    /**
     * Same value as reportUploadShare further down.
     */
    String reportUploadShareAlt = "/index/report/upload_share";
    /**
     * payActivePurchase further down holds this same value, so both names reach this route under
     * /index/recommend.
     */
    String advertRecommend = "/index/recommend/advert_recommend";
    String workContent = "/index/work/content";
    String scMonthlyIndex = "/sc/monthly/index";
    String admobIndex = "/index/admob/index";
    String indexMenu = "/index/index/menu";
    String hotContentList = "/index/comment/hot_content_list";
    String payMonthly = "/sc/monthly/pay_monthly";
    String admobNotify = "/index/admob/notify";
    String indexIndex = "/index/index/index";
    String workFreeDown = "/index/work/free_down";
    String scPayMultiPage = "/sc/index/pay_multi_page";
    String appsflyerCuid = "/index/appsflyer/cuid";
    String indexRecMore = "/index/index/recmore";
    String paySingleCont = "/index/consume/pay_single_cont";
    String inviteIndex = "/sc/invite/index";
    String registerActivity = "/index/activity/get_register_activity";
    String indexTrending = "/index/index/trending";
    String payMultiPage = "/index/consume/pay_multi_page";
    String fansRule = "/sc/system/fans_rule";
    String huntmobiW2aData = "/huntmobi/w2a_data";
    String indexLibrary = "/index/index/library";
    String payMultiCont = "/index/consume/pay_multi_cont";
    String myVipGrade = "/sc/system/my_vip_grade";
    String indexTag = "/index/index/tag";
    String paySingleWork = "/index/consume/pay_single_work";
    String myGrade = "/sc/system/my_grade";
    String indexProjectList = "/index/index/project_list";
    String contentCommentList = "/index/comment/content_comment_list";
    String activeRule = "/sc/system/active_rule";
    /**
     * testMiniHost equals testMiniApiHost, and miniHost equals miniApiHost. These hosts have no
     * trailing slash, so plain concatenation with a slash-led path such as envDomain yields
     * exactly one separator.
     */
    String testMiniHost = "https://fastup-mini-test.drama-site.example";
    String workSortList = "/index/work/sort_list";
    String workSortFilter = "/index/work/sort_filter";
    String signRule = "/sc/system/sign_rule";
    String testMiniApiHost = "https://fastup-mini-test.drama-site.example";
    String userSystemMsg = "/index/user/system_msg";
    String workSortFilterList = "/index/work/sort_filter_list";
    /**
     * Despite the Url suffix, this and us_agreementUrl are relative paths like the rest and need a
     * host in front before they can be opened.
     */
    String privacyPolicyUrl = "/api/fastText/nologin/text/app_privacy_policy";
    String miniHost = "https://mini.drama-site.example";
    String userMsgList = "/index/user/msg_list";
    String searchResult = "/index/search/result";
    String us_agreementUrl = "/api/fastText/nologin/text/app_user_agreement";
    String miniApiHost = "https://mini.drama-site.example";
    String userNewMsgList = "/index/user/new_msg_list";
    String payIndex = "/index/pay/index";
    String primeService = "/sc/system/novaPrimeService";
    /**
     * ShareDialog builds its share link from an inline copy of this base rather than from h5Url,
     * so changing h5Url alone does not change shared links.
     */
    String h5Url = "https://app-h5.drama-site.example/";
    String smsCode = "/index/public/sms_code";
    String userExpend = "/index/consume/user_expend";
    String automaticService = "/sc/system/novaAutomatic";
    String huntmobiHost = "https://huntmobi.story-hub.example";
    String mobileLogin = "/index/login_v101/mobile_login";
    String workExpend = "/index/consume/work_expend";
    String scVouchers = "/sc/system/vouchers";
    /**
     * envDomain, openidByCode, loginByPhone, logout and the two text routes share the nologin
     * segment, unlike most /api routes such as loginDestroy.
     */
    String envDomain = "/api/fastCommon/nologin/getEnvDomain";
    String wxLogin = "/index/login_v101/wx_login";
    String feedBack = "/index/system/feed_back";
    String autoTask = "/index/task/get_auto_task";
    String openidByCode = "/api/app/nologin/getOpenidByCode";
    String login = "/index/login/login";
    String problemList = "/index/system/get_problem_list";
    String readRecommend = "/index/recommend/read_recommend";
    String miniSettingDetail = "/api/fastMiniSetting/getDetail";
    String wbLogin = "/index/login_v101/wb_login";
    String problemAnswer = "/index/system/get_problem_answer";
    String receiveTaskReward = "/index/task/receive_task_reward";
    String dramaTags = "/api/fastDrama/getTags";
    String bindMobile = "/index/login_v101/bind_mobile";
    String voucherList = "/index/voucher/list";
    String addCoin = "/index/activity/add_coin";
    String dramaList = "/api/fastDrama/getList";
    String userIndex = "/index/user/index";
    String voucherExchange = "/index/voucher/exchange";
    /**
     * Same value as bookendRecommend near the top.
     */
    String bookendRecommendAlt = "/index/recommend/bookend_recommend";
    String playlistList = "/api/fastMiniPlaylist/getList";
    String userFinance = "/index/user/finance";
    String myTask = "/index/task/my_task";
    String myTaskAlt = "/index/task/my_task";
    String playlistDetail = "/api/fastMiniPlaylist/getDetail";
    String modifyProfile = "/index/user/modify_profile";
    /**
     * This and receiveTaskRewardExtra repeat receiveTaskReward's value, so all three name one
     * route.
     */
    String receiveTaskRewardAlt = "/index/task/receive_task_reward";
    String receiveTaskRewardExtra = "/index/task/receive_task_reward";
    String dramaRankings = "/api/fastDrama/getDramaRankings";
    String payDopay = "/index/pay/dopay";
    String reportUploadShare = "/index/report/upload_share";
    String myTaskStatus = "/index/task/my_task_status";
    String boutiqueList = "/api/fastDrama/getBoutiqueList";
    String payCheckOrder = "/index/pay/checkorder";
    String rankType = "/index/rank/rank_type";
    String feedBackOptions = "/index/system/feed_back_options";
    String dramaDetail = "/api/fastDrama/getDrama";
    /**
     * payNotify1, payNotify12 and monthlyNotify carry their parameters as path segments, not as a
     * query string, so the whole value is the route and must be sent as written.
     */
    String payNotify1 = "/index/pay/notify/t/1/t1/1";
    String rankList = "/index/rank/rank_list";
    String userFeedOptions = "/index/system/user_feed_options";
    String recDramaList = "/api/fastDrama/getRecDrama";
    String rechargeWxpay = "/index/recharge/wxpay";
    String myCommentList = "/index/comment/my_comment_list";
    String willExpireVoucher = "/index/consume/will_expire_voucher";
    String sendSms = "/api/fastCommon/sendSms";
    String rechargeWxMonthPay = "/index/recharge/wx_monthpay";
    String replyMeList = "/index/comment/reply_me_list";
    /**
     * Same value as reportReadTime near the top.
     */
    String reportReadTimeAlt = "/index/report/read_time";
    String loginByPhone = "/api/app/nologin/loginByPhone";
    String monthlyCost = "/index/consume/monthly_cost";
    String likeMeList = "/index/comment/like_me_list";
    String orderPayDialog = "/sc/order/paydialog";
    String logout = "/api/app/nologin/loginOut";
    String firstRecommend = "/index/recommend/first_recommend";
    /**
     * Same value as userSystemMsg above.
     */
    String userSystemMsgAlt = "/index/user/system_msg";
    String payNotify12 = "/index/pay/notify/t/12/t1/12";
    String loginDestroy = "/api/app/loginDestory";
    String shelfSynchronize = "/index/shelf/synchronize";
    String versionParam = "/index/system/version_param";
    String signCheck = "/index/test/sign_check";
    String addAddiction = "/api/member/addAddiction";
    String shelfUpdate = "/index/shelf/shelfupdate";
    String forceUpdate = "/index/system/force_update";
    /**
     * payIndexV3 and payDopayV2 are separate routes from payIndex and payDopay, not aliases; each
     * string is distinct.
     */
    String payIndexV3 = "/index/pay/index_v3";
    String addRecent = "/api/member/addRecent";
    String shelfBookUpdate = "/index/shelf/book_update";
    String payActivePurchase = "/index/recommend/advert_recommend";
    String payDopayV2 = "/index/pay/dopay_v2";
    String stopAddiction = "/api/member/stopAddiction";
    String searchRecommend = "/index/search/recommend";
    String reportUpdateRead = "/index/report/update_read";
    String monthlyIndex = "/index/monthly/index";
    String userRelate = "/api/member/getUserRelate";
    String systemSetPush = "/index/system/set_push";
    /**
     * The name mine maps to the user_history route.
     */
    String mine = "/index/user/user_history";
    String monthlyDopay = "/index/monthly/dopay";
    String userInfo = "/api/member/getUserInfo";
    String shelfSetPush = "/index/shelf/setpush";
    String deleteReadHistory = "/index/user/delete_read_history";
    String monthlyNotify = "/index/monthly/notify/t/1";
}
