/*
 * Serves a list of fragments and optional tab titles to a ViewPager through FragmentPagerAdapter.
 * Pages come from the list given to the constructor or built by addFragment, and titles match
 * pages by index through setTitleList. Both setters call notifyDataSetChanged, so the pager reads
 * the count and titles again.
 */
package com.eldatix.clean.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CleanFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;
    private List<String> titleList;

    public CleanFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public CleanFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            // A null list, or a position past the end, is caught here and yields null instead of
            // throwing.
            fragment = fragments.get(position);
        }catch (Exception e){
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // With the one-argument constructor the list is null until a fragment is added, so the pager shows zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

    public void addFragment(Fragment fm){
        // The list is created on the first add, so the one-argument constructor can still take
        // fragments.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.add(fm);
        notifyDataSetChanged();
    }

    /** Tab titles, one per page in order. */
    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no title list set, or past its end, the title is null; with three titles, position
        // 3 returns null.
        return titleList == null || position >= titleList.size() ? null : titleList.get(position);
    }
}
