// Stand-in for the device-id (OAID) SDK (not served, obfuscated name): a vendor's OAID provider, unsupported on the host.
package ad;

import android.content.Context;

import td.OaidHelper;

public class LenovoIdProvider extends OaidHelper {
    public LenovoIdProvider(Context context) {
    }
}
