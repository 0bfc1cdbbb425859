/*
 * Backs a five-page ViewPager2 with fragments created on demand by position: positions 0, 2, 3 and
 * 4 get their own screens. Position 1 falls to AbsentPageFragment, a placeholder that only shows
 * the base fragment's no-data view with a fixed message. FragmentStateAdapter calls createFragment
 * whenever a page is needed, so each call returns a new instance.
 */
package com.renlelia.dynamiccomic.ui.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.onlinenovel.base.ui.NMBaseFragment;
import com.renlelia.dynamiccomic.ui.home.fragment.comic.SDA_ComicMainFuliFragment;
import com.renlelia.dynamiccomic.ui.home.fragment.comic.SDA_ComicMainHomeFragment;
import com.renlelia.dynamiccomic.ui.home.fragment.comic.SDA_ComicSettingFragment;
import com.renlelia.dynamiccomic.ui.home.fragment.comic.comic_finge.SDA_ComicMainHomeFingeFragment;

/**
 * The five home tabs: 0 drama (the comic home), 1 new releases, 2 welfare, 3 following, 4 mine (settings).
 */
public class SDA_MainFragmentAdapter extends FragmentStateAdapter {
    public SDA_MainFragmentAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new SDA_ComicMainHomeFragment();
            case 2:
                return new SDA_ComicMainFuliFragment();
            case 3:
                return new SDA_ComicMainHomeFingeFragment();
            case 4:
                return new SDA_ComicSettingFragment();
            default:
                // Position 1 lands here.
                return new AbsentPageFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Positions 0 to 4; raising this without a new case sends the extra pages to the
        // placeholder.
        return 5;
    }

    /**
     * A tab whose screen is not part of this source tree (the new-release feed, the playlists, the featured feed).
     */
    public static class AbsentPageFragment extends NMBaseFragment {
        @Override
        public void bindView() {
            // The base fragment's title and loading views are hidden and its no-data view shown,
            // so the page is only the message; fetchData is empty, so nothing is loaded.
            mTitleBar.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            setNoDataText("此页面不在本版本中");
        }

        @Override
        public void fetchData() {
        }
    }
}
