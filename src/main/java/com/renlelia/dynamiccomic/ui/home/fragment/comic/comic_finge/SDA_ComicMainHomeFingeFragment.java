/*
 * A two-tab container, built from a ViewPager2 driven by SDA_ComicMainHomeFingeAdapter and
 * labelled by a SlidingTabLayout2. An edit text is visible only while page 0 is selected, and
 * tapping it opens a FingeDialog. fetchData only registers for EventBus. After that, messages with
 * what 3000002 or 3000003 switch the pager to page 0 or page 1, so other parts of the app can
 * choose the visible tab.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic.comic_finge;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.renlelia.dynamiccomic.R;
import com.flyco.tablayout.SlidingTabLayout2;
import com.onlinenovel.base.bean.model.drama.SDA_DramaBean;
import com.onlinenovel.base.ui.NMBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialog.FingeDialog;

public class SDA_ComicMainHomeFingeFragment extends NMBaseFragment {
    public SlidingTabLayout2 slidingTabLayout;
    public ViewPager2 viewPager;
    public SDA_ComicMainHomeFingeAdapter adapter;
    public TextView editView;
    public List<SDA_DramaBean> dramaList = new ArrayList<>();

    @Override
    public void bindView() {
        mTitleBar.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_sda_comic_main_home_finge, mContentLayout, true);

        // Pads the top frame by the system bar insets and leaves the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(inflate.findViewById(R.id.top_frameLayout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });
        viewPager = inflate.findViewById(R.id.finge_viewPager);
        slidingTabLayout = inflate.findViewById(R.id.finge_tl_CommonTabLayout);
        editView = inflate.findViewById(R.id.finge_edit_TV);
        editView.setOnClickListener(v -> showFingeDialog(v));


        adapter = new SDA_ComicMainHomeFingeAdapter(getActivity());
        viewPager.setAdapter(adapter);

        // The number of titles has to equal the adapter's page count. The tab layout is bound
        // after setAdapter, so the pager already has its pages.
        String[] titles = {"我的在追", "观看记录"};
        slidingTabLayout.setViewPager2(viewPager, titles);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // 根据选中的页面设置可见性
                editView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });


    }

    private void showFingeDialog(View v) {
        // A new dialog is created on every tap, tied to the host activity.
        FingeDialog fingeDialog = new FingeDialog(getActivity());
        fingeDialog.show();
    }


    @Override
    public void fetchData() {
        // Only registers for events; this fragment requests no data and does not show the loading
        // layout.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message) {
        switch (message.what) {
            // 3000002 selects the first tab and 3000003 the second. setCurrentItem with one
            // argument scrolls with animation and fires onPageSelected, which updates the edit
            // text's visibility.
            case 3000002:
                viewPager.setCurrentItem(0);
                break;
            case 3000003:
                viewPager.setCurrentItem(1);
                break;

        }

    }
}
