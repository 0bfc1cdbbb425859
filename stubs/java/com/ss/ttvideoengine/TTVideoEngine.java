// Stand-in for the video player SDK's engine (not served): only its MD5 helper.
package com.ss.ttvideoengine;

import com.bytedance.playerkit.utils.MD5;

public class TTVideoEngine {
    public static String computeMD5(String text) {
        return MD5.getMD5(text);
    }
}
