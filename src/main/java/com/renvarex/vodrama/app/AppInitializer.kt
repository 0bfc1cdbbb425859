package com.renvarex.vodrama.app

import android.app.Application

/**
 * Starts the video player SDK once the privacy agreement is accepted.
 */
object AppInitializer {
    fun init(application: Application) {
        // The player stand-in the app is built with (stubs/) needs no start-up.
    }
}
