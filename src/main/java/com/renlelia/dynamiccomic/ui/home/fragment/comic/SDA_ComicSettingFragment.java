/*
 * Settings screen. bindView inflates the layout, pads the title bar for the system bars and wires
 * four click targets. The back icon posts a Message with what 3000001. The switch stores the
 * "IS_AUTO_RECOMMEND" preference through SpUtil and shows a toast. Two rows open the service terms
 * and privacy policy activities. fetchData shows the loading layout, asks ComicDataManager for
 * data and registers for EventBus. An event with what 2000002 then hides the loading layout and
 * calls onDataLoaded.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.renlelia.dynamiccomic.R;
import com.onlinenovel.base.login.NM_PrivatePolicyActivity;
import com.onlinenovel.base.login.NM_ServiceTermsActivity;
import com.onlinenovel.base.ui.NMBaseFragment;
import com.onlinenovel.base.ui.widget.TitleBar;
import com.onlinenovel.novelappbase.ui.BaseNovelAppApplication;

import storage.SpUtil;
import util.ToastUtil;

import manager.ComicDataManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SDA_ComicSettingFragment extends NMBaseFragment {


    /**
     * Keys under which newInstance stores its two strings in the argument Bundle.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    /**
     * A public no-argument constructor lets the framework recreate the fragment. Values meant to
     * survive that go through newInstance's arguments instead.
     */
    public SDA_ComicSettingFragment() {
    }

    /**
     * Passes the values through setArguments, so the framework keeps them when it rebuilds the
     * fragment.
     */
    public static SDA_ComicSettingFragment newInstance(String param1, String param2) {
        SDA_ComicSettingFragment fragment = new SDA_ComicSettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView() {
        mTitleBar.setVisibility(View.GONE);


        View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_sda_comic_setting, mContentLayout, true);
        TitleBar titleBar = inflate.findViewById(R.id.setting_title_bar);
        ViewCompat.setOnApplyWindowInsetsListener(titleBar, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });
        titleBar.setLeftImageViewOnClickListener(v -> postBackEvent(v));
        // Reads the saved flag so the switch opens in its stored state. The Boolean is unboxed by
        // setChecked.
        Boolean aBoolean = SpUtil.getBoolean(BaseNovelAppApplication.getInstance(), "IS_AUTO_RECOMMEND");
        Switch aSwitch = inflate.findViewById(R.id.my_switch);
        aSwitch.setChecked(aBoolean);
        // A click listener is used instead of a checked-change listener, so the setChecked call
        // above does not write the preference back. Only a user tap reaches
        // onAutoRecommendToggled.
        aSwitch.setOnClickListener(v -> onAutoRecommendToggled(aSwitch, v));

        LinearLayout item1 = inflate.findViewById(R.id.item1);
        item1.setOnClickListener(v -> onItem1Click(v));
        LinearLayout item2 = inflate.findViewById(R.id.item2);
        item2.setOnClickListener(v -> openServiceTerms(v));
        LinearLayout item3 = inflate.findViewById(R.id.item3);
        item3.setOnClickListener(v -> openPrivacyPolicy(v));

    }

    /**
     * Posts 3000001 with arg1 0 on the default EventBus. The fragment itself does nothing with the
     * tap.
     */
    private static void postBackEvent(View v) {
        Message message = Message.obtain();
        message.what = 3000001;
        message.arg1 = 0;
        EventBus.getDefault().post(message);
    }

    private static void onAutoRecommendToggled(Switch aSwitch, View v) {
        // By the time the click listener runs, the switch has already flipped. isChecked therefore
        // gives the new state, which is both saved and used to pick the toast.
        SpUtil.putBoolean(BaseNovelAppApplication.getInstance(), "IS_AUTO_RECOMMEND", aSwitch.isChecked());
        if (aSwitch.isChecked()) {
            ToastUtil.show("已开启个性化推荐");
        } else {
            ToastUtil.show("已关闭个性化推荐");
        }
    }

    private static void onItem1Click(View v) {

    }

    private void openServiceTerms(View v) {
        // The second argument passed to the terms intent is an empty string.
        Intent intent = NM_ServiceTermsActivity.newIntent(getContext(), "");
        getContext().startActivity(intent);

    }

    private void openPrivacyPolicy(View v) {
        Intent intent = NM_PrivatePolicyActivity.newIntent(getContext());
        getContext().startActivity(intent);
    }


    @Override
    public void fetchData() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        ComicDataManager.getInstance().requestData();
        // Registration lets onEventBus receive the 2000002 completion event posted after
        // requestData.
        EventBus.getDefault().register(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the view visibility can be
     * changed. Any code other than 2000002 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message) {
        switch (message.what) {
            case 2000002:
                mLoadingLayout.setVisibility(View.GONE);
                ComicDataManager.getInstance().onDataLoaded();
                break;


        }

    }
}
