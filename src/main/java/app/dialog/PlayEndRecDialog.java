/*
 * Shows an end-of-play recommendation that auto-plays the recommended drama after a three-second
 * countdown unless the user picks go-home. onCreate inflates the layout, then initWindow sizes the
 * window and initViews fills the views and starts the timer; findViewById needs the layout, so
 * that order matters. Results leave as an android.os.Message on the default EventBus: what 9000003
 * carrying recDrama when the countdown ends, or what 3000005 with no payload from the home button.
 * Outside taps and back presses are ignored.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.onlinenovel.base.R;
import com.onlinenovel.base.bean.model.drama.SDA_DramaBean;
import com.onlinenovel.base.bean.model.drama.SDA_DramaTagBean;

import util.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlayEndRecDialog extends Dialog {
    public SDA_DramaBean sourceDrama, recDrama;
    /**
     * Raised by the home button; onFinish checks it so the auto-play message cannot follow a
     * go-home choice.
     */
    public boolean goHomeClicked = false;

    public TextView timeView, recFromView, recTitleView, recTagsView;
    public ImageView recCoverView;

    public Button goHomeButton;


    public PlayEndRecDialog(@NonNull Context context, SDA_DramaBean sourceData,SDA_DramaBean data) {
        super(context, R.style.ComicCustomDialog);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.recDrama = data;
        this.sourceDrama = sourceData;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Cancelling here covers every close path, so no later tick writes to timeView and no
        // auto-play message follows a dismissal.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void initViews() {

        timeView = findViewById(com.renlelia.dynamiccomic.R.id.time_TV);
        recFromView = findViewById(com.renlelia.dynamiccomic.R.id.rec_from_TV);
        recCoverView = findViewById(com.renlelia.dynamiccomic.R.id.rec_IV);
        recTitleView = findViewById(com.renlelia.dynamiccomic.R.id.rec_title_TV);
        recTagsView = findViewById(com.renlelia.dynamiccomic.R.id.rec_tags_TV);

        goHomeButton = findViewById(com.renlelia.dynamiccomic.R.id.rec_goto_home_BTN);
        goHomeButton.setOnClickListener(this::onGoHomeClick);

        if (this.sourceDrama != null) {
            recFromView.setText(sourceDrama.dramaName);
        }

        if (this.recDrama != null) {
            recTitleView.setText(recDrama.dramaName);

            ImageLoader.loadImage(getContext(), this.recDrama.dramaCover, 8, R.drawable.na_default_work_cover, recCoverView);


            // A null tagNameList makes the for-each throw; the catch leaves the tags text as laid
            // out while title and cover stay set.
            try {
                List<String> tagNameStrList = new ArrayList<>();
                for (SDA_DramaTagBean one : recDrama.tagNameList) {
                    tagNameStrList.add(one.tagName);
                }
                // Tag names A and B give "A | B"; an empty list gives an empty string.
                String tagNameListStr = String.join(" | ", tagNameStrList);
                recTagsView.setText(tagNameListStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs 3000 ms in 1000 ms steps; onTick uses integer division, so a tick at 2999 ms left
        // shows 2 and one at 1000 ms shows 1.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                timeView.setText(seconds + "S后自动播放");
            }

            @Override
            public void onFinish() {
                if (false == goHomeClicked) {
                    // dismiss also cancels and nulls countDownTimer; recDrama is posted as is and
                    // may be null, as the null check in initViews allows.
                    PlayEndRecDialog.this.dismiss();

                    // bus message: play the recommended drama
                    Message msgbus = Message.obtain();
                    msgbus.what = 9000003;
                    msgbus.obj = PlayEndRecDialog.this.recDrama;
                    EventBus.getDefault().post(msgbus);
                }
            }
        }.start();
    }

    private void onGoHomeClick(View v) {
        // Cancelling before the post stops onFinish, so only the go-home message goes out.
        countDownTimer.cancel();

        goHomeClicked = true;

        // bus message: go to home
        Message msgbus = Message.obtain();
        msgbus.what = 3000005;
        EventBus.getDefault().post(msgbus);

        PlayEndRecDialog.this.dismiss();
    }

    public CountDownTimer countDownTimer;

    public final void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renlelia.dynamiccomic.R.layout.dialog_sda_drama_comic_play_end_rec_layout);

        initWindow();
        initViews();
    }
}
