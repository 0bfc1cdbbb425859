// Stand-in for the OAID library the second program calls (not served): its start for the process.
package deviceid;

import android.app.Application;

/**
 * Prepares the device-identifier lookup for this process.
 */
public class DeviceIdInitializer {
    static Application application;

    public static void init(Application app) {
        application = app;
    }
}
