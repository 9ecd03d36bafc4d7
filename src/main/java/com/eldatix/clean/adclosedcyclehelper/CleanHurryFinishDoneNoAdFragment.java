/*
 * Offers two shortcuts, the app manager and notification cleaning, on the speed-up finish page.
 * Before either target opens, its click checks the needed permissions. If any are missing, it
 * starts the permission screen with request code 546 and the clicked view's id. onActivityResult
 * then replays that click once the permissions come back OK. A successful click starts the target
 * activity and finishes the host.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

/**
 * 加速完成页无广告填充时的样式
 */
public class CleanHurryFinishDoneNoAdFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewId() {
        // Picks the older-mode layout when isOlderMode is set, otherwise the standard one.
        if (isOlderMode) {
            return R.layout.fragment_clean_short_video_no_net_older;
        }
        return R.layout.fragment_clean_short_video_no_net;
    }

    @Override
    public void initView() {
        obtainView(R.id.ll_more_soft_manager).setOnClickListener(this);
        obtainView(R.id.ll_clean_notify).setOnClickListener(this);
        TextView tvTitle2 = (TextView) obtainView(R.id.tv_title2);
        TextView tvDesc2 = (TextView) obtainView(R.id.tv_desc2);
        // The second title and description are set from string resources, overriding whatever the
        // layout holds.
        tvTitle2.setText(AppUtil.getString(R.string.clean_short_video_title));
        tvDesc2.setText(AppUtil.getString(R.string.main_short_video_des));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more_soft_manager:
                // Only the app manager entry ignores rapid repeat taps.
                if (AppUtil.isFastClick()) {
                    break;
                }
                if (!PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {
                    // Passes the view id so that onActivityResult can repeat the same click after
                    // permission is granted.
                    CleanPermissionSDK23Activity.startByFragment(this, 546,
                            PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(), R.id.ll_more_soft_manager);
                    break;
                }
                Intent changeIntent = new Intent(getActivity(), CleanAppManagerActivity.class);
                getActivity().startActivity(changeIntent);
                // The host is finished only while this fragment is still attached.
                if (isAdded()) {
                    getActivity().finish();
                }
                break;
            case R.id.ll_clean_notify:
                if (!PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546,
                            PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(), R.id.ll_clean_notify);
                    break;
                }
                Intent messageIntent = new Intent(getActivity(), CleanNotifyCleanActivity.class)
                        .putExtra("clean_comefrom", "finishActivity");
                getActivity().startActivity(messageIntent);
                if (isAdded()) {
                    getActivity().finish();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result must match request code 546 and be RESULT_OK. An id of 0 means none was
        // returned; otherwise the view is clicked again, which re-runs the permission check in
        // onClick.
        if (requestCode == 546 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int clickViewId = data.getIntExtra("key_button_id", 0);
                if (clickViewId != 0) {
                    View view = getView().findViewById(clickViewId);
                    if (view != null) {
                        view.performClick();
                    }
                }
            }
        }
    }

    @Override
    public void refresh() {

    }
}
