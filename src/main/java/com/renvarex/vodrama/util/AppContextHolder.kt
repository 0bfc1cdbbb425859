package com.renvarex.vodrama.util

import android.content.Context
import com.renvarex.vodrama.app.MyApp

/**
 * The application context, under the name the network and util code use: MyApp's.
 */
object AppContextHolder {
    @JvmStatic
    fun getAppContext(): Context = MyApp.getAppContext()
}
