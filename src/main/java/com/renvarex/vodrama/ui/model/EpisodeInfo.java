package com.renvarex.vodrama.ui.model;

import java.io.Serializable;

/** One episode of a drama. */
public class EpisodeInfo implements Serializable {
    public DramaInfo dramaInfo;
    public int episodeNumber;
    public String episodeId;
    public String episodeDesc;
}
