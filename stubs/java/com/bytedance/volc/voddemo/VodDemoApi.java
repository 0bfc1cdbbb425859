// Stand-in for the VOD demo kit's SDK entry (com.bytedance.volc.voddemo, not served): keeps the configuration the
// app starts the player SDK with; there is no SDK behind it.
package com.bytedance.volc.voddemo;

import android.content.Context;

public class VodDemoApi {
    public static Context context;
    public static String appId, appName, channel, version, licenseUri;

    public static void initVodSDK(Context context, String appId, String appName, String channel, String version, String licenseUri) {
        VodDemoApi.context = context.getApplicationContext();
        VodDemoApi.appId = appId;
        VodDemoApi.appName = appName;
        VodDemoApi.channel = channel;
        VodDemoApi.version = version;
        VodDemoApi.licenseUri = licenseUri;
    }
}
