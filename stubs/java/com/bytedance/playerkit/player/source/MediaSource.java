// Stand-in for the video player SDK (not served): what a VideoView plays, a media id and url plus extras.
package com.bytedance.playerkit.player.source;

import java.util.HashMap;
import java.util.Map;

public class MediaSource {
    private final String mediaId;
    private final String url;
    private final Map<String, Object> extras = new HashMap<>();
    /** When set, the player resumes from and records its progress under the media id. */
    private boolean syncProgress;

    public MediaSource(String mediaId, String url) {
        this.mediaId = mediaId;
        this.url = url;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSyncProgress() {
        return syncProgress;
    }

    public void setSyncProgress(boolean syncProgress) {
        this.syncProgress = syncProgress;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public <T> T getExtra(String key, Class<T> clazz) {
        Object value = extras.get(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }
}
