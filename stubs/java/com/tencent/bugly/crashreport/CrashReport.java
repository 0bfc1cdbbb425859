// Stand-in for Tencent Bugly's CrashReport (served, but it uploads crash reports off the machine): crashes go to
// the previous handler (the log) and nothing is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static String appId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof Recorder) return;
        Thread.setDefaultUncaughtExceptionHandler(new Recorder(previous));
    }

    static class Recorder implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        Recorder(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e("CrashReport", "crash in " + t.getName() + " (kept on this device)", e);
            if (previous != null) previous.uncaughtException(t, e);
        }
    }
}
