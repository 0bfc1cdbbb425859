/*
 * Process-wide page fields, empty strings until a page writes them, reached through
 * pageStateManager() or the lazy instance.
 */
package com.renvarex.vodrama.base.manager

/** 当前所在页面：页面 id、正在看的剧与来源页，由各页面在可见时写入。 */
class PageStateManager {
    var currentPageId = ""
    var currentDramaId = ""
    var fromPage = ""

    companion object {
        val instance by lazy { PageStateManager() }
    }
}

fun pageStateManager(): PageStateManager = PageStateManager.instance
