package update;

import utils.LogUtil;

/**
 * App update check. This build's API (api.NovelApi) has no update endpoint, so there is nothing to ask.
 */
public class AppUpdateManager {
    private static final AppUpdateManager instance = new AppUpdateManager();

    public static AppUpdateManager getInstance() {
        return instance;
    }

    public void checkUpdate() {
        LogUtil.log("AppUpdateManager", "checkUpdate: no update endpoint in this build");
    }
}
