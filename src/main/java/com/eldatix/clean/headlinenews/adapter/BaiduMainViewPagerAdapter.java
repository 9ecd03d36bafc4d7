package com.eldatix.clean.headlinenews.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.eldatix.clean.headlinenews.bean.NewsChannel;

import java.util.List;

/**
 * Pages of the Baidu headline tab: fragment i shows channel i, titled with the channel name.
 */
public class BaiduMainViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<NewsChannel> channels;
    private List<Fragment> fragments;

    public BaiduMainViewPagerAdapter(FragmentManager fm, List<NewsChannel> channels, List<Fragment> fragments) {
        super(fm);
        this.channels = channels;
        this.fragments = fragments;
    }

    public void setFragments(FragmentManager fm, List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }
}
