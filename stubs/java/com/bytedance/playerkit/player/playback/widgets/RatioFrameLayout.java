// Stand-in for the video player SDK (not served): a FrameLayout; the SDK's aspect ratio is not kept.
package com.bytedance.playerkit.player.playback.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RatioFrameLayout extends FrameLayout {
    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
