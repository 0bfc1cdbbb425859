/*
 * Hosts a two-tab home screen, which SDA_HomeMainActivity can switch to, with a ViewPager2 that
 * holds pages 0 and 1 and has swiping turned off. Tab taps and EventBus message 3000001 only move
 * the pager, and the page callback repaints both tabs through setCurrentItemTheme. The system bar
 * theme is set once in initViews. Pressing back twice within two seconds closes the screen.
 */
package com.renlelia.dynamiccomic.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.volc.vod.scenekit.ui.widgets.viewpager2.ViewPager2Helper;
import com.bytedance.volc.vod.scenekit.utils.UIUtils;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.base.customview.AnimLinearLayout;
import com.renlelia.dynamiccomic.ui.home.adapter.comic.SDA_MainComicFragmentAdapter;
import com.onlinenovel.base.ui.NMBaseApplication;
import com.onlinenovel.base.ui.NMNaviBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SDA_HomeMainDynamicComicActivity extends NMNaviBaseActivity {

    // Discover tab
    public AnimLinearLayout discoverTab;                                  // Discover/Preference tab
    public ImageView discoverIcon;
    public TextView discoverLabel;                              // Discover/Preference label

    // Me (My Page) tab
    public AnimLinearLayout mineTab;
    public ImageView mineIcon;
    public TextView mineLabel;

    public ViewPager2 viewPager;                                // ViewPager2 hosting the tab pages
    public SDA_MainComicFragmentAdapter pagerAdapter;              // Adapter managing fragments

    /**
     * Handle Discover/Preference Tab click
     * - Switches ViewPager to first page (position 0)
     */
    private void onDiscoverClick(View view) {
        // Taps change only the page. Unlike the five-tab screen, the system bar theme is not
        // reapplied for each tab.
        viewPager.setCurrentItem(0);
    }

    /**
     * Handle Mine Tab (My Page) click
     * - Switches ViewPager to second page (position 1)
     */
    private void onMineClick(View view) {
        viewPager.setCurrentItem(1);
    }

    /**
     * Launch this activity and optionally display back button
     */
    public static void intentInto(Activity act, boolean showBack) {
        // Same launch pattern as the five-tab screen: showBack is stored under extra_show_back,
        // then the application is marked as launched.
        Intent intent = new Intent(act, SDA_HomeMainDynamicComicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_show_back", showBack);
        intent.putExtras(bundle);
        act.startActivity(intent);
        NMBaseApplication.isAppLaunched = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                long currentTime = System.currentTimeMillis();
                // A gap of more than 2000 ms since the last prompt shows a new prompt. A gap of
                // 2000 ms or less finishes the activity, for example a press at 11500 after a
                // prompt at 10000.
                if (currentTime - lastBackPressTime > 2000) {
                    lastBackPressTime = currentTime;
                    exitToast = Toast.makeText(context, getString(R.string.click_more_once_exit), Toast.LENGTH_SHORT);
                    exitToast.show();
                } else {
                    if (exitToast != null) {
                        exitToast.cancel();
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Declared after onCreate but used by its back callback. Starting at 0 makes the first press
     * always show the prompt.
     */
    public long lastBackPressTime = 0;
    public Toast exitToast;
    /**
     * Receives messages only after initViews calls registerEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message) {

        switch (message.what) {
            // 切换到指定页面
            case 3000001:
                // The target page comes from arg1, so the sender must set it. A freshly obtained
                // Message has arg1 0, which selects the first tab, and ViewPager2 clamps an
                // out-of-range index to the nearest valid page.
                int index = message.arg1;
                viewPager.setCurrentItem(index);
                break;
        }
    }

    /**
     * Update bottom navigation bar UI based on selected tab
     */
    public final void setCurrentItemTheme(int itemId) {
        // Reset all fixed UI states
        discoverIcon.setImageResource(R.drawable.nav_comic_setting_fine_uncheck);
        // Both tabs are reset to unchecked first, so the switch lights only the selected one. Any
        // itemId other than 0 or 1 leaves both tabs unchecked.
        discoverLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_comic_unselect_color));
        mineIcon.setImageResource(R.drawable.nav_comic_setting_uncheck);
        mineLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_comic_unselect_color));

        // Dynamically apply selected tab UI
        switch (itemId) {
            case 0:
                discoverIcon.setImageResource(R.drawable.nav_comic_setting_fine_checked);
                discoverLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_comic_select_color));
                break;

            case 1:
                /**
                 * Mine Tab
                 */
                mineIcon.setImageResource(R.drawable.nav_comic_setting_checked);
                mineLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_comic_select_color));
                break;
        }
    }

    @Override
    public boolean useToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_main_dynamic_comic;
    }

    @Override
    public void initData() {

        // Unlike the five-tab screen, initData here only hides the status view, and EventBus
        // registration happens at the end of initViews instead.
        statusView.setVisibility(View.GONE);
    }


    @Override
    public void initViews() {
        /* Custom tab bar: hide the base navigation bar */
        naviBar.setVisibility(View.GONE);

        UIUtils.setSystemBarTheme(this, Color.TRANSPARENT, false, true, Color.BLACK, false, false);

        // Initialize discover tab UI components
        discoverTab = findViewById(R.id.ll_discover);    // Discover tab
        discoverIcon = findViewById(R.id.iv_discover);   // Discover icon
        discoverLabel = findViewById(R.id.tv_discover);
        discoverTab.setOnClickListener(this::onDiscoverClick);
        //Personal Center TAB
        mineTab = findViewById(R.id.rl_mine_ll);
        mineIcon = findViewById(R.id.iv_mine);
        mineLabel = findViewById(R.id.tv_mine);
        mineTab.setOnClickListener(this::onMineClick);
        // Initialize ViewPager2
        viewPager = findViewById(R.id.mainViewPager);
        viewPager.setUserInputEnabled(false); // Disable manual page swipe gesture
        ViewPager2Helper.setup(viewPager);
        viewPager.setOffscreenPageLimit(1);  // Preload adjacent pages
        pagerAdapter = new SDA_MainComicFragmentAdapter(this); // Initialize the adapter
        viewPager.setAdapter(pagerAdapter);
        // Every page change, whether from a tap or a message, reaches setCurrentItemTheme only
        // through this callback.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItemTheme(position);
            }
        });
        // Registered last, after viewPager is bound, so onEventBus never sees a null pager.
        registerEventBus();
    }

}
