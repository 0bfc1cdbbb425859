/*
 * A plain Serializable holder of one drama's details, reached from an episode through
 * EpisodeInfo.dramaInfo and from DramaItem.
 */
package com.renvarex.vodrama.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One drama as the player shows it. */
public class DramaInfo implements Serializable {
    public String dramaId;
    public String dramaTitle;
    public String description;
    public String coverUrl;
    public String appRecordNumber;
    public String sourceFrom;
    public int totalEpisodeNumber;
    /** The episode to start at. */
    public int startNum;
    public int addictionCount;
    public int likeCount;
    public int favoriteCount;
    public boolean isLike;
    public boolean isFavorite;
    /**
     * Starts as an empty list, so readers need not check for null unless the field is replaced.
     */
    public List<String> dramaTags = new ArrayList<>();
}
