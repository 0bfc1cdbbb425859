/*
 * Wraps one episode's playable data and answers questions about it through null-tolerant static
 * helpers, which the instance getters call with this. Each helper walks from episodeInfo to its
 * dramaInfo and returns null, 0 or false as soon as a link is missing. Callers holding only a
 * VideoItem or a nullable video therefore need no checks of their own.
 */
package com.renvarex.vodrama.ui.model;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;

import java.io.Serializable;

/** The episode a VideoItem plays, kept in the item under "extra_base_video". */
public class EpisodeVideo implements Serializable {
    public String vid;
    public String coverUrl;
    public String videoUrl;
    public EpisodeInfo episodeInfo;
    /** Null for a free episode. */
    public EpisodePayInfo episodePayInfo;
    public long networkResumePositionMs;

    public boolean isLocked() {
        // Only STATE_LOCKED counts as locked; a null episodePayInfo or any other state means
        // unlocked.
        return episodePayInfo != null && episodePayInfo.state == EpisodePayInfo.STATE_LOCKED;
    }

    public String getDramaId() {
        return getDramaId(this);
    }

    public String getEpisodeId() {
        return getEpisodeId(this);
    }

    public int getEpisodeNumber() {
        return getEpisodeNumber(this);
    }

    /**
     * Returns the drama's title, not a title for the episode.
     */
    public String getEpisodeTitle() {
        return getDramaTitle(this);
    }

    public int getPayPrice() {
        // A free episode reports a price of 0.
        return episodePayInfo == null ? 0 : episodePayInfo.payPrice;
    }

    public static boolean isLocked(EpisodeVideo video) {
        return video != null && video.isLocked();
    }

    public static boolean isLocked(VideoItem item) {
        // Reads the episode from the item's "extra_base_video" extra; a null item counts as
        // unlocked.
        return isLocked(item == null ? null : item.getExtra("extra_base_video", EpisodeVideo.class));
    }

    public static DramaInfo getDramaInfo(EpisodeVideo video) {
        return video == null || video.episodeInfo == null ? null : video.episodeInfo.dramaInfo;
    }

    public static String getDramaId(EpisodeVideo video) {
        DramaInfo info = getDramaInfo(video);
        return info == null ? null : info.dramaId;
    }

    public static String getDramaTitle(EpisodeVideo video) {
        DramaInfo info = getDramaInfo(video);
        return info == null ? null : info.dramaTitle;
    }

    public static String getEpisodeId(EpisodeVideo video) {
        return video == null || video.episodeInfo == null ? null : video.episodeInfo.episodeId;
    }

    public static int getEpisodeNumber(EpisodeVideo video) {
        return video == null || video.episodeInfo == null ? 0 : video.episodeInfo.episodeNumber;
    }
}
