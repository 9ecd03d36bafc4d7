package com.eldatix.clean.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The download manager's two pages: downloading and downloaded.
 */
public class TaskDownladViewPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public TaskDownladViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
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
}
