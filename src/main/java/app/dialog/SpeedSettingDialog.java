/*
 * Bottom-anchored dialog with three speed buttons for 1x, 1.5x and 2x. Each handler reports the
 * speed twice: first to the constructor's listener when one was given, then, after dismissing, as
 * a Message with what 9000004 on the default EventBus whose obj is the boxed Float. Receivers on
 * either channel therefore see the same value. The close button just dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.renvarex.vodrama.R;

import org.greenrobot.eventbus.EventBus;

public class SpeedSettingDialog extends Dialog {
    /**
     * May be null; each handler checks it and still dismisses and posts the bus message.
     */
    public final SpeedListener listener;


    public SpeedSettingDialog(@NonNull Context context, SpeedListener listener) {
        super(context, R.style.ComicCustomDialog);
        this.setCanceledOnTouchOutside(false);
        this.listener = listener;
    }

    public final void initListeners() {
        ((ImageView) this.findViewById(R.id.close_fuli_iv)).setOnClickListener(this::onCloseClick);
        ((Button) this.findViewById(R.id.speed_1_btn)).setOnClickListener(this::onSpeed1Click);
        ((Button) this.findViewById(R.id.speed_2_btn)).setOnClickListener(this::onSpeed2Click);
        ((Button) this.findViewById(R.id.speed_3_btn)).setOnClickListener(this::onSpeed3Click);
    }

    private void onCloseClick(View v) {
        SpeedSettingDialog.this.dismiss();
    }

    private void onSpeed1Click(View v) {
        if (null != listener) {
            listener.onSpeedChanged(1f);
        }
        SpeedSettingDialog.this.dismiss();

        // bus message: playback speed changed
        Message msg = Message.obtain();
        msg.what = 9000004;
        // 1f autoboxes to Float, so bus receivers must cast obj to Float; a cast to Double would
        // throw ClassCastException.
        msg.obj = 1f;
        EventBus.getDefault().post(msg);
    }

    private void onSpeed2Click(View v) {
        if (null != listener) {
            listener.onSpeedChanged(1.5f);
        }
        // Because dismiss comes before the post, the dialog is already dismissed when bus
        // receivers run.
        SpeedSettingDialog.this.dismiss();

        Message msg = Message.obtain();
        msg.what = 9000004;
        msg.obj = 1.5f;
        EventBus.getDefault().post(msg);
    }

    private void onSpeed3Click(View v) {
        if (null != listener) {
            listener.onSpeedChanged(2f);
        }
        SpeedSettingDialog.this.dismiss();

        Message msg = Message.obtain();
        msg.what = 9000004;
        msg.obj = 2f;
        EventBus.getDefault().post(msg);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before initWindow and initListeners because the listeners look up the
        // buttons with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_speed_setting_layout);
        initWindow();
        initListeners();
    }
}
