/*
 * Builds a three-page tab screen inside the base fragment's content area and reports to other
 * EventBus subscribers when page index 2 starts or stops being visible. bindView inflates the
 * layout, links the TabLayout to the ViewPager2 through a TabLayoutMediator, and fills each tab
 * title from setTabTitle. The static flag isPageTwoSelected is shared state, updated by page
 * changes, onPause and onResume. Page changes and pause post a Message with what 4000001; resume
 * on index 2 posts 4000002. bindView must run before onPause or onResume, since both read
 * viewPager.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.home.adapter.comic.SDA_ComicMainHomeFragmentAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.onlinenovel.base.ui.NMBaseFragment;

import org.greenrobot.eventbus.EventBus;

//漫剧页面-分为在追  精选  剧单
public class SDA_ComicMainHomeFragment extends NMBaseFragment {
    @Override
    public void bindView() {
        mTitleBar.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);

        View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_sda_comic_main_home, mContentLayout, true);

        // Pads the tab strip by the system bar insets so the tabs clear the status bar. The insets
        // are returned unconsumed, so later views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(inflate.findViewById(R.id.tabLayout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });
        tabLayout = inflate.findViewById(R.id.tabLayout);
        viewPager = inflate.findViewById(R.id.viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tabs that carry a custom view are styled. A tab without one is skipped by
                // the null check, and a custom view that is not a TextView would fail the cast.
                TextView tabChild = (TextView) tab.getCustomView();
                if (tabChild != null) {
                    tabChild.setTypeface(null, Typeface.BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabChild = (TextView) tab.getCustomView();
                if (tabChild != null) {
                    tabChild.setTypeface(null, Typeface.NORMAL);

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        adapter = new SDA_ComicMainHomeFragmentAdapter(getActivity());
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The flag is set before anything is posted, so subscribers that read it see the
                // new page. Any page other than index 2 posts 4000001 with arg1 0. For example,
                // swiping from 2 to 1 clears the flag and posts. Landing on 2 posts nothing here;
                // 4000002 is posted only from onResume.
                isPageTwoSelected = position == 2;
                super.onPageSelected(position);
                if (!isPageTwoSelected) {
                    Message message = Message.obtain();
                    message.what = 4000001;
                    message.arg1 = 0;
                    EventBus.getDefault().post(message);
                }
            }
        });
        // Attached after setAdapter because the mediator needs the pager's adapter to create one
        // tab per page. It calls setTabTitle for each position.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> setTabTitle(tab, position)).attach();

    }

    public SDA_ComicMainHomeFragmentAdapter adapter;

    public final void configureTabLayout(TabLayout tabLayout) {

    }

    /**
     * Maps a page index to a fixed title. For example, position 1 gets "剧单" and position 2 gets
     * "精选". Any index outside 0 to 2 gets an empty title.
     */
    private static void setTabTitle(TabLayout.Tab tab, int position) {
        String title;
        switch (position) {
            case 0:
                title = "在追";
                break;
            case 1:
                title = "剧单";
                break;
            case 2:
                title = "精选";
                break;
            default:
                title = "";
        }

        tab.setText(title);

    }

    /**
     * Static, so every instance writes the same value and other classes can read it without a
     * reference to this fragment.
     */
    public static boolean isPageTwoSelected;


    private void selectDefaultPage() {
        viewPager.setCurrentItem(2, false); // 默认选择第三页（索引为2）
    }

    public TabLayout tabLayout;
    public ViewPager2 viewPager;


    @Override
    public void fetchData() {

    }

    @Override
    public void onPause() {
        // Cleared on pause so the flag never reports page 2 while this fragment is not resumed.
        // The 4000001 post is sent only when index 2 is showing.
        isPageTwoSelected = false;
        super.onPause();
        if (viewPager.getCurrentItem() == 2) {
            Message message = Message.obtain();
            message.what = 4000001;
            message.arg1 = 0;
            EventBus.getDefault().post(message);
        }

    }

    @Override
    public void onResume() {
        // Recomputed from the pager rather than kept from before the pause, because onPause
        // cleared it.
        isPageTwoSelected = viewPager.getCurrentItem() == 2;
        super.onResume();
        if (viewPager.getCurrentItem() == 2) {
            Message message = Message.obtain();
            message.what = 4000002;
            message.arg1 = 0;
            EventBus.getDefault().post(message);
        }


    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Deferred with post so the jump runs after the current restore pass has finished. Trace:
        // setCurrentItem(2, false) jumps without animation, which fires onPageSelected(2); that
        // sets the flag to true and posts no 4000001.
        viewPager.post(this::selectDefaultPage);
    }
}
