// Stand-in for the video player SDK (not served): the play scenes an item can be tagged with.
package com.bytedance.volc.vod.scenekit.ui.video.scene;

public class PlayScene {
    public static final int SCENE_SHORT = 1;

    public static String map(int scene) {
        return scene == SCENE_SHORT ? "short" : "unknown";
    }
}
