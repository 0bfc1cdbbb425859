/*
 * Writes debug, info, warning and error lines to logcat, but only while the static enabled flag is
 * true. The flag starts false, so nothing is logged until some code sets it. Messages pass through
 * String.valueOf, so a null message logs as the text null. The helpers without a tag argument log
 * under TAG.
 */
package utils;

import android.util.Log;

/**
 * The app's log helper: writes to logcat while enabled.
 */
public class LogUtil {
    public static final String TAG = "DynamicComic";
    public static boolean enabled = false;

    public static void log(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void print(String msg) {
        log(TAG, msg);
    }

    public static void warn(String msg) {
        if (enabled) Log.w(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        logError(TAG, msg, null);
    }

    public static void error(String msg, Throwable throwable) {
        logError(TAG, msg, throwable);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        if (enabled) Log.e(tag, String.valueOf(msg), throwable);
    }
}
