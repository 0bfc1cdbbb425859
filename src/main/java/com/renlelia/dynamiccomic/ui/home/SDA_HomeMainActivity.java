/*
 * Hosts the five-tab home screen: a ViewPager2 with swiping turned off holds pages 0 to 4, and
 * each custom bottom tab jumps to its page and sets the system bar theme. Every page change,
 * whether from a tap or from an EventBus message, goes through the page callback into
 * setCurrentItemTheme, which repaints the whole bar. EventBus messages keyed on message.what can
 * also switch pages, hand off to SDA_HomeMainDynamicComicActivity, or restart from SplashActivity.
 * initViews must bind every view before any page is selected. Pressing back twice within two
 * seconds closes the screen.
 */
package com.renlelia.dynamiccomic.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.volc.vod.scenekit.ui.widgets.viewpager2.ViewPager2Helper;
import com.bytedance.volc.vod.scenekit.utils.UIUtils;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.SplashActivity;
import com.renlelia.dynamiccomic.ui.base.customview.AnimLinearLayout;
import com.renlelia.dynamiccomic.ui.home.adapter.SDA_MainFragmentAdapter;
import com.lihang.ShadowLayout;
import com.onlinenovel.base.ui.NMBaseApplication;
import com.onlinenovel.base.ui.NMNaviBaseActivity;
import com.onlinenovel.novelappbase.ui.BaseNovelAppApplication;

import dialog.NotificationPermissionDialog;

import update.AppUpdateManager;

import storage.SpUtil;
import util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SDA_HomeMainActivity extends NMNaviBaseActivity {

    // Bookshelf tab
    public AnimLinearLayout bookShelfTab;                                 // Bookshelf tab
    public ImageView bookShelfIcon;
    public TextView bookShelfLabel;                                // Bookshelf label
    public ShadowLayout bookShelfShadow;

    // New-Recommendation tab
    public AnimLinearLayout newRecTab;                                    // New-Recommendation tab
    public ImageView newRecIcon;
    public TextView newRecLabel;                            // New-Recommendation label
    public ShadowLayout newRecShadow;

    // Discover tab
    public AnimLinearLayout discoverTab;                                  // Discover/Preference tab
    public ImageView discoverIcon;
    public TextView discoverLabel;                              // Discover/Preference label
    public ShadowLayout discoverShadow;

    // Profile tab
    public AnimLinearLayout profileTab;                                   // Profile tab
    public ImageView profileIcon;
    public TextView profileLabel;                                  // Profile label
    public ShadowLayout profileShadow;

    // Me (My Page) tab
    public AnimLinearLayout mineTab;
    public ImageView mineIcon;
    public TextView mineLabel;
    public ShadowLayout mineShadow;

    public FrameLayout homeTabBg;
    public FrameLayout homeTabLine;

    /**
     * Each alias is found by the same id as the matching shadow field above, so both fields refer
     * to one ShadowLayout.
     */
    public ShadowLayout bookShelfShadowAlias;                         // Bookshelf shadow
    public ShadowLayout discoverShadowAlias;                          // Discover/Preference shadow
    public ShadowLayout profileShadowAlias;                           // Profile shadow
    public ShadowLayout mineShadowAlias;

    public ViewPager2 viewPager;                                // ViewPager2 hosting the tab pages
    public SDA_MainFragmentAdapter pagerAdapter;              // Adapter managing fragments
    /**
     * Time in milliseconds of the last back press that showed the exit prompt. Starting at 0 makes
     * the first press always show the prompt rather than finish.
     */
    public long lastBackPressTime = 0;
    /**
     * Kept so the prompt still on screen can be cancelled when the second press finishes the
     * activity.
     */
    public Toast exitToast;

    /**
     * Handle Bookshelf Tab click
     * - Switches ViewPager to first page (position 0)
     * - Applies the system bar theme
     */
    private void onBookShelfClick(View view){
        // setCurrentItem only moves the pager. The bar repaint follows from onPageSelected,
        // registered in initViews.
        viewPager.setCurrentItem(0);
        // Unlike the other four tabs, page 0 passes false as the third argument, the same
        // arguments initViews applies at start-up.
        UIUtils.setSystemBarTheme(this, Color.TRANSPARENT, false, true,Color.BLACK,false,false);
    }
    /**
     * Handle New-Recommendation Tab click
     * - Switches ViewPager to second page (position 1)
     * - Applies the system bar theme
     */
    private void onNewRecClick(View view) {
        viewPager.setCurrentItem(1);
        UIUtils.setSystemBarTheme(this, Color.TRANSPARENT, true, true,Color.BLACK,false,false);
    }

    /**
     * Handle Discover/Preference Tab click
     * - Switches ViewPager to third page (position 2)
     * - Applies the system bar theme
     */
    private void onDiscoverClick(View view) {
        viewPager.setCurrentItem(2);
        UIUtils.setSystemBarTheme(this, Color.TRANSPARENT, true, true,Color.BLACK,false,false);
    }

    /**
     * Handle Profile Tab click
     * - Switches ViewPager to fourth page (position 3)
     * - Applies the system bar theme
     */
    private void onProfileClick(View view) {
        viewPager.setCurrentItem(3);
        UIUtils.setSystemBarTheme(this, Color.TRANSPARENT, true, true,Color.BLACK,false,false);
    }

    /**
     * Handle Mine Tab (My Page) click
     * - Switches ViewPager to fifth page (position 4)
     * - Applies the system bar theme
     */
    private void onMineClick(View view) {
        viewPager.setCurrentItem(4);
        UIUtils.setSystemBarTheme(this, Color.TRANSPARENT, true, true,Color.BLACK,false,false);
    }

    /**
     * Launch this activity and optionally display back button
     */
    public static void intentInto(Activity act, boolean showBack) {
        Intent intent = new Intent(act, SDA_HomeMainActivity.class);
        Bundle bundle = new Bundle();
        // Packs showBack under the key extra_show_back in the started activity's extras.
        bundle.putBoolean("extra_show_back", showBack);
        intent.putExtras(bundle);
        act.startActivity(intent);
        // Set after the start request, so any caller that opens the home screen this way marks the
        // application as launched.
        NMBaseApplication.isAppLaunched = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is registered with this activity as its lifecycle owner and is enabled from
        // the start, so it replaces the default back behaviour with a two-press exit.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                long currentTime = System.currentTimeMillis();
                // Example: a press at 10000 ms shows the prompt and stores 10000. A press at 11500
                // is 1500 apart, not over 2000, so the activity finishes. A press at 12500 instead
                // would be 2500 apart and would show the prompt again. A gap of exactly 2000
                // counts as the second press.
                if (currentTime - lastBackPressTime > 2000) {
                    lastBackPressTime = currentTime;
                    exitToast = Toast.makeText(context, getString(R.string.click_more_once_exit), Toast.LENGTH_SHORT);
                    exitToast.show();
                } else {
                    if (exitToast != null) {
                        // Cancelling here removes the prompt once the closing press is handled.
                        exitToast.cancel();
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Runs on the main thread because every branch touches the pager or starts activities.
     * Messages arrive only after initData calls registerEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message) {

        // Codes not listed match no case and are ignored, including 4000001, which this activity
        // posts itself. Codes 3000001 to 3000004 only move the pager, and the bar then repaints
        // through onPageSelected.
        switch (message.what) {
            // Switch to the first tab
            case 3000001:
                // Ignores arg1 and always returns to page 0, whereas
                // SDA_HomeMainDynamicComicActivity reads its page from arg1 for the same code.
                viewPager.setCurrentItem(0);
                break;
            case 8000001: {
                // Boolean.valueOf gives true only for the text true in any letter case. A missing
                // or different stored value gives false, and the message has no effect.
                boolean isYoung = Boolean.valueOf(SpUtil.getString(BaseNovelAppApplication.getAppContext(), "IS_YOUNG_APP_FLAG"));
                if (isYoung) {
                    // Replaces this screen with the two-tab comic home without a back button, then
                    // finishes so that only one home activity remains.
                    SDA_HomeMainDynamicComicActivity.intentInto(SDA_HomeMainActivity.this, false);
                    finish();
                }
            }
            break;
            // Switch to the fourth tab
            case 3000002:
            case 3000003:
                // Both codes select page 3, which also makes setCurrentItemTheme run the
                // notification check.
                viewPager.setCurrentItem(3);
                break;
            // Switch to the third tab
            case 3000004:
                viewPager.setCurrentItem(2);
                break;
            // for triggering logout
            case 7000001: {
                // Appends a prompt to reopen the app to the message text. The toast is shown
                // before the guard, so repeated messages still toast each time, and obj must be a
                // String or the cast throws.
                ToastUtil.show((String) message.obj + ",请重新打开APP");
                // restartPending is never cleared in this class, so only the first such message
                // starts SplashActivity.
                if (restartPending) return; // Avoid reentry
                restartPending = true;
                // Navigate to SplashActivity and close this activity
                SplashActivity.intentInto(SDA_HomeMainActivity.this, false);
                finish();
            }
            break;

        }
    }


    /**
     * Boxed flag read only by the 7000001 branch, where it is unboxed. It starts as false, so that
     * read has no null case unless other code assigns null.
     */
    public Boolean restartPending = false;

    /**
     * Update bottom navigation bar UI based on selected tab
     */
    public final void setCurrentItemTheme(int itemId) {
        // Reset all fixed UI states
        bookShelfIcon.setImageResource(R.drawable.nav_drama_uncheck);
        bookShelfLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_unselect_color));
        discoverIcon.setImageResource(R.drawable.nav_recommend_uncheck);
        discoverLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_unselect_color));
        profileIcon.setImageResource(R.drawable.nav_binge_uncheck);
        profileLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_unselect_color));
        mineIcon.setImageResource(R.drawable.nav_mine_uncheck);
        mineLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_unselect_color));
        newRecLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_unselect_color));
        newRecIcon.setImageResource(R.drawable.nav_new_rec_uncheck);

        // Every tab is first reset to its unchecked icon, its unselected text color and a hidden
        // transparent shadow, so the switch below only has to light one tab. An itemId outside 0
        // to 4 leaves all five tabs unselected.
        bookShelfShadow.setShadowColor(getResources().getColor(com.ss.ttvideoengine.debugtool2.R.color.transparent));
        bookShelfShadow.setShadowHidden(true);

        newRecShadow.setShadowColor(getResources().getColor(com.ss.ttvideoengine.debugtool2.R.color.transparent));
        newRecShadow.setShadowHidden(true);

        discoverShadow.setShadowColor(getResources().getColor(com.ss.ttvideoengine.debugtool2.R.color.transparent));
        discoverShadow.setShadowHidden(true);

        profileShadow.setShadowColor(getResources().getColor(com.ss.ttvideoengine.debugtool2.R.color.transparent));
        profileShadow.setShadowHidden(true);

        mineShadow.setShadowColor(getResources().getColor(com.ss.ttvideoengine.debugtool2.R.color.transparent));
        mineShadow.setShadowHidden(true);
        // Reset the tab bar background and divider
        homeTabBg.setBackgroundColor(getResources().getColor(com.onlinenovel.base.R.color.white));
        // The bar background and divider are reset to white and light grey on every call because
        // only page 0 darkens them. Without this reset, leaving page 0 would keep the dark bar.
        homeTabLine.setBackgroundColor(getResources().getColor(com.onlinenovel.base.R.color.color_EBEBEB));
        // Dynamically apply selected tab UI
        switch (itemId) {
            case 0:
                bookShelfIcon.setImageResource(R.drawable.nav_drama_checked);
                bookShelfLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_select_color));
                bookShelfShadow.setShadowColor(getResources().getColor(com.onlinenovel.base.R.color.white));
                bookShelfShadow.setShadowHidden(false);
                // Page 0 is the only case that changes the bar background and divider, switching
                // both to dark colors.
                homeTabBg.setBackgroundColor(getResources().getColor(com.onlinenovel.base.R.color.bg_black));
                homeTabLine.setBackgroundColor(getResources().getColor(com.onlinenovel.base.R.color.color_666666));
                // bookShelfShadowAlias is the same view as bookShelfShadow, so this call overrides
                // the white shadow color set three lines above, and bg_black is the color that
                // stays.
                bookShelfShadowAlias.setShadowColor(getResources().getColor(com.onlinenovel.base.R.color.bg_black));
                break;

            case 1:
                /**
                 * New-Recommendation Tab
                 */
                newRecIcon.setImageResource(R.drawable.nav_new_rec_checked);
                newRecLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_select_color));
                newRecShadow.setShadowColor(getResources().getColor(com.onlinenovel.base.R.color.white));
                newRecShadow.setShadowHidden(false);
                break;

            case 2:
                /**
                 * Discover/Preference Tab
                 */
                discoverIcon.setImageResource(R.drawable.nav_recommend_checked);
                discoverLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_select_color));
                discoverShadow.setShadowColor(getResources().getColor(com.onlinenovel.base.R.color.white));
                discoverShadow.setShadowHidden(false);
                break;

            case 3:
                /**
                 * Profile Tab
                 */
                profileIcon.setImageResource(R.drawable.nav_binge_checked);
                profileLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_select_color));
                profileShadow.setShadowColor(getResources().getColor(com.onlinenovel.base.R.color.white));
                // Reaching page 3 by a tap or by message 3000002 or 3000003 then runs
                // checkNotificationPermission. The dialog can therefore reappear on every visit
                // while notifications stay off.
                profileShadow.setShadowHidden(false);
                // 切换到Binge标签时检查通知权限
                checkNotificationPermission();
                break;

            case 4:
                /**
                 * Mine Tab
                 */
                mineIcon.setImageResource(R.drawable.nav_mine_checked);
                mineLabel.setTextColor(getResources().getColor(com.onlinenovel.base.R.color.tabar_select_color));
                mineShadow.setShadowColor(getResources().getColor(com.onlinenovel.base.R.color.white));
                mineShadow.setShadowHidden(false);
                break;
        }
    }

    @Override
    public boolean useToolbar() {
        // The screen draws its own bottom tab bar and asks the base class for no toolbar.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sda_home_main;
    }

    @Override
    public void initData() {

        statusView.setVisibility(View.GONE);
        // Registration here is what lets onEventBus receive messages. Messages posted before this
        // point do not reach this activity.
        registerEventBus();
        AppUpdateManager.getInstance().checkUpdate();
        afterInit();
    }


    /**
     * Empty hook called last in initData. Because it is final, subclasses cannot add steps here.
     */
    public final void afterInit() {
    }

    /**
     * Prompt the user to enable notification permissions if disabled
     * - Uses NotificationManagerCompat to detect current permission state
     */
    public final void checkNotificationPermission() {
        // Checks only whether the app's notifications are enabled. When they are off, a new dialog
        // is shown on every call, with no record of earlier prompts.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            new NotificationPermissionDialog(this).show();
        }
    }

    @Override
    public void initViews() {
        /* Custom tab bar: hide the base navigation bar */
        naviBar.setVisibility(View.GONE);

        //首页主色调
        UIUtils.setSystemBarTheme(this, Color.TRANSPARENT, false, true,Color.BLACK,false,false);
        // Initialize bookshelf tab UI components
        bookShelfTab = findViewById(R.id.ll_bookShelf);
        bookShelfIcon = findViewById(R.id.iv_bookShelf);
        bookShelfLabel = findViewById(R.id.tv_bookShelf);
        // Each tab's views are bound before its listener is set, so the click handlers and
        // setCurrentItemTheme see non-null fields.
        bookShelfShadow = findViewById(R.id.shelf_ShadowLayout);
        bookShelfTab.setOnClickListener(this::onBookShelfClick);
        // Initialize new-recommendation tab UI components
        newRecTab = findViewById(R.id.ll_newRec);
        newRecIcon = findViewById(R.id.iv_newRec);
        newRecLabel = findViewById(R.id.tv_newRec);
        newRecShadow = findViewById(R.id.newRec_ShadowLayout);
        newRecTab.setOnClickListener(this::onNewRecClick);
        // Initialize discover tab UI components
        discoverTab = findViewById(R.id.ll_discover);    // Discover tab
        discoverIcon = findViewById(R.id.iv_discover);   // Discover icon
        discoverLabel = findViewById(R.id.tv_discover);
        discoverShadow = findViewById(R.id.fuli_ShadowLayout);
        discoverTab.setOnClickListener(this::onDiscoverClick);
        // Initialize profile tab UI components
        profileTab = findViewById(R.id.ll_profile);     //Profile tab
        profileIcon = findViewById(R.id.iv_profile);    // Profile icon
        profileLabel = findViewById(R.id.tv_profile);
        profileShadow = findViewById(R.id.zuiju_ShadowLayout);
        profileTab.setOnClickListener(this::onProfileClick);
        //Personal Center TAB
        mineTab = findViewById(R.id.rl_mine_ll);
        mineIcon = findViewById(R.id.iv_mine);
        mineLabel = findViewById(R.id.tv_mine);
        mineShadow = findViewById(R.id.wode_ShadowLayout);
        mineTab.setOnClickListener(this::onMineClick);
        // Initialize ViewPager2
        viewPager = findViewById(R.id.mainViewPager);
        viewPager.setUserInputEnabled(false); // Disable manual page swipe gesture
        ViewPager2Helper.setup(viewPager);
        viewPager.setOffscreenPageLimit(1);  // Preload adjacent pages
        pagerAdapter = new SDA_MainFragmentAdapter(this); // Initialize the adapter
        // The tab handlers and message cases select positions 0 to 4, so the adapter must supply
        // all five pages.
        viewPager.setAdapter(pagerAdapter);


        // This callback is the only path by which the bar is repainted. Taps and EventBus messages
        // only call setCurrentItem, and this callback passes the selected position to
        // setCurrentItemTheme.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItemTheme(position);
                // Notify subscribers when a tab other than the first is shown
                if (position != 0) {
                    // Message.obtain takes a pooled Message. Code 4000001 with arg1 0 goes to
                    // every EventBus subscriber of Message, including this activity's onEventBus,
                    // where it matches no case.
                    Message message = Message.obtain();
                    message.what = 4000001;
                    message.arg1 = 0;
                    EventBus.getDefault().post(message);
                }
            }
        });

        // These views are bound after the callback is registered. setCurrentItemTheme dereferences
        // both of them, so they must be set before any page change reaches it.
        homeTabBg = findViewById(R.id.home_tab_bg_FL);
        homeTabLine = findViewById(R.id.home_tab_line_FL);

        // Reuses the ids of the four shadow fields bound earlier. The new-recommendation tab has
        // no alias.
        bookShelfShadowAlias = findViewById(R.id.shelf_ShadowLayout);
        discoverShadowAlias = findViewById(R.id.fuli_ShadowLayout);
        profileShadowAlias = findViewById(R.id.zuiju_ShadowLayout);
        mineShadowAlias = findViewById(R.id.wode_ShadowLayout);

    }

}
