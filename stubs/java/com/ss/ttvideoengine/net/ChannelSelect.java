// Stand-in for the video player SDK's engine (not served): host selection per scene. No alternative hosts are
// configured here, so it selects none and callers use their default host.
package com.ss.ttvideoengine.net;

public class ChannelSelect {
    private static final ChannelSelect INSTANCE = new ChannelSelect();

    public static ChannelSelect getInstance() {
        return INSTANCE;
    }

    public String selectNext(int scene, Object extra) {
        return null;
    }
}
