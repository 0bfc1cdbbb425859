package com.renlelia.dynamiccomic.ui.user.comic.recharge;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.onlinenovel.base.ui.NMNaviBaseActivity;
import com.onlinenovel.base.ui.widget.TitleBar;
import com.renlelia.dynamiccomic.R;

/**
 * K-coin recharge. The recharge screen is not part of this source tree; this screen only names itself.
 */
public class SDA_DramaComicRechargeActivity extends NMNaviBaseActivity {
    public static void intentInto(Activity activity) {
        activity.startActivity(new Intent(activity, SDA_DramaComicRechargeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.comic_activity_sda_absent;
    }

    @Override
    public void initData() {
        ((TitleBar) naviBar).setTitle("充值K币");
        ((TextView) findViewById(R.id.comic_absent_text)).setText("充值页不在本版本中");
    }
}
