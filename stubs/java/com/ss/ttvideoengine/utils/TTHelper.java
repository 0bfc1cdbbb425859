// Stand-in for the video player SDK's engine (not served): Base64 text to a UTF-8 string; null if empty or not Base64.
package com.ss.ttvideoengine.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class TTHelper {
    public static String base64Decode(String text) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
