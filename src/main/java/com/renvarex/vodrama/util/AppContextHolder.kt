package com.renvarex.vodrama.util

import android.content.Context

/**
 * Holds the application context, set once at process start.
 */
object AppContextHolder {
    private lateinit var appContext: Context

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getAppContext(): Context = appContext
}
