// Stand-in for the video player SDK (not served): the short-video scene view, a plain FrameLayout for now.
package com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShortVideoSceneView extends FrameLayout {
    public ShortVideoSceneView(Context context) {
        this(context, null);
    }

    public ShortVideoSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
