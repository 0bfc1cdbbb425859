/*
 * Offers to open this app's system notification settings, or to close without doing anything.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.renlelia.dynamiccomic.R;

/**
 * Asks the user to turn notifications on; "去开启" opens the app's notification settings.
 */
public class NotificationPermissionDialog extends Dialog {
    /**
     * Kept to start the settings screen and to supply the package name.
     */
    private final Activity activity;

    public NotificationPermissionDialog(Activity activity) {
        super(activity, com.onlinenovel.base.R.style.ComicCustomDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comic_dialog_message);
        ((TextView) findViewById(R.id.comic_dialog_title)).setText("开启通知");
        ((TextView) findViewById(R.id.comic_dialog_message)).setText("开启通知，追的剧更新时第一时间告诉你");
        TextView negative = findViewById(R.id.comic_dialog_negative);
        negative.setText("暂不开启");
        // Only closes; nothing about the refusal is recorded here.
        negative.setOnClickListener(v -> dismiss());
        TextView positive = findViewById(R.id.comic_dialog_positive);
        positive.setText("去开启");
        positive.setOnClickListener(v -> {
            // Dismissed before leaving, so the dialog is not still showing when the user comes
            // back.
            dismiss();
            // EXTRA_APP_PACKAGE picks this app's page among the notification settings of all apps.
            activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
        });
    }
}
