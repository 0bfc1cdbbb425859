// Stand-in for Xiaomi MiPush (not served): registration is kept locally and no push channel is opened.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String appId;
    public static String appKey;

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
        Logger.log("registerPush " + appId + " (no push channel on this host)");
    }
}
