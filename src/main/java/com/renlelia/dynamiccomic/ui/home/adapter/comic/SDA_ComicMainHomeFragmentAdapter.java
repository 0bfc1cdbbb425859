/*
 * Three pages for a ViewPager2, where only position 0 has a screen of its own, the follow list.
 * Positions 1 and 2 both reuse the placeholder page from SDA_MainFragmentAdapter, which shows a
 * no-data message.
 */
package com.renlelia.dynamiccomic.ui.home.adapter.comic;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.renlelia.dynamiccomic.ui.home.adapter.SDA_MainFragmentAdapter;
import com.renlelia.dynamiccomic.ui.home.fragment.comic.comic_finge.SDA_ComicMainFingeFollowFragment;

/**
 * The comic home's pages: 0 在追 (the follow list), 1 剧单, 2 精选.
 */
public class SDA_ComicMainHomeFragmentAdapter extends FragmentStateAdapter {
    public SDA_ComicMainHomeFragmentAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return position == 0 ? new SDA_ComicMainFingeFollowFragment() : new SDA_MainFragmentAdapter.AbsentPageFragment();
    }

    @Override
    public int getItemCount() {
        // Counts the placeholder pages too, so the pager still has three pages.
        return 3;
    }
}
