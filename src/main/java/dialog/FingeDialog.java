/*
 * Lists the dramas in ComicDataManager's cached follow data, each row with a remove button. A
 * removal calls the server; on success it drops the row, shows the empty message if no rows remain
 * and asks ComicDataManager to refetch. Requests are held in a CompositeDisposable that dismiss
 * clears.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.onlinenovel.base.bean.model.drama.SDA_DramaBean;
import com.onlinenovel.base.bean.model.drama.SDA_UserRelateResults;
import com.renlelia.dynamiccomic.R;

import api.DramaRemoteRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import manager.ComicDataManager;
import util.ToastUtil;

/**
 * Edits the follow list: each followed drama with a button to stop following it.
 */
public class FingeDialog extends Dialog {
    /**
     * Holds each pending stop request; clearing it in dismiss stops late replies from reaching the
     * closed dialog.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public FingeDialog(Activity activity) {
        super(activity, com.onlinenovel.base.R.style.ComicCustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comic_dialog_message);
        ((TextView) findViewById(R.id.comic_dialog_title)).setText("编辑在追");
        TextView message = findViewById(R.id.comic_dialog_message);
        LinearLayout list = findViewById(R.id.comic_dialog_list);
        list.setVisibility(View.VISIBLE);
        // Only the cached result is read; a null result or list leaves the list empty and shows
        // the empty message.
        SDA_UserRelateResults results = ComicDataManager.getInstance().getUserRelateResults();
        if (results != null && results.addictionList != null) {
            for (SDA_DramaBean drama : results.addictionList) {
                View row = LayoutInflater.from(getContext()).inflate(R.layout.comic_item_finge_edit, list, false);
                ((TextView) row.findViewById(R.id.comic_finge_edit_name)).setText(drama.dramaName);
                // The lambda captures this drama and its row, so a removal takes out exactly the
                // tapped row.
                row.findViewById(R.id.comic_finge_edit_remove).setOnClickListener(v -> stopFollowing(drama, list, row));
                list.addView(row);
            }
        }
        // Shown only when no row was added, e.g. for 0 followed dramas.
        message.setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        message.setText("还没有在追的剧");
        findViewById(R.id.comic_dialog_negative).setVisibility(View.GONE);
        TextView positive = findViewById(R.id.comic_dialog_positive);
        positive.setText("完成");
        positive.setOnClickListener(v -> dismiss());
    }

    private void stopFollowing(SDA_DramaBean drama, LinearLayout list, View row) {
        // drama_id is sent as text; the request runs on the io scheduler and its answer is handled
        // on the main thread, where views may be changed.
        disposables.add(DramaRemoteRepository.getInstance().stopAddiction(String.valueOf(drama.drama_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pkg -> {
                    if (pkg.success) {
                        list.removeView(row);
                        // Rechecked after each removal: removing the last of three rows leaves 0
                        // children and shows the empty message.
                        findViewById(R.id.comic_dialog_message).setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
                        // The refetch replaces the cached result and posts 2000001, so other pages
                        // can update.
                        ComicDataManager.getInstance().requestFingeData();
                    } else {
                        ToastUtil.show(pkg.message);
                    }
                }, err -> ToastUtil.show("网络异常，请稍后再试")));
    }

    @Override
    public void dismiss() {
        // clear disposes pending requests but leaves the container usable for later adds.
        disposables.clear();
        super.dismiss();
    }
}
