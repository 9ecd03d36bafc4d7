/*
 * Serves a caller-supplied list of fragments to a ViewPager, with the list's order and size as the
 * page order and count.
 */
package cn.hi321.browser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ZXFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public ZXFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as POSITION_NONE makes the pager treat each existing page as
        // changed on notifyDataSetChanged, so it asks the adapter again for every page.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * The body is empty and the superclass is not called, so a page leaving the pager's range is
     * never detached from the fragment manager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
