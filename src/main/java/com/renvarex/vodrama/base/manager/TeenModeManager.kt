package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.util.MMKVUtil

object TeenModeManager {

    /** Browse-only mode (the privacy agreement declined), for this process. */
    var isBrowserMode = false

    fun isTeenMode(): Boolean = MMKVUtil.getBoolean("IS_YOUNG_APP_FLAG", false)
}
