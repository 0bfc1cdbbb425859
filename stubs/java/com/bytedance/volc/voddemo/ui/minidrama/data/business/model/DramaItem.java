// Stand-in for the VOD demo kit's drama list item (not served): one drama of a playlist.
package com.bytedance.volc.voddemo.ui.minidrama.data.business.model;

import com.bytedance.volc.voddemo.data.remote.model.drama.DramaInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DramaItem implements Serializable {
    public final DramaInfo dramaInfo;

    public DramaItem(DramaInfo dramaInfo) {
        this.dramaInfo = dramaInfo;
    }

    public static List<DramaItem> createByDramaInfos(List<DramaInfo> dramaInfos) {
        List<DramaItem> items = new ArrayList<>();
        if (dramaInfos != null) {
            for (DramaInfo info : dramaInfos) items.add(new DramaItem(info));
        }
        return items;
    }
}
