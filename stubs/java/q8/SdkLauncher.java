// Stand-in for the start call of a third-party SDK started after the privacy agreement (not served, obfuscated name): it keeps the configuration it was started with and sends nothing.
package q8;

import android.content.Context;

import k8.SdkConfig;

public final class SdkLauncher {
    private static SdkConfig config;

    private SdkLauncher() {
    }

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }
}
