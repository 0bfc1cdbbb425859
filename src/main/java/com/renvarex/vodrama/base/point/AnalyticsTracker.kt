/*
 * Builds each analytics event in track(): the device properties first, then the cached extras over
 * them, then the call's own params over both. The result is wrapped with the event name, time and
 * user id and posted on an IO scope.
 */
package com.renvarex.vodrama.base.point

import android.app.Application
import android.util.Log
import com.renvarex.vodrama.net.ApiManager
import com.renvarex.vodrama.util.AppContextHolder
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the app's analytics events to the backend's event/track, one event per request, with the
 * device properties, the user id and the extras set with [setUserInfoExtra].
 */
object AnalyticsTracker {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val dynamicPropertiesProvider = DynamicPropertiesProvider()

    @Volatile
    private var userId: String? = null
    /**
     * Guarded by synchronizing on itself, because setUserInfoExtra and track can run on different
     * threads.
     */
    private val extras = JSONObject()

    /**
     * Starts the Sensors SDK, given no server address, so what it collects stays on the device,
     * and reports init_app with the start source cached by [setUserInfoExtra].
     */
    fun init(application: Application) {
        SensorsDataAPI.startWithConfigOptions(application, SAConfigOptions(""))
        // Takes a copy of the extras by a JSON round trip, so a later setUserInfoExtra does not
        // change what init_app sends.
        val cached = synchronized(extras) { JSONObject(extras.toString()) }
        scope.launch {
            try {
                SensorsManager.trackInitWithCache(cached)
            } catch (e: Exception) {
                // A failure is only logged at debug level, and init_app is not tried again.
                Log.d("AnalyticsTracker", "init_app not sent: ${e.message}")
            }
        }
    }

    /**
     * Volatile, so a track call on another thread sees the new id.
     */
    fun setUserId(id: String) {
        userId = id
    }

    fun setUserInfoExtra(extra: JSONObject) {
        synchronized(extras) {
            // Keys are merged one by one, so an existing key is overwritten and the others are
            // kept.
            extra.keys().forEach { extras.put(it, extra.opt(it)) }
        }
    }

    /**
     * The block fills a fresh JSONObject that becomes the params.
     */
    fun track(event: String, block: JSONObject.() -> Unit) = track(event, JSONObject().apply(block))

    fun trackWithBuilder(event: String, block: TrackBuilder.() -> Unit) =
        track(event, TrackBuilder().apply(block).build())

    fun track(event: String, params: JSONObject) {
        val properties = dynamicPropertiesProvider.getDynamicProperties(AppContextHolder.getAppContext())
        // Extras override device properties with the same key. For example, an extra "model"
        // replaces Build.MODEL in the event.
        synchronized(extras) { extras.keys().forEach { properties.put(it, extras.opt(it)) } }
        // Params are put last, so they win over both the extras and the device properties.
        params.keys().forEach { properties.put(it, params.opt(it)) }
        val body = JSONObject()
            .put("event", event)
            .put("time", System.currentTimeMillis())
            .put("distinct_id", userId)
            .put("login_id", userId)
            .put("properties", properties)
        scope.launch {
            try {
                // The request body is a JSON array holding just this event.
                ApiManager.retrofitService.apiEventTrack(
                    JSONArray().put(body).toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                )
            } catch (e: Exception) {
                // A failed send is logged and dropped; nothing is queued for a retry.
                Log.d("AnalyticsTracker", "$event not sent: ${e.message}")
            }
        }
    }
}
