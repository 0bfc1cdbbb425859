/*
 * Gives the device identity: the value saved under KEY in SpUtil's store or, when that is empty,
 * the system's ANDROID_ID.
 */
package util;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.text.TextUtils;

import com.onlinenovel.novelappbase.ui.BaseNovelAppApplication;

import storage.SpUtil;

/**
 * The device's identity: the one saved at first start, else ANDROID_ID.
 */
public class DeviceIdUtils {
    public static final String KEY = "identity";

    public static void saveIdentity(String identity) {
        SpUtil.putString(BaseNovelAppApplication.getContext(), KEY, identity);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String identity = SpUtil.getString(BaseNovelAppApplication.getContext(), KEY);
        // SpUtil.getString gives empty text for a missing key, so an unsaved identity falls
        // through to ANDROID_ID.
        if (TextUtils.isEmpty(identity)) {
            identity = Settings.Secure.getString(BaseNovelAppApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A null from Settings.Secure becomes empty text, so this method never returns null.
        return identity == null ? "" : identity;
    }
}
