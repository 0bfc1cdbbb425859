// Stand-in for the VOD demo kit's episode model (not served): the drama an episode belongs to.
package com.bytedance.volc.voddemo.data.remote.model.drama;

import java.io.Serializable;

public class EpisodeInfo implements Serializable {
    public DramaInfo dramaInfo;
}
