// Stand-in for the device-id (OAID) SDK (not served, obfuscated name): the provider chosen for this device.
package b6;

import td.OaidHelper;

public final class OaidProviderStore {
    public static OaidHelper provider;

    private OaidProviderStore() {
    }
}
