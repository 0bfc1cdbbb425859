package share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

/**
 * Shares a web page through the WeChat app's share sheet, when WeChat is installed (chat or moments, the scene
 * 0 / 1 the caller asks for, is picked in that sheet; the cover is not passed along).
 */
public class ShareHelper {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static ShareHelper instance;
    private final Context context;

    private ShareHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (instance == null) instance = new ShareHelper(context);
    }

    public boolean isShareSupported() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareWebPage(String url, String description, Bitmap thumb, String title, int scene) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(WECHAT_PACKAGE)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
