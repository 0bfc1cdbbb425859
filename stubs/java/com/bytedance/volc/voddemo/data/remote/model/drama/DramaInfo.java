// Stand-in for the VOD demo kit's drama model (not served): a drama's id, title, description, cover and episode count.
package com.bytedance.volc.voddemo.data.remote.model.drama;

import java.io.Serializable;

public class DramaInfo implements Serializable {
    public String dramaId;
    public String dramaTitle;
    public String description;
    public String coverUrl;
    public int totalEpisodeNumber;
}
