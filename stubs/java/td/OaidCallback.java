// Stand-in for the device-id (OAID) SDK (not served, obfuscated name): the answer callback.
package td;

public interface OaidCallback {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
