// Stand-in for the device-id (OAID) SDK (not served, obfuscated name): a vendor's OAID provider, unsupported on the host.
package bb;

import android.content.Context;

import td.OaidHelper;

public class FallbackIdProvider extends OaidHelper {
    public FallbackIdProvider(Context context) {
    }
}
