/*
 * Keeps a detail screen's current and fullscreen play scenes, a fullscreen flag and an
 * overlay-driven sensor-orientation lock.
 */
package com.renvarex.vodrama.ui.model

import com.bytedance.volc.vod.scenekit.ui.video.scene.PlaySceneNavigator

class DetailFullscreenHolder(
    var currentScene: PlaySceneNavigator.PlaySceneInfo? = null,
    var fullscreenScene: PlaySceneNavigator.PlaySceneInfo? = null,
    var isFullscreen: Boolean = false,
    var isSensorOrientationLockedByOverlay: Boolean = false
) {
    /**
     * Clears both scenes and the lock, but leaves isFullscreen unchanged.
     */
    fun onDestroy() {
        currentScene = null
        fullscreenScene = null
        isSensorOrientationLockedByOverlay = false
    }
}
