// Stand-in for the VOD scene kit's ViewPager2Helper (not served): turns off the pager's overscroll glow and keeps
// page views out of the recycler's view cache, as pages of full-screen tabs want.
package com.bytedance.volc.vod.scenekit.ui.widgets.viewpager2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class ViewPager2Helper {
    public static void setup(ViewPager2 viewPager) {
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
            ((RecyclerView) child).setItemViewCacheSize(0);
        }
    }
}
