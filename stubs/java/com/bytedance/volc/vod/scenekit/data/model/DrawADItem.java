// Stand-in for the video player SDK (not served): an in-feed ad entry; the program creates none, so only identity counts.
package com.bytedance.volc.vod.scenekit.data.model;

import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;

public class DrawADItem implements Item {
    public static boolean itemEquals(DrawADItem a, DrawADItem b) {
        return a == b;
    }
}
