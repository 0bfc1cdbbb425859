// Stand-in for the video player SDK's engine (not served): its debug log, on when Log.isLoggable allows debug for its tag.
package com.ss.ttvideoengine.utils;

import android.util.Log;

public class TTVideoEngineLog {
    private static final String TAG = "TTVideoEngine";

    public static boolean d() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
