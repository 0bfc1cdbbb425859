// Stand-in for the device-id (OAID) SDK's system-property reader (not served, obfuscated name): reads android.os.SystemProperties.
package ra;

public final class SystemProperties {
    private SystemProperties() {
    }

    public static String get(String key, String defaultValue) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
