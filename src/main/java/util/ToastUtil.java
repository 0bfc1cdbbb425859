/*
 * Shows the text as a short toast through the application context, so no activity is needed.
 */
package util;

import android.widget.Toast;

import com.onlinenovel.novelappbase.ui.BaseNovelAppApplication;

public class ToastUtil {
    public static void show(String text) {
        Toast.makeText(BaseNovelAppApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
