package com.renvarex.vodrama.base.manager

import androidx.lifecycle.MutableLiveData
import com.renvarex.vodrama.ui.model.SessionBean
import com.renvarex.vodrama.util.MMKVUtil

/**
 * The session: the access token kept under "token" (a guest's from the silent login, or a
 * signed-in user's), and whether a user has signed in ("IS_LOGIN_FLAG").
 */
class SessionManager {

    /** Read from the store each time, so a token refreshed by the network layer is used at once. */
    val token: String
        get() = MMKVUtil.getString("token")

    /** The session loaded by [load]; null before, or when no token is stored. */
    var current: SessionBean? = null
        private set

    /** Token for browse-only mode, fetched once per process. */
    var browserToken: String? = null

    val loginLiveData = MutableLiveData<Boolean>()

    fun load() {
        current = token.takeIf { it.isNotEmpty() }?.let { SessionBean(it) }
    }

    fun isLoggedIn(): Boolean = MMKVUtil.getBoolean("IS_LOGIN_FLAG", false)

    fun setLoggedIn(loggedIn: Boolean) {
        MMKVUtil.put("IS_LOGIN_FLAG", loggedIn)
        load()
        loginLiveData.postValue(loggedIn)
    }
}
