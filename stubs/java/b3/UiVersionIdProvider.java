// Stand-in for the device-id (OAID) SDK (not served, obfuscated name): a vendor's OAID provider, unsupported on the host.
package b3;

import android.content.Context;

import td.OaidHelper;

public class UiVersionIdProvider extends OaidHelper {
    public boolean enabled;
    public Context context;
}
