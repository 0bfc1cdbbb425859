package com.renlelia.dynamiccomic.ui.user.comic;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.onlinenovel.base.ui.NMNaviBaseActivity;
import com.onlinenovel.base.ui.widget.TitleBar;
import com.renlelia.dynamiccomic.R;

/**
 * K-coin history. The record screen is not part of this source tree; this screen only names itself.
 */
public class SDA_ComicKCoinHistoryActivity extends NMNaviBaseActivity {
    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, SDA_ComicKCoinHistoryActivity.class).putExtra("type", type));
    }

    @Override
    public int getLayoutId() {
        return R.layout.comic_activity_sda_absent;
    }

    @Override
    public void initData() {
        ((TitleBar) naviBar).setTitle("K币记录");
        ((TextView) findViewById(R.id.comic_absent_text)).setText("K币记录页不在本版本中");
    }
}
