/*
 * Tags a tracking event with only the one-tap login page name and the type of the page the user
 * came from.
 */
package com.renvarex.vodrama.ui.view.login

import com.renvarex.vodrama.base.point.TrackBuilder

/**
 * 一键登录页面埋点: activity:OneTapLoginActivity
 */
class OnTokenFailedTracker(private val activity: OneTapLoginActivity) : (TrackBuilder) -> Unit {
    override fun invoke(p1: TrackBuilder) {
        p1.pageType(activity.pageName)
        p1.fromPageType(activity.getFromPageType())
    }
}
