// Stand-in for the video player SDK (not served): the frame the SDK puts around a ViewPager2 child; a plain FrameLayout.
package com.bytedance.volc.vod.scenekit.ui.widgets.viewpager2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager2ChildFrameLayout extends FrameLayout {
    public ViewPager2ChildFrameLayout(Context context) {
        this(context, null);
    }

    public ViewPager2ChildFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
