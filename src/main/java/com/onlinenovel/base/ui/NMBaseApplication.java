package com.onlinenovel.base.ui;

import android.app.Application;

import app.api.ApiPaths;

/**
 * Application of apps built on this library: the API host, the signed-in user and the hooks the app fills in.
 */
public abstract class NMBaseApplication extends Application {
    public static boolean testMode;
    public static boolean isAppLaunched;

    private static NMBaseApplication instance;
    private static final UserInfo userInfo = new UserInfo();
    private static final AdInfo adInfo = new AdInfo();

    public static NMBaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The API host until the server names another (see the env-domain request).
     */
    public static String getBaseUrl() {
        return testMode ? ApiPaths.testMiniApiHost : ApiPaths.miniApiHost;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Starts the app's SDKs once the user has agreed; the library itself has none.
     */
    public void initSdk() {
    }

    public void initPush() {
    }

    public abstract void reportRequest(String postString, String getString, String versionName);

    public abstract void setUserUid(String userUid);

    /**
     * The signed-in member: session token, its flag and the member id.
     */
    public static class UserInfo {
        public String token;
        public int flag;
        public int uid;

        public void onSessionExpired() {
            token = null;
            flag = 0;
            uid = 0;
        }
    }

    /**
     * The advertising id, when the device gives one.
     */
    public static class AdInfo {
        public String adId = "";

        public String getAdId() {
            return adId;
        }
    }
}
