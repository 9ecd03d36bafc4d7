package com.eldatix.clean.headlinenews.fragment;

/**
 * The video channel page of the Baidu headline tab.
 */
public class BaiduTabVideoFragment extends BaiduTabNewsFragment {

    public static BaiduTabVideoFragment newInstance() {
        return new BaiduTabVideoFragment();
    }
}
