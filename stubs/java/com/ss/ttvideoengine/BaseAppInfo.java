// Stand-in for the video player SDK's engine (not served): app-wide settings; no open-API host is set unless the app sets one.
package com.ss.ttvideoengine;

public class BaseAppInfo {
    public static String mOpenApiHostName;
}
