// Stand-in for the video player SDK (not served): decides whether two list entries are the same entry.
package com.bytedance.volc.vod.scenekit.ui.widgets.adatper;

public interface Comparator<T> {
    boolean compare(T a, T b);
}
