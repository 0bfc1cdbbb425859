package com.renvarex.vodrama.app

import android.app.Application
import android.content.Context

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: MyApp

        val instance: MyApp
            @JvmName("instance") get() = app

        val context: Context
            get() = app

        @JvmStatic
        fun getInstance(): MyApp = app

        @JvmStatic
        fun getAppContext(): Context = app
    }
}
