// Stand-in for the video player SDK (not served): a playable page entry (vid, url, cover, extras), turned into the MediaSource a VideoView plays.
package com.bytedance.volc.vod.scenekit.data.model;

import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoItem implements Item, Serializable {
    private static final String EXTRA_VIDEO_ITEM = "extra_video_item";

    private String vid;
    private String url;
    private String cover;
    private String playScene;
    private String subTag;
    private boolean syncProgress;
    private final HashMap<String, Object> extras = new HashMap<>();
    public String title;

    public static VideoItem createUrlItem(String vid, String url, String cover) {
        VideoItem item = new VideoItem();
        item.vid = vid;
        item.url = url;
        item.cover = cover;
        return item;
    }

    /** An entry for a bare url, its vid derived from the url (the second program's lists build these). */
    public static VideoItem createUrlItem(String url, String cover) {
        return createUrlItem(com.bytedance.playerkit.utils.MD5.getMD5(String.valueOf(url)), url, cover);
    }

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return vid;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public <T> T getExtra(String key, Class<T> clazz) {
        Object value = extras.get(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    public static List<VideoItem> findVideoItems(List<? extends Item> items) {
        List<VideoItem> videoItems = new ArrayList<>();
        if (items == null) return videoItems;
        for (Item item : items) {
            if (item instanceof VideoItem) videoItems.add((VideoItem) item);
        }
        return videoItems;
    }

    public static VideoItem findVideoItem(Item item) {
        return item instanceof VideoItem ? (VideoItem) item : null;
    }

    public static void tag(List<? extends Item> items, String playScene, String subTag) {
        for (VideoItem item : findVideoItems(items)) tag(item, playScene, subTag);
    }

    public static void tag(VideoItem item, String playScene, String subTag) {
        if (item == null) return;
        item.playScene = playScene;
        item.subTag = subTag;
    }

    /** With sync on, playback of the item resumes where it was last left (recorded per vid). */
    public static void syncProgress(List<? extends Item> items, boolean sync) {
        for (VideoItem item : findVideoItems(items)) syncProgress(item, sync);
    }

    public static void syncProgress(VideoItem item, boolean sync) {
        if (item != null) item.syncProgress = sync;
    }

    public static MediaSource toMediaSource(VideoItem item) {
        MediaSource source = new MediaSource(item.vid, item.url);
        source.setSyncProgress(item.syncProgress);
        source.putExtra(EXTRA_VIDEO_ITEM, item);
        return source;
    }

    public static VideoItem get(MediaSource source) {
        return source == null ? null : source.getExtra(EXTRA_VIDEO_ITEM, VideoItem.class);
    }
}
