// Stand-in for the device-id (OAID) SDK (not served, obfuscated name): a vendor's OAID provider, unsupported on the host.
package o9;

import td.OaidHelper;

public class DefaultIdProvider extends OaidHelper {
    public DefaultIdProvider(int type) {
    }
}
