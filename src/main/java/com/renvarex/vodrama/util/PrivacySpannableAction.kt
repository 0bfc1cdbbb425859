package com.renvarex.vodrama.util

import com.renvarex.vodrama.base.ActivityHolder
import com.renvarex.vodrama.ui.view.other.WebViewActivity

/**
 * 隐私条款点击处理器
 *
 * 去掉标题中的书名号（《》）后，在当前 Activity 存在时用它打开网页（WebViewActivity）
 */
internal object PrivacySpannableAction : (Any?, Any?) -> Any {

    /**
     * 执行隐私条款点击逻辑
     *
     * @param title 原始标题，可能包含书名号
     * @param url 隐私条款/用户协议的 URL 地址
     */
    override fun invoke(title: Any?, url: Any?): Any {
        // Both arguments must be non-null Strings or the casts throw; e.g. "《用户协议》" becomes
        // "用户协议".
        val cleanTitle = (title as String)
            .replace("《", "")
            .replace("》", "")
        val privacyUrl = url as String

        // With no current Activity nothing opens, yet the call still returns Unit.
        val currentActivity = ActivityHolder.currentActivity ?: return Unit

        WebViewActivity.start(
            currentActivity,
            cleanTitle,
            privacyUrl
        )
        return Unit
    }
}
