// Stand-in for the video player SDK (not served): only the scene-info type the program keeps references to.
package com.bytedance.volc.vod.scenekit.ui.video.scene;

public class PlaySceneNavigator {
    public static class PlaySceneInfo {
    }
}
