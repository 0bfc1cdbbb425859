/*
 * Keeps subtitle fetch results in memory in a single shared cache keyed by request URL. Each URL
 * is turned into a key made of its Vid plus an MD5 of selected query parameters, in a fixed order.
 * URLs that differ only in other parameters or in parameter order therefore share an entry. The
 * URL-to-key mapping is memoized in a static map that clear() does not empty. No expiry is applied
 * here; callers get the stored item with its time.
 */
package com.ss.ttvideoengine.subtitle;

import android.text.TextUtils;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.fetcher.SubInfoFetcher;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

public class SubtitleMemoryCache {
    private static final String TAG = "SubtitleMemoryCache";
    /**
     * The order of this list fixes the order of parameters in the hashed string; Vid is kept out
     * of the hash and used as the key prefix.
     */
    private final static List<String> TOB_SUBTITLE_KEYS = Arrays.asList(
            "Vid", "Action", "Version",
            "FileIds", "Languages", "Formats", "LanguageIds", "SubtitleIds", "Status", "Title", "Tag", "Offset", "PageSize",
            "Ssl"
    );

    private static SubtitleMemoryCache sInstance;
    /**
     * Memo of URL to computed key, kept across clear() calls.
     */
    private static Map<String, String> sKeyMap = new ConcurrentHashMap<>();
    private final Map<String, MemoryCacheItem> sCacheMap = new ConcurrentHashMap<>();

    public static SubtitleMemoryCache memoryCache() {
        if (sInstance == null) {
            synchronized (SubtitleMemoryCache.class) {
                if (sInstance == null) {
                    sInstance = new SubtitleMemoryCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Removes cached items only; computed keys stay in sKeyMap.
     */
    public void clear() {
        if (TTVideoEngineLog.d())
        TTVideoEngineLog.d(TAG, "clear");
        sCacheMap.clear();
    }

    /**
     * Returns null when nothing is cached for the URL's key.
     */
    public MemoryCacheItem get(String url) {
        String key = generateKey(url);
        MemoryCacheItem item = sCacheMap.get(key);
        if (TTVideoEngineLog.d())
        TTVideoEngineLog.d(TAG, "[subtitle][cache] get " + key + " " + item);
        return item;
    }

    public void put(String url, MemoryCacheItem item) {
        String key = generateKey(url);
        if (TTVideoEngineLog.d())
        TTVideoEngineLog.d(TAG, "[subtitle][cache] put " + key + " " + item);
        sCacheMap.put(key,item);
    }


    /**
     * Every empty URL maps to the same empty key.
     */
    public static String generateKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String cacheKey = sKeyMap.get(url);
        if (!TextUtils.isEmpty(cacheKey)) {
            return cacheKey;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // An unparseable URL becomes its own key and is not memoized.
            return url;
        }
        StringBuilder query = new StringBuilder();
        String vid = null;
        // For ?Vid=v1&Languages=en&FileIds=f the hashed string is "FileIds=f&Languages=en&" and
        // the key is "v1_" plus its MD5.
        for (String key : TOB_SUBTITLE_KEYS) {
            String value = httpUrl.queryParameter(key);
            if (TextUtils.equals(key, "Vid")) {
                vid = value;
            } else {
                // Absent and empty parameters are skipped alike, so they produce the same key.
                if (!TextUtils.isEmpty(value)) {
                    query.append(key).append("=").append(value).append("&");
                }
            }
        }
        // Without a Vid parameter the prefix becomes the text "null".
        cacheKey = vid + "_" + TTVideoEngine.computeMD5(query.toString());
        sKeyMap.put(url, cacheKey);
        return cacheKey;
    }

    /**
     * Pairs a fetch result with the time value the caller supplied when storing it.
     */
    public static class MemoryCacheItem {
        public final SubInfoFetcher.SubResult result;

        public final long time;

        public MemoryCacheItem(SubInfoFetcher.SubResult result, long time) {
            this.result = result;
            this.time = time;
        }
    }
}
