package com.eldatix.clean.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.eldatix.clean.util.Logger;

import java.util.ArrayList;

/**
 * Pages are hidden and shown through their own transactions instead of being removed, so each
 * fragment stays attached in the FragmentManager.
 */
public class CleanFragmentPagerStateAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;

    public CleanFragmentPagerStateAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
        this.fragments = new ArrayList<>();
    }

    public CleanFragmentPagerStateAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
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
            fragment = fragments.get(position);
        }catch (Exception e){
        }
        return fragment;
    }

    /**
     * Swaps the list entry only; the pager sees the change after notifyDataSetChanged is called.
     */
    public void replaceFragment(int position,Fragment fragment){
        fragments.remove(position);
        fragments.add(position,fragment);
    }

    /**
     * A fragment that replaceFragment took out of the list is no longer at any position, so the
     * pager destroys it and asks for the page again.
     */
    @Override
    public int getItemPosition(Object object) {
        return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Hide the fragment instead of destroying it
        try{
            // A replaced fragment is removed by the base destroyItem, which also drops it from the
            // base cache, so instantiateItem adds the new one.
            if (!fragments.contains(object)) {
                super.destroyItem(container, position, object);
                return;
            }
            // Otherwise the base destroyItem is not called, so the fragment is only hidden, not
            // removed. commitAllowingStateLoss lets this run after state is saved, and any failure
            // is logged instead of thrown.
            FragmentTransaction transaction = fm.beginTransaction().hide(fragments.get(position));
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "FragmentPagerAdapter-destroyItem-63- ", e);
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class returns the cached fragment or creates one through getItem. The show
        // below undoes a hide from an earlier destroyItem.
        Fragment item = (Fragment) super.instantiateItem(container, position);//得到缓存的fragment
        try{
            FragmentTransaction transaction = fm.beginTransaction().show(fragments.get(position));
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "FragmentPagerAdapter-instantiateItem-71- ", e);
        }
        return item;
    }

    public void addFragment(Fragment fm){
        fragments.add(fm);
        notifyDataSetChanged();
    }

}
