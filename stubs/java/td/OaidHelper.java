// Stand-in for the device-id (OAID) SDK (not served, obfuscated name): a vendor's OAID provider. No vendor service runs on the host, so every provider reports itself unsupported and answers with an error.
package td;

public abstract class OaidHelper {
    public boolean isSupported() {
        return false;
    }

    public void requestOaid(OaidCallback callback) {
        callback.onOAIDGetError(new UnsupportedOperationException(getClass().getSimpleName() + ": no OAID service on this device"));
    }
}
