// Stand-in for the video player SDK (not served): system bar theming and size helpers.
package com.bytedance.volc.vod.scenekit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class UIUtils {
    /**
     * Colours both system bars and picks dark icons (light bars) or light icons; an immersive status bar lets the
     * content draw behind the bars, a hidden navigation bar is hidden.
     */
    public static void setSystemBarTheme(Activity activity, int statusBarColor, boolean lightStatusBar,
                                         boolean immersiveStatusBar, int navigationBarColor,
                                         boolean lightNavigationBar, boolean hideNavigationBar) {
        if (activity == null) return;
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, !immersiveStatusBar);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(lightStatusBar);
        controller.setAppearanceLightNavigationBars(lightNavigationBar);
        if (hideNavigationBar) {
            controller.hide(WindowInsetsCompat.Type.navigationBars());
        } else {
            controller.show(WindowInsetsCompat.Type.navigationBars());
        }
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) return 0;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    public static float dip2Px(Context context, float dp) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return dp * resources.getDisplayMetrics().density;
    }
}
