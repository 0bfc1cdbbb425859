/*
 * Builds the device and app properties anew on each call, so a caller can add keys to the result
 * without affecting later events.
 */
package com.renvarex.vodrama.base.point

import android.content.Context
import android.os.Build
import com.renvarex.vodrama.util.ChannelUtil
import com.renvarex.vodrama.util.MMKVUtil
import org.json.JSONObject

/**
 * The device and app properties sent with every event.
 */
class DynamicPropertiesProvider {
    /**
     * The stored ids are read from MMKV on each call, so they are empty strings or missing values
     * until something saves them.
     */
    fun getDynamicProperties(context: Context): JSONObject {
        val metrics = context.resources.displayMetrics
        return JSONObject().apply {
            put("platform", "Android")
            put("os", "Android")
            put("os_version", Build.VERSION.RELEASE)
            put("brand", Build.BRAND)
            put("manufacturer", Build.MANUFACTURER)
            put("model", Build.MODEL)
            put("screen_width", metrics.widthPixels)
            put("screen_height", metrics.heightPixels)
            put("app_version", ChannelUtil.getVersionName(context))
            put("device_id", MMKVUtil.getString("device_id"))
            put("android_id", MMKVUtil.getString("android_id"))
            // The stored key oaid_id is sent under the property name oaid.
            put("oaid", MMKVUtil.getString("oaid_id"))
        }
    }
}
