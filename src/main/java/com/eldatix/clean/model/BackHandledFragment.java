package com.eldatix.clean.model;

import android.support.v4.app.Fragment;

/**
 * 能处理返回键的 Fragment: 显示时把自己告诉实现了 BackHandledInterface 的宿主.
 */
public class BackHandledFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }

    /** 处理了返回键时返回 true; 默认不处理. */
    protected boolean onBackPressed() {
        return false;
    }
}
