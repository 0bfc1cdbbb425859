// Stand-in for the device-id (OAID) SDK (not served, obfuscated name): a vendor's OAID provider, unsupported on the host.
package u8;

import android.content.Context;

import td.OaidHelper;

public class PrizeIdProvider extends OaidHelper {
    public PrizeIdProvider(Context context, int type) {
    }
}
