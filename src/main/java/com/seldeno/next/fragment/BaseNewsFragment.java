package com.seldeno.next.fragment;

import android.os.Bundle;

import com.seldeno.next.common.base.BaseFragment;

/**
 * Base of a channel page: it reads the page's URL from the "news_web_url" argument and registers
 * its bus events when its presenter is set up.
 */
public abstract class BaseNewsFragment extends BaseFragment {
    protected String newsWebUrl;

    public abstract void registerRxEvent();

    @Override
    public void initPresenter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            newsWebUrl = bundle.getString("news_web_url");
        }
        registerRxEvent();
    }
}
