package com.renvarex.vodrama.base.manager

import android.content.Context
import com.renvarex.vodrama.common.LoginMethod
import com.renvarex.vodrama.util.MMKVUtil

/**
 * Sign-in: how the user last signed in.
 */
class LoginManager {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun markLogin(method: LoginMethod) {
        MMKVUtil.put("login_method", method.name)
    }

    companion object {
        val instance: LoginManager by lazy { LoginManager() }
    }
}
