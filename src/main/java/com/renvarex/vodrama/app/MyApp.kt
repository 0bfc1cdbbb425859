package com.renvarex.vodrama.app

import android.app.Application
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.renvarex.vodrama.base.ActivityHolder
import com.renvarex.vodrama.di.appModule
import com.renvarex.vodrama.util.MMKVUtil
import com.renvarex.vodrama.util.VodramaGlideModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        MMKVUtil.init(this)
        registerActivityLifecycleCallbacks(ActivityHolder)
        // A second Application in one process (tests) replaces the first one's Koin.
        stopKoin()
        startKoin {
            androidContext(this@MyApp)
            modules(appModule)
        }
        // No annotation processor generates Glide's module registry here, so the module's options
        // are applied by hand. A second Application in one process (tests) keeps the running Glide:
        // init would shut down the executors the first one's screens still load through.
        if (!Glide.isInitialized()) {
            Glide.init(this, GlideBuilder().also { VodramaGlideModule().applyOptions(this, it) })
        }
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
