/*
 * Two-page ViewPager2 adapter: position 0 gives the follow list and every other position the watch
 * history, each created new when the pager asks.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic.comic_finge;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * 0 我的在追 (following), 1 观看记录 (history).
 */
public class SDA_ComicMainHomeFingeAdapter extends FragmentStateAdapter {
    public SDA_ComicMainHomeFingeAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position past 1 would also get history.
        return position == 0 ? new SDA_ComicMainFingeFollowFragment() : new SDA_ComicMainFingeHistoryFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
