/*
 * Collects the app's network addresses: the API and H5 base URLs are chosen from the build flavor
 * when the file's properties are first initialized, the H5 page links are built from the H5 base,
 * and the constants below are API paths used with the API base. Top-level properties here
 * initialize in declaration order, so the derived links must stay below the bases they read.
 */
package com.renvarex.vodrama.net

import com.renvarex.vodrama.BuildConfig

/**
 * Only this name sends a build to the test hosts; any flavor string that does not match it exactly
 * gets release addresses.
 */
val debugChannlName = "dev"
/**
 * Compared only in BASE_URL; the H5 choice ignores it.
 */
val releaseChannlName = "qa"
const val BASE_RELEASE_URL = "https://app.example/"
const val BASE_DEV_URL = "http://test.app.example:10000/"

const val RELEASE_H5_URL = "https://app.example/web/#/"   // H5正式环境
const val DEBUG_H5_URL = "http://test.app.example:10002/#/"

/**
 * For example, flavor "dev" gives the test H5 host on port 10002, while "qa" or any other flavor
 * gives the release web path.
 */
val H5_BASE_URL = when(BuildConfig.FLAVOR){
    debugChannlName -> DEBUG_H5_URL
    else -> RELEASE_H5_URL
}

/**
 * The "qa" branch and the fallback give the same host, so adding a new flavor without a branch
 * here points it at the release server.
 */
val BASE_URL = when(BuildConfig.FLAVOR){
    debugChannlName -> BASE_DEV_URL
    releaseChannlName -> BASE_RELEASE_URL
    else -> BASE_RELEASE_URL
}

/**
 * Appending works because both H5 bases end in "#/", giving hash-route links such as the release
 * base followed by "agreement/privacy". Plain vals, not const, because the prefix is only known at
 * runtime.
 */
val privacyPolicy = "$H5_BASE_URL" + "agreement/privacy" // 隐私政策
val userAgreement = "$H5_BASE_URL" + "agreement/user" // 用户协议
val autoRenew = "$H5_BASE_URL" + "agreement/renewalService" // 自动续费协议
val memberService = "$H5_BASE_URL" + "agreement/VipAgreement" // 会员服务协议
val personalInfo = "$H5_BASE_URL" + "agreement/personalInformation" // 个人信息收集及使用
val closeAccount = "$H5_BASE_URL" + "logout/application" // 注销账号
val closeConformAccount = "$H5_BASE_URL" + "logout/currentAccount" // 注销确认
val thirdPartyShare = "$H5_BASE_URL" + "agreement/tripartiteList" // 第三方信息共享
/**
 * The welfare page is the H5 root itself, so nothing is appended.
 */
val welfareCenter = H5_BASE_URL // 福利

/** The appId every request and the token refresh send. */
const val APP_ID = "com.example.shortvideo"

// 1.登录
/** 静默登录 **/
const val silentLogin = "/api/fastApp/nologin/getOpenidByCode"

/** 一键登录 **/
const val oneKeyLogin = "api/fastApp/nologin/aliOneClickLogin"

/** 手机验证码登录**/
const val phoneLogin = "/api/fastApp/nologin/loginByPhone"

/** 发送验证码**/
const val sendSms = "/api/fastApp/nologin/sendSms"

/** 2.用户体系 **/
/** 获取openId+token **/
const val browseToken = "/api/fastApp/nologin/getBrowseToken"

/** 用户信息 **/
const val getUserInfo = "/api/fastApp/member/getUserInfo"

/**
 * Recharge option list, read before an order is created with addOrderID.
 */
const val getRechargeList = "/api/fastApp/memberRecharge/getList"

const val addOrderID = "/api/fastApp/memberRecharge/rechargeAdd"

/** 预签约 */
const val aliSubscribe = "/api/fastApp/upay/agreementSign"

/** 预签约状态查询*/
const val aliSubscribeResult = "/api/fastApp/upay/orderLogDetails"

/** 关联token用户体系**/
const val getUserRelate = "/api/fastApp/member/getUserRelate"

// 3.剧本（剧集）
/** 剧集列表 **/
const val getList = "/api/fastDrama/getList"

/** 短剧排行榜 **/
const val getDramaRankings = "/api/fastDrama/getDramaRankings"

const val getTags = "/api/fastDrama/getTags"

/** 剧集详情 **/
const val getDramaDetail = "/api/fastApp/drama/getDrama"

const val getDramaRecList = "/api/fastApp/drama/theater/getRecommendList"

/** 热搜**/
const val hotSearchList = "/api/fastApp/drama/hotSearchList"

// 4.支付流程
/** 金豆充值配置 **/
const val getFeeModels = "/api/fastApp/member/getMemberFeeModel"

// 6.追剧
/** 点赞**/
const val addLike = "/api/fastApp/memberAction/like"

/** 取消点赞**/
const val cancelLike = "/api/fastApp/memberAction/cancelLike"

/** 是否点赞**/
const val isLike = "/api/fastApp/memberAction/isLike"

/** 成瘾**/
const val addAddiction = "/api/fastApp/memberAction/favorite"

/** 取消成瘾**/
const val stopAddiction = "/api/fastApp/memberAction/cancelFavorite"

/** 是否成瘾**/
const val isFavorite = "/api/fastApp/memberAction/isFavorite"

/** 追剧列表 **/
const val favoriteList = "/api/fastApp/memberAction/favoriteList"

// 7.合规内容
/** 接口请求前通过授权码换取 token **/
const val compliance = "/api/fastApp/strategy/compliance/resolve"

// 8.用户行为上报
/** 归因上报 **/
const val playHint = "/api/fastApp/attribution/playhint"

/** 用户行为上报 **/
const val apiEventTrack = "/api/fastApp/event/track"

/** 完成任务回传 **/
const val completeRewardTask = "/api/fastApp/task/finishTaskAction"

/** 消息中心 **/
const val getMessageCenter = "/api/fastApp/member/messageCenter"

/** 新增最近点击**/
const val addRecent = "/api/fastApp/member/addRecent"

/** 删除最近点击 **/
const val deleteRecent = "/api/fastApp/member/deleteRecent"

/** 解锁短剧 */
const val unlockDrama = "/api/fastApp/memberUnlock/unlockDrama"

/** 获取精品短剧集合 */
const val getBoutiqueList = "/api/fastApp/drama/getBoutiqueList"

/**
 * Payment prepay request path, under the same payment group as the two signing paths above.
 */
const val prepayApp = "/api/fastApp/upay/prepayApp"

const val searchDrama = "/api/fastApp/drama/search"

const val loginDestory = "/api/fastApp/loginDestory"  // 注销申请

const val logout = "/api/fastApp/nologin/loginOut" // 注销确认
