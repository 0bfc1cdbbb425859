// Stand-in for Xiaomi MiPush's logger switch (not served): hands the SDK's log lines to the app's logger.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface loggerInterface) {
        logger = loggerInterface;
    }

    static void log(String line) {
        if (logger != null) logger.log(line);
    }
}
