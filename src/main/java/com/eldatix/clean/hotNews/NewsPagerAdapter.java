package com.eldatix.clean.hotNews;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.eldatix.clean.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the hot news channels: one channel fragment each, titled with the fragment's
 * fragmentTitle (the tab strip shows these titles).
 */
public class NewsPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public NewsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        return fragment instanceof BaseFragment ? ((BaseFragment) fragment).fragmentTitle : "";
    }
}
