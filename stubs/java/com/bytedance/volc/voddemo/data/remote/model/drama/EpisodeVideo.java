// Stand-in for the VOD demo kit's episode video model (not served): the video of one episode.
package com.bytedance.volc.voddemo.data.remote.model.drama;

import java.io.Serializable;

public class EpisodeVideo implements Serializable {
    public String vid;
    public String coverUrl;
    public String videoUrl;
    public EpisodeInfo episodeInfo;
}
