/*
 * Shows a privacy settings screen listing whether the phone, storage and location permissions are
 * granted, plus two switches saved in the config preferences. The layout and title bar each pick a
 * large "older" variant when that UI mode is on. The status texts are refreshed in every onResume,
 * so returning from a permission request or from system settings shows the current state. Tapping
 * a granted permission opens the app details page; tapping a missing one requests it through
 * AndPermission. When the request is denied and marked never to be asked again, system settings
 * open and, 300 ms later, a guide activity starts with the denied permissions.
 */
package com.eldatix.clean.sdk23permission;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.eldatix.clean.util.RuntimeRationale;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanPermissionSDK23SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The three status views are written in onResume, so initViewAndData must have assigned them
     * before the first resume.
     */
    TextView phonePermissionStatus;
    TextView storagePermissionStatus;
    TextView locationPermissionStatus;
    ToggleButton perPushToggle;
    ToggleButton collectionToggle;

    @Override
    public int getContentViewId() {
        // initViewAndData makes the same UI mode check to pick a matching title bar.
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            return R.layout.activity_permission_sdk_23_setting_older;
        } else {
            return R.layout.activity_permission_sdk_23_setting;
        }
    }

    @Override
    public void initViewAndData() {
        View mTitleView = null;
        RelativeLayout titleRl = obtainView(R.id.rl_title);
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            // Because inflate is given titleRl as root, the view is attached to it and titleRl
            // itself is returned, so the white background applies to the whole title container.
            mTitleView = LayoutInflater.from(this).inflate(com.seldeno.next.R.layout.view_older_title_black_back_icon, titleRl);
            mTitleView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_white));
        } else {
            mTitleView = LayoutInflater.from(this).inflate(R.layout.layout_include_title_back, titleRl);
        }
        setTitleAndBack(getResources().getString(R.string.clean_setting_privacy), mTitleView);

        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.rl_phone_permission).setOnClickListener(this);
        findViewById(R.id.rl_storage_permission).setOnClickListener(this);
        findViewById(R.id.rl_location_permission).setOnClickListener(this);
        View desPermission = findViewById(R.id.rl_des_permission);
        // Below Marshmallow there are no runtime permissions. The explanation row is hidden, and
        // the phone, storage and location rows ignore taps.
        if (PermissionChecker.isLowMarshmallow()) {
            desPermission.setVisibility(View.GONE);
        } else {
            desPermission.setOnClickListener(this);
        }
        phonePermissionStatus = findViewById(R.id.tv_status_phone);
        storagePermissionStatus = findViewById(R.id.tv_status_storage);
        locationPermissionStatus = findViewById(R.id.tv_status_location);
        perPushToggle = findViewById(R.id.tb_per);
        collectionToggle = findViewById(R.id.tb_colection);
        // Both switches start unchecked when nothing is saved, and each change is written at once
        // to the config preferences.
        perPushToggle.setChecked(PrefsCleanUtil.getConfigPrefsUtil().getBoolean("is_open_per_push",false));
        perPushToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("is_open_per_push", isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        collectionToggle.setChecked(PrefsCleanUtil.getConfigPrefsUtil().getBoolean("is_open_user_collection",false));
        collectionToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("is_open_user_collection", isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each row shows "opened" or "to set" according to the current grant state.
        if (PermissionChecker.isGrantedPhonePermission()) {
            phonePermissionStatus.setText(R.string.clean_setting_privacy_opened);
        } else {
            phonePermissionStatus.setText(R.string.clean_setting_privacy_to_set);
        }
        if (PermissionChecker.isGrantedStoragePermission()) {
            storagePermissionStatus.setText(R.string.clean_setting_privacy_opened);
        } else {
            storagePermissionStatus.setText(R.string.clean_setting_privacy_to_set);
        }
        if (PermissionChecker.isGrantedLocationPermission()) {
            locationPermissionStatus.setText(R.string.clean_setting_privacy_opened);
        } else {
            locationPermissionStatus.setText(R.string.clean_setting_privacy_to_set);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.rl_des_permission:
                CleanPermissionSDK23Activity.startBySetting(this);
                break;
            case R.id.rl_phone_permission://设备权限
                // Below Marshmallow the tap is only tracked; the early return skips the tracking
                // call at the end.
                if (PermissionChecker.isLowMarshmallow()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A granted permission cannot be requested again, so the tap opens the app details
                // page where it can be changed; otherwise it is requested.
                if (PermissionChecker.isGrantedPhonePermission()) {
                    PermissionChecker.startApplicationDetailsSettings(this);
                } else {
                    askPermissions(PermissionChecker.PHONE_PERMISSIONS);
                }
                break;
            case R.id.rl_storage_permission://储存权限
                if (PermissionChecker.isLowMarshmallow()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (PermissionChecker.isGrantedStoragePermission()) {
                    PermissionChecker.startApplicationDetailsSettings(this);
                } else {
                    askPermissions(PermissionChecker.STORAGE_PERMISSIONS);
                }
                break;
            case R.id.rl_location_permission://位置权限
                if (PermissionChecker.isLowMarshmallow()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (PermissionChecker.isGrantedLocationPermission()) {
                    PermissionChecker.startApplicationDetailsSettings(this);
                } else {
                    askPermissions(PermissionChecker.CLEAN_LOCATION_PERMISSIONS);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Requests the given permissions at runtime, showing RuntimeRationale when the library asks
     * for one. Grants need no handling here because the status texts update in the next onResume.
     */
    private void askPermissions(String... permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(final List<String> data) {
                        // An ordinary denial does nothing; only permissions the system will no
                        // longer prompt for lead to settings.
                        if (AndPermission.hasAlwaysDeniedPermission(CleanPermissionSDK23SettingActivity.this, data)) {
                            PermissionChecker.startApplicationDetailsSettings(CleanPermissionSDK23SettingActivity.this);
                            // After 300 ms the guide activity is started with the denied
                            // permissions as an array.
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //跳转申请权限界面
                                    CleanPermissionSDK23GuideActivity.start(CleanPermissionSDK23SettingActivity.this, data.toArray(new String[0]));
                                }
                            }, 300);
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
