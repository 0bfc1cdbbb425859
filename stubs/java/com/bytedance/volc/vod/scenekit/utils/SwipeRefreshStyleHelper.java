// Stand-in for the video player SDK (not served): the pull-to-refresh spinner's colours, on a dark or a light page.
package com.bytedance.volc.vod.scenekit.utils;

import android.graphics.Color;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshStyleHelper {
    public static void applyMiniDramaTheme(SwipeRefreshLayout layout, boolean dark) {
        if (layout == null) return;
        layout.setColorSchemeColors(dark ? Color.WHITE : Color.DKGRAY);
        layout.setProgressBackgroundColorSchemeColor(dark ? Color.DKGRAY : Color.WHITE);
    }
}
