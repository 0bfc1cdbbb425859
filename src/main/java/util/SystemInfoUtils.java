package util;

import com.onlinenovel.novelappbase.ui.BaseNovelAppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * What the request signature says about the app: package name, app key and channel.
 */
public class SystemInfoUtils {
    public static List<String> getSystemInfo() {
        List<String> info = new ArrayList<>();
        info.add(BaseNovelAppApplication.getContext().getPackageName());
        info.add("YOUR_APP_ID");
        info.add("Android");
        return info;
    }
}
