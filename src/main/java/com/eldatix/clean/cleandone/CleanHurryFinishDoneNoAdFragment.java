/*
 * Shows a screen with two entries that each start another activity when tapped: the clean entry
 * opens CleanAppManagerActivity and the big entry opens CleanShortVideoActivity. initView sends
 * taps on both views to this fragment's onClick, which picks the target by the tapped view's id.
 */
package com.eldatix.clean.cleandone;

import android.content.Intent;
import android.view.View;

import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

public class CleanHurryFinishDoneNoAdFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public int getContentViewId() {
        return R.layout.fragment_hurry_finish_no_ad;
    }

    @Override
    public void initView() {
        obtainView(R.id.rl_item_main_content_clean).setOnClickListener(this);
        obtainView(R.id.rl_item_main_content_big).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_item_main_content_big:
                getActivity().startActivity(new Intent(getActivity(), CleanShortVideoActivity.class));
                break;
            case R.id.rl_item_main_content_clean:
                // Only this entry checks AppUtil.isFastClick; when that returns true the tap
                // starts nothing, while the other entry starts its activity on every tap.
                if (!AppUtil.isFastClick()) {
                    getActivity().startActivity(new Intent(getActivity(), CleanAppManagerActivity.class));
                }
                break;


        }
    }
}
