/*
 * Builds per-drama groups from a flat list of player items and finds which group an item belongs
 * to. Each item's drama is read from the EpisodeVideo that a VideoItem keeps under
 * "extra_base_video". Items without an EpisodeVideo, or without a drama id, are skipped. Groups
 * keep the order in which their dramas first appear, and the first item of each drama becomes its
 * currentItem.
 */
package com.renvarex.vodrama.ui.model;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A drama in the player: its info and the episode items loaded for it. */
public class DramaItem implements Serializable {
    public DramaInfo dramaInfo;
    public String dramaId;
    public int currentEpisodeNumber;
    public long dramaResumePositionMs;
    public List<Item> episodeVideoItems = new ArrayList<>();
    public Item currentItem;
    public Item lastUnlockedItem;
    public boolean episodesAllLoaded;

    public DramaItem(DramaInfo dramaInfo, int currentEpisodeNumber) {
        this.dramaInfo = dramaInfo;
        // A null dramaInfo leaves dramaId null, so findDramaItemPosition never matches this drama.
        this.dramaId = dramaInfo == null ? null : dramaInfo.dramaId;
        this.currentEpisodeNumber = currentEpisodeNumber;
    }

    public void setCurrentEpisodeNumber(int currentEpisodeNumber) {
        this.currentEpisodeNumber = currentEpisodeNumber;
    }

    public void setDramaResumePositionMs(long dramaResumePositionMs) {
        this.dramaResumePositionMs = dramaResumePositionMs;
    }

    private static EpisodeVideo episodeOf(Item item) {
        // Any item that is not a VideoItem yields null, which the EpisodeVideo helpers then turn
        // into a null drama id.
        return item instanceof VideoItem ? ((VideoItem) item).getExtra("extra_base_video", EpisodeVideo.class) : null;
    }

    /** Groups episode items by drama, in the order the dramas first appear; null for no items. */
    public static List<DramaItem> createByEpisodeVideoItems(List<Item> items) {
        if (items == null || items.isEmpty()) return null;
        Map<String, DramaItem> dramas = new LinkedHashMap<>();
        for (Item item : items) {
            EpisodeVideo video = episodeOf(item);
            String dramaId = EpisodeVideo.getDramaId(video);
            if (dramaId == null) continue;
            DramaItem drama = dramas.get(dramaId);
            if (drama == null) {
                // The drama's starting episode number is taken from its first item; a missing
                // episodeInfo gives 0.
                drama = new DramaItem(EpisodeVideo.getDramaInfo(video), EpisodeVideo.getEpisodeNumber(video));
                drama.currentItem = item;
                dramas.put(dramaId, drama);
            }
            // Example: items A1, B1, A2 give two dramas, A holding [A1, A2] and B holding [B1].
            drama.episodeVideoItems.add(item);
        }
        return new ArrayList<>(dramas.values());
    }

    /** The index of the drama [item] belongs to, or -1. */
    public static int findDramaItemPosition(List<DramaItem> dramaItems, Item item) {
        String dramaId = EpisodeVideo.getDramaId(episodeOf(item));
        if (dramaItems == null || dramaId == null) return -1;
        for (int i = 0; i < dramaItems.size(); i++) {
            if (dramaId.equals(dramaItems.get(i).dramaId)) return i;
        }
        return -1;
    }
}
