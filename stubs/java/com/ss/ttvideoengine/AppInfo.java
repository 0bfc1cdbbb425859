// Stand-in for the video player SDK's engine (not served): its default VOD open-API host, a reserved name that
// resolves nowhere, so nothing leaves this machine.
package com.ss.ttvideoengine;

public class AppInfo {
    private static final String DEFAULT_VOD_TOP_HOST = "vod.example";

    public static String getDefaultVodTopHostV2() {
        return DEFAULT_VOD_TOP_HOST;
    }
}
