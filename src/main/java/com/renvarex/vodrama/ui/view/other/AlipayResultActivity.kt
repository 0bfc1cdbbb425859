/*
 * Finishes itself inside onCreate, so it never shows content. Before that it applies edge-to-edge,
 * a no-title window and a light device theme, and logs any exception from those calls through
 * SALog.
 */
package com.renvarex.vodrama.ui.view.other

import android.os.Bundle
import android.view.Window
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.sensorsdata.analytics.android.sdk.SALog

class AlipayResultActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setTheme(android.R.style.Theme_DeviceDefault_Light)
        } catch (e: Exception) {
            SALog.printStackTrace(e)
        }
        finish()
    }
}
