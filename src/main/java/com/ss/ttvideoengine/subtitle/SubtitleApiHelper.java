/*
 * Builds the request URL for the subtitle info service. The cookie variant decodes the cookie,
 * pulls an auth token from it, and hands off to the general builder with a fixed scene value. The
 * general builder picks a host: a configured open API host wins, otherwise channel selection,
 * otherwise the default host. It then appends the token query, file ids and optional subtitle ids.
 */
package com.ss.ttvideoengine.subtitle;

import android.text.TextUtils;

import com.ss.ttvideoengine.AppInfo;
import com.ss.ttvideoengine.BaseAppInfo;
import com.ss.ttvideoengine.net.ChannelSelect;
import com.ss.ttvideoengine.utils.TTHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleApiHelper {
    public static String generateSubtitleAPIUrl(String cookie, String fileIds, String subtitleIds) {
        // If decoding yields an empty string or the JSON is invalid, token stays null and is still
        // passed on.
        String decode = TTHelper.base64Decode(cookie);
        String token = null;
        if (!TextUtils.isEmpty(decode)) {
            try {
                JSONObject json = new JSONObject(decode);
                token = json.optString("GetSubtitleAuthToken");
                // Fall back to the decoded string itself when no token field is present
                if (TextUtils.isEmpty(token)) {
                   token = decode;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Scene 4 is handed to host selection only when no open API host is configured.
        return generateSubtitleAPIUrl(4, token, fileIds, subtitleIds);
    }

    public static String generateSubtitleAPIUrl(int scene, String uriParam,
                                                   String fileIDs, String subtitleIDs) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(BaseAppInfo.mOpenApiHostName)) {
            // A host that already carries a scheme is kept as is; a bare host name gets https.
            if (BaseAppInfo.mOpenApiHostName.startsWith("http://") ||
                    BaseAppInfo.mOpenApiHostName.startsWith("https://")) {
                builder.append(BaseAppInfo.mOpenApiHostName + "?" + uriParam + "&FileIds=" + fileIDs);
            } else {
                builder.append("https://" + BaseAppInfo.mOpenApiHostName + "?" + uriParam + "&FileIds=" + fileIDs);
            }
        } else {
            // Falls back to the default host when channel selection returns null.
            String hostName = ChannelSelect.getInstance().selectNext(scene, null);
            String tmpHost = "https://" + (hostName == null ? AppInfo.getDefaultVodTopHostV2() : hostName) + "?" + uriParam + "&FileIds=";
            builder.append(tmpHost + fileIDs);
        }
        // The SubtitleIds parameter is omitted entirely when no subtitle ids are given.
        if (!TextUtils.isEmpty(subtitleIDs)) {
            builder.append("&SubtitleIds=" + subtitleIDs);
        }
        return builder.toString();
    }
}
