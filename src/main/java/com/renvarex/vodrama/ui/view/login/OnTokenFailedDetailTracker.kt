/*
 * Fills a TrackBuilder for a failed one-tap token fetch: it tags the activity's page and source
 * page, then attaches the error code and the token's message.
 */
package com.renvarex.vodrama.ui.view.login

import com.mobile.auth.gatewayauth.model.TokenRet
import com.renvarex.vodrama.base.point.TrackBuilder
import org.json.JSONObject

/**
 * 一键登录获取令牌失败埋点: activity:OneTapLoginActivity, code:错误编号, tokenRet: 令牌详情
 */
class OnTokenFailedDetailTracker(private val activity: OneTapLoginActivity, private val code: String, private val tokenRet: TokenRet) : (TrackBuilder) -> Unit {
    override fun invoke(p1: TrackBuilder) {
        p1.pageType(activity.pageName)
        p1.fromPageType(activity.getFromPageType())
        JSONObject().also {
            it.put("content_type", code)
            it.put("content_name", tokenRet.msg)
        }.apply {
            // Both fields go into one serialized JSON string under "content", not into separate
            // properties.
            p1.put("content", this.toString())
        }
    }
}
