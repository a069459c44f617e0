/*
 * Adds page titles to TabPagerAdapter; the title list runs in parallel with the fragment list,
 * index for index.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import brivanor.system.wallpaper.viewpage.TabPagerAdapter;

/**
 * One page a fragment, with the tab titles.
 */
public class MainPagerAdapter extends TabPagerAdapter {
    private final List<String> titles;

    public MainPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position must be valid in both lists; a shorter title list throws for the pages it
        // lacks.
        return titles.get(position);
    }
}
