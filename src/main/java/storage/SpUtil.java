/*
 * Reads and writes values in the private SharedPreferences file named by NAME, which prefs opens
 * anew on each call. Writes use apply, so they reach memory at once and disk later. Reads go
 * through getAll, so a value stored as another type is converted to the requested type instead of
 * throwing.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (one SharedPreferences file).
 */
public class SpUtil {
    public static final String NAME = "dynamic_comic";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        Object value = prefs(context).getAll().get(key);
        // A stored Boolean is returned as is; anything else goes through its text, so "true" gives
        // true and a missing key, read as "null", gives false.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The stored value as text, "" when there is none.
     */
    public static String getString(Context context, String key) {
        Object value = prefs(context).getAll().get(key);
        // A stored 42 comes back as "42".
        return value == null ? "" : String.valueOf(value);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
