// Stand-in for the WeChat client holder (WeChat OpenSDK): no WeChat on this machine, so it holds no client and registers nothing.
package com.renvarex.vodrama.base.manager;

public final class WxManager {
    private static final WxManager INSTANCE = new WxManager();

    public static WxManager getInstance() {
        return INSTANCE;
    }

    /** The WeChat client registered under the app's id: none without WeChat. */
    public Object getWxClient() {
        return null;
    }
}
