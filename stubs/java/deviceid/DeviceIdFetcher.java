// Stand-in for the OAID library the second program calls (not served): no provider, it answers a failure every time.
package deviceid;

import android.app.Activity;

/**
 * Asks the device's advertising-identifier (OAID) provider for its id. No provider is built in, so the answer is
 * a failure and the caller goes on with the fallback id (util.DeviceIdUtils: ANDROID_ID).
 */
public class DeviceIdFetcher {
    public static void fetch(Activity activity, DeviceIdCallback callback) {
        if (DeviceIdInitializer.application == null) {
            callback.onFailure(new IllegalStateException("DeviceIdInitializer.init was not called"));
            return;
        }
        callback.onFailure(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
