/*
 * Builds the init_app event on the IO dispatcher from session, device and channel properties and
 * posts it as a one-item TrackBean list to the event endpoint. If conversion fails, the reply
 * reports failure or the call throws, the caller's own object goes to the Sensors SDK through
 * track instead.
 */
package com.renvarex.vodrama.base.point

import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.net.ApiManager
import com.renvarex.vodrama.ui.model.TrackBean
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.ChannelUtil
import com.renvarex.vodrama.util.fromJson
import com.renvarex.vodrama.util.toJson
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object SensorsManager {

    /**
     * Created on first use and then reused, so every event reads its properties from one provider.
     */
    private val dynamicPropertiesProvider by lazy { DynamicPropertiesProvider() }

    private val scope by lazy { CoroutineScope(Dispatchers.Main) }

    /**
     * 直接上报 init_app 事件，转换或上报失败时改走普通埋点
     */
    suspend fun trackInitWithCache(jsonObject: JSONObject) {
        withContext(Dispatchers.IO) {
            val event = JSONObject()
            val properties = dynamicPropertiesProvider.getDynamicProperties(MyApp.instance)
            properties.put("is_login", AppManager.getInstance().session.isLoggedIn())
            properties.put("inner_version", "1.2.2")
            properties.put("ua", AppUtils.getUserAgent(MyApp.instance))
            properties.put("channel", ChannelUtil.instance.getChannel(MyApp.instance))
            // getString throws if start_source is missing, and this runs outside the try, so the
            // exception reaches the caller and no fallback runs.
            properties.put("start_source", jsonObject.getString("start_source"))
            event.put("time", System.currentTimeMillis())
            event.put("event", "init_app")
            // Both ids come from the same user id. With no user info the value is null, and
            // org.json then leaves the key out.
            event.put("distinct_id", AppManager.getInstance().userManager.userInfo?.id)
            event.put("login_id", AppManager.getInstance().userManager.userInfo?.id)
            event.put("properties", properties)
            // A null result falls back to the SDK with the caller's jsonObject, so the properties
            // built above are dropped.
            val trackBean = event.toString().fromJson<TrackBean>()
            if (trackBean == null) {
                track("init_app", jsonObject)
                return@withContext
            }
            try {
                val body = listOf(trackBean).toJson()
                    .toRequestBody("application/json; charset=utf-8".toMediaType())
                val response = ApiManager.retrofitService.apiEventTrack(body)
                // A reply with success false takes the same fallback as a thrown exception.
                if (!response.success) {
                    track("init_app", jsonObject)
                }
            } catch (e: Exception) {
                track("init_app", jsonObject)
            }
        }
    }

    /**
     * Hands the event to the Sensors SDK. The SDK is never started with a server address, so it
     * keeps the event on the device.
     */
    fun track(event: String, properties: JSONObject) {
        SensorsDataAPI.sharedInstance().track(event, properties)
    }
}
