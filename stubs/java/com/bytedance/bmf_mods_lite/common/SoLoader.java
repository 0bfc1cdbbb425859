// Stand-in for the video SDK's enhancement plugin (not served): its native-library loader. The plugin's native library
// is not shipped here, so it reports not loaded and the plugin's own "not initialized" paths run.
package com.bytedance.bmf_mods_lite.common;

public class SoLoader {
    private static final SoLoader INSTANCE = new SoLoader();

    public static SoLoader getInstance() {
        return INSTANCE;
    }

    public boolean isSoInitialized() {
        return false;
    }
}
