/*
 * Fallback panel placed under the short-video header when the feed is not loaded, with two entries
 * that open the app manager and the notification cleaner. The app manager entry needs storage
 * permission. Without it, the tap opens a permission screen with request code 546 and the tapped
 * view's id. onActivityResult replays the click on that view when the screen returns OK with the
 * id.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

public class CleanShortVideoNoNetFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout softManagerLayout;
    private LinearLayout notifyLayout;
    ImageView iconMore;
    TextView moreText;

    @Override
    public int getContentViewId() {
        // Uses the older layout variant when AppUtil.isOlder() is true; both layouts need every id
        // looked up in initView.
        if (AppUtil.isOlder()) {
            return R.layout.fragment_clean_short_video_no_net_older;
        } else {
            return R.layout.fragment_clean_short_video_no_net;
        }
    }


    @Override
    public void initView() {
        softManagerLayout = (LinearLayout) obtainView(R.id.ll_more_soft_manager);
        softManagerLayout.setOnClickListener(this);
        notifyLayout = (LinearLayout) obtainView(R.id.ll_clean_notify);
        notifyLayout.setOnClickListener(this);
        iconMore = (ImageView) obtainView(R.id.iv_icon_more);
        moreText = (TextView) obtainView(R.id.tv_more);
        // The more icon and text are set in code on top of whatever the layout gives them.
        iconMore.setImageResource(R.drawable.clean_icon_more);
        moreText.setText(getResources().getString(R.string.clean_short_video_more_features));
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
    public void refresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more_soft_manager:
                // Without storage permission the tap is tracked and the method returns early, so
                // the app manager opens only through the click replayed after the permission
                // screen.
                if (!PermissionChecker.isGrantedStoragePermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionChecker.storagePermissions, R.id.ll_more_soft_manager);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                startActivity(new Intent(getContext(), CleanAppManagerActivity.class));
                break;
            case R.id.ll_clean_notify:
                startActivity(new Intent(getContext(), CleanNotifyCleanActivity.class));
                break;
            default:
                break;
        }
        // Tracks the click once for the notify entry, for the app manager entry when permission is
        // held, and for any other id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, results other than OK, and a missing intent are ignored; an id of 0
        // means no button was returned.
        if (546 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            int buttonId = data.getIntExtra("key_button_id", 0);
            if (buttonId != 0) {
                // Looks the id up in this fragment's view and clicks it, which runs onClick again
                // and checks permission again.
                View view = getView().findViewById(buttonId);
                if (view != null) view.performClick();
            }
        }
    }
}
