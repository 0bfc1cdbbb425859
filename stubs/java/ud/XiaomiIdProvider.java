// Stand-in for the device-id (OAID) SDK (not served, obfuscated name): a vendor's OAID provider, unsupported on the host.
package ud;

import android.content.Context;

import td.OaidHelper;

public class XiaomiIdProvider extends OaidHelper {
    public XiaomiIdProvider(Context context) {
    }
}
