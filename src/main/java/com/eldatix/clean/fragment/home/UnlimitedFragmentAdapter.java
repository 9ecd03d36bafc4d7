/*
 * Serves a pager a list of fragments repeated loopCount times, so the pager can scroll far past
 * the end of the list. Every pager position is reduced modulo the list size to pick the real
 * fragment. instantiateItem passes the reduced index to the base class, so the fragment state that
 * the base class keeps is keyed by real index rather than by pager position.
 */
package com.eldatix.clean.fragment.home;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import util.LogTags;

import java.util.List;

public class UnlimitedFragmentAdapter extends FragmentStatePagerAdapter {

    public FragmentManager mFragmentManager;

    /**
     * getRealCount and every position lookup read this list, so it must be set through the
     * two-argument constructor before the pager queries the adapter; the one-argument constructor
     * leaves it null.
     */
    public List<Fragment> fragments;
    public List<String> titleList;
    /**
     * Zero means no repetition. For example, 3 fragments with loopCount 100 report 300 positions.
     */
    public int loopCount=0;

    public UnlimitedFragmentAdapter(FragmentManager fm) {
        super(fm);

    }


    public UnlimitedFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;

    }

    @Override
    public int getCount() {
        if (loopCount==0) {
            return getRealCount();
        }
        return getRealCount()*loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String tag = LogTags.TAG;
        // For example, pager position 301 with 3 fragments maps to 1. An empty list makes this
        // remainder throw an ArithmeticException.
        int newPos = position%fragments.size();

        String log = LogTags.TAG;
        return super.instantiateItem(container, newPos);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        int newPos = position%fragments.size();


    }

    @Override
    public Fragment getItem(int position) {

        // The base class already receives the reduced index from instantiateItem, so this second
        // reduction leaves an in-range index unchanged.
        int newPos = position%getRealCount();



        return fragments.get(newPos);

    }


    public int getRealCount(){

        return fragments.size();
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }
}
