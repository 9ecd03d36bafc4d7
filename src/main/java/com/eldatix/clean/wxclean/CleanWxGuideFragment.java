package com.eldatix.clean.wxclean;

import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.toutiao.R;

/**
 * The deep clean's last tab: tips on freeing WeChat space inside WeChat itself.
 */
public class CleanWxGuideFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_wx_guide;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void refresh() {
    }
}
