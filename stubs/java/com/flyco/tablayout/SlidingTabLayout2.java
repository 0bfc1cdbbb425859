// Stand-in for SlidingTabLayout2 of the FlycoTabLayout forks that bind a ViewPager2 (none is served; the served
// io.github.h07000223:flycoTabLayout has only the ViewPager SlidingTabLayout): a plain FrameLayout for now.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingTabLayout2 extends FrameLayout {
    public SlidingTabLayout2(Context context) {
        this(context, null);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
