// Stand-in for the video SDK's enhancement plugin API (not served): whether a processed frame is drawn to the screen.
package com.bytedance.bmf_mods_lite_api.bean;

public class RenderParams {
    private final boolean drawToScreen;

    public RenderParams(boolean drawToScreen) {
        this.drawToScreen = drawToScreen;
    }

    public boolean isDrawToScreen() {
        return drawToScreen;
    }
}
