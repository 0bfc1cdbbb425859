/*
 * Two-page ViewPager2 adapter that builds a new fragment on each request: position 0 gets the
 * comic home, any other position the settings screen.
 */
package com.renlelia.dynamiccomic.ui.home.adapter.comic;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.renlelia.dynamiccomic.ui.home.fragment.comic.SDA_ComicMainHomeFragment;
import com.renlelia.dynamiccomic.ui.home.fragment.comic.SDA_ComicSettingFragment;

/**
 * The two tabs of the comic home: 0 discover (the comic home), 1 mine (settings).
 */
public class SDA_MainComicFragmentAdapter extends FragmentStateAdapter {
    public SDA_MainComicFragmentAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Anything but 0 yields settings, so raising getItemCount without changing this repeats
        // the settings page.
        return position == 0 ? new SDA_ComicMainHomeFragment() : new SDA_ComicSettingFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
