/*
 * Shows the fixed welfare rules text with a single button that closes the dialog.
 */
package guzhe;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlelia.dynamiccomic.R;

/**
 * The welfare rules.
 */
public class GuzheDialog extends Dialog {
    public GuzheDialog(Context context) {
        super(context, com.onlinenovel.base.R.style.ComicCustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the message layout of the other dialogs, filling in its title and message.
        setContentView(R.layout.comic_dialog_message);
        ((TextView) findViewById(R.id.comic_dialog_title)).setText("福利规则");
        ((TextView) findViewById(R.id.comic_dialog_message)).setText(
                "1. 每天可签到一次，连续签到7天为一轮，每天奖励的K币见签到卡片。\n"
                        + "2. 完成新手任务、日常任务和成就任务可领取对应K币。\n"
                        + "3. K币可用于解锁剧集，K币记录可在福利页查看。");
        // The layout has two buttons; hiding the negative one leaves only the close button.
        findViewById(R.id.comic_dialog_negative).setVisibility(View.GONE);
        TextView positive = findViewById(R.id.comic_dialog_positive);
        positive.setText("知道了");
        positive.setOnClickListener(v -> dismiss());
    }
}
