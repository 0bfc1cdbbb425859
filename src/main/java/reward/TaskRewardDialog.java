/*
 * A dialog using the app's message layout that reports a task's coin reward. A taskType of 1 gets
 * the first title text and every other type the second. The message is the task's coin count after
 * a plus sign. The negative button is hidden, so only the positive button shows, and clicking it
 * dismisses the dialog.
 */
package reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.onlinenovel.base.bean.model.drama.SDA_TaskBean;
import com.renlelia.dynamiccomic.R;

/**
 * Shows the coins a finished task (or sign-in day) brought.
 */
public class TaskRewardDialog extends Dialog {
    private final SDA_TaskBean task;

    public TaskRewardDialog(Context context, SDA_TaskBean task) {
        // The dialog style comes from the base library's resources, not this app's R.
        super(context, com.onlinenovel.base.R.style.ComicCustomDialog);
        this.task = task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comic_dialog_message);
        ((TextView) findViewById(R.id.comic_dialog_title)).setText(task.taskType == 1 ? "签到成功" : "领取成功");
        ((TextView) findViewById(R.id.comic_dialog_message)).setText("+" + task.coin + " K币");
        findViewById(R.id.comic_dialog_negative).setVisibility(View.GONE);
        TextView positive = findViewById(R.id.comic_dialog_positive);
        positive.setText("好的");
        positive.setOnClickListener(v -> dismiss());
    }
}
