/*
 * Settings screen with two switches for the floating window: one enables the floating window and
 * its service, the other limits it to the home screen. Choices are stored in shared preferences
 * and each switch is set from those preferences plus live permission checks. Row clicks in onClick
 * drive all changes; onCheckedChanged does nothing with state. When the user is sent to a system
 * permission screen, awaitingPermissionReturn makes onResume recheck overlay permission.
 * onActivityResult rechecks usage access for the home-screen switch.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFloatPermissionUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.DialogOneBtn;
import com.eldatix.toutiao.R;

public class CleanWindowFloatActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	/**
	 * Request code that onActivityResult matches to recognise the return from the usage-access
	 * settings screen.
	 */
	private static final int REQUEST_USAGE_ACCESS = 1101;
	/**
	 * Set just before leaving for an overlay-permission screen; onResume reads it once, rechecks
	 * the permission and clears it, so later resumes skip the check.
	 */
	boolean awaitingPermissionReturn;
	private View showLauncherLayout;
	private View settingWindowLayout;
	private ToggleButton showLauncherToggle,settingWindowToggle;
	/**
	 * Snapshot of the stored setting taken in initViewAndData and read only by
	 * refreshToggleStates; clicks do not update it.
	 */
	private boolean floatEnabled=false;
	private CleanFloatPermissionUtil floatPermissionUtil;
	@Override
	public int getContentViewId() {
		return R.layout.clean_window_float_activity;
	}

	@Override
	public void initViewAndData() {
		setBackTitle(R.string.clean_setting_Suspension);
		showLauncherLayout = obtainView(R.id.show_launcher_layout);
		showLauncherToggle= (ToggleButton) findViewById(R.id.show_launcher_bt);		
		settingWindowLayout = obtainView(R.id.setting_window_layout);
		settingWindowToggle= (ToggleButton) findViewById(R.id.setting_window_bt);

		// The older CLEAN_XFK_SWITCH value is only the fallback: if "float_setting" was never
		// written and the old switch is true, floatEnabled becomes true.
		boolean isOld = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_XFK_SWITCH, false);
		floatEnabled = PrefsCleanUtil.getInstance().getBoolean("float_setting",isOld);
		awaitingPermissionReturn = false;
		bindListeners();
		refreshToggleStates();		
	}
	
	/**
	 * Must run before any click or dialog, because it creates floatPermissionUtil, which onClick
	 * and the lost-permission dialog use. The float switch is only ever checked here, never
	 * unchecked, so it keeps its layout default unless the feature is on and permission is
	 * present.
	 */
	private void refreshToggleStates() {
	    floatPermissionUtil = new CleanFloatPermissionUtil();
		if(floatEnabled){
			boolean adaptation = floatPermissionUtil.isAdaptation();
			boolean appOps = AppUtil.getAppOps(CleanAppApplication.getInstance());
			if ((!adaptation) && (!appOps)){
				// The special flag is set only after permission was once seen granted, so the
				// lost-permission dialog appears only when a previously held permission is gone.
				if (PrefsCleanUtil.getInstance().getBoolean("clean_vivo_float_permission_special",false)){
					showFloatPermissionLostDialog();
				}
			} else {
				// Records that permission was seen granted, which arms the lost-permission dialog
				// for later visits.
				PrefsCleanUtil.getInstance().putBoolean("clean_vivo_float_permission_special",true);
				settingWindowToggle.setChecked(true);
			}
		}
		if (AppUtil.isOnlyShowDesTopFloat()) {
			showLauncherToggle.setChecked(true);
		} else {
			showLauncherToggle.setChecked(false);
		}
	}
	
	
	private void bindListeners() {
		showLauncherLayout.setOnClickListener(this);
		settingWindowLayout.setOnClickListener(this);
		settingWindowToggle.setOnCheckedChangeListener(this);
		showLauncherToggle.setOnCheckedChangeListener(this);
	}
	/**
	 * Both rows act on the row click and flip their switch by hand.
	 */
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.setting_window_layout:
			FloatService.settingSwitchClicked=true;
			UmengReporter.onEvent(CleanWindowFloatActivity.this, "c_switchfol");
			// A checked switch means the user is turning the feature off; only the preference and
			// switch change here, and the service is not stopped.
			if (settingWindowToggle.isChecked()) {
				UmengReporter.onEvent(CleanWindowFloatActivity.this, "clean_suspensionwindow_secondary_close_click");
				PrefsCleanUtil.getInstance().putBoolean("float_setting", false);

				settingWindowToggle.setChecked(false);

			} else {
				UmengReporter.onEvent(CleanWindowFloatActivity.this, "clean_suspensionwindow_open_function_click");
				PrefsCleanUtil.getInstance().putBoolean("float_setting", true);
				floatPermissionUtil.checkMode(CleanWindowFloatActivity.this,"settingActivity");
				// Set after checkMode so that returning from any permission screen it opened
				// triggers the recheck in onResume.
				awaitingPermissionReturn = true;
				// The service is started only when not already running; exceptions from
				// startService are swallowed so the click still completes.
				if (!AppUtil.isRunning(CleanWindowFloatActivity.this, FloatService.class.getName())) {
					try {
						Intent intent = new Intent(CleanAppApplication.getInstance(), FloatService.class);
						startService(intent);
					} catch (Exception e) {
					}
				}

				// The switch turns on at once only if permission already holds; otherwise onResume
				// turns it on after the user returns.
				if (floatPermissionUtil.isAdaptation() || (AppUtil.getAppOps(CleanAppApplication.getInstance()))) {
					settingWindowToggle.setChecked(true);
				}
			}
			break;
		case R.id.show_launcher_layout:
			if (showLauncherToggle.isChecked()) {
			    PrefsCleanUtil.getInstance().putBoolean("clean_is_only_show_destop_float", false);
				showLauncherToggle.setChecked(false);
			} else { 
				// Without usage access the preference is not written yet; the switch is still
				// checked below, and the dialog or onActivityResult later sets it to the real
				// outcome.
				if (!AppUtil.hasStatAccessPermision(this)) {
					showUsageAccessDialog();
				} else {
					PrefsCleanUtil.getInstance().putBoolean("clean_is_only_show_destop_float", true);
				}
				UmengReporter.onEvent(CleanWindowFloatActivity.this, "clean_onlyonthedesktop_open_function_click");
				showLauncherToggle.setChecked(true);
			}
			
			break;			
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is ignored: the permission is queried again, so the preference and
		// switch follow what the user actually granted.
		if (requestCode == REQUEST_USAGE_ACCESS) {
			Logger.i(Logger.TAG, "topActivity", "CleanWindowFloatActivity---onActivityResult--- " + AppUtil.hasStatAccessPermision(this));
			if (AppUtil.hasStatAccessPermision(this)) {
				PrefsCleanUtil.getInstance().putBoolean("clean_is_only_show_destop_float", true);
				showLauncherToggle.setChecked(true);
			} else {
				PrefsCleanUtil.getInstance().putBoolean("clean_is_only_show_destop_float", false);
				showLauncherToggle.setChecked(false);
			}
		}
	}

	private void showUsageAccessDialog() {
		// Dismissing without the button reverts the optimistically checked switch; pressing it
		// records the click and opens usage-access settings for a result.
		DialogOneBtn dialogOneBtn = new DialogOneBtn(CleanWindowFloatActivity.this, new DialogOneBtn.DialogListener() {
			@Override
			public void doDismiss(boolean fromBtnSure) {
				if (!fromBtnSure) {
					showLauncherToggle.setChecked(false);
				}
			}
			
			@Override
			public void doClick() {
				PrefsCleanUtil.getInstance().putBoolean("clean_click_desktop_jurisdiction", true);
				startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), REQUEST_USAGE_ACCESS);
			}
		});
		dialogOneBtn.setDialogTitle("开启只在桌面显示");
		dialogOneBtn.setDialogContent("开启授权后，悬浮窗不会悬浮在其他应用上方");
		dialogOneBtn.setDialogBtnText("立即授权");
		dialogOneBtn.setDialogBtnTextColor(0xff32bd7b);
		dialogOneBtn.setCanceledOnTouchOutside(false);
		dialogOneBtn.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.setting_window_bt:
			if(isChecked){
								
			}else{
								
			}
			break;
			
		default:
			break;
		}
	}

	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		}
	}; 
	
	@Override
	protected void onPause() {
		super.onPause();
		UmengReporter.onPause(this, CleanWindowFloatActivity.class.getSimpleName());
	}
	@Override
	protected void onResume() {
		UmengReporter.onResume(this, CleanWindowFloatActivity.class.getSimpleName());
		// Only the app-ops check is used here, not isAdaptation, and this runs before
		// super.onResume.
		if (awaitingPermissionReturn) {
		    if (AppUtil.getAppOps(CleanAppApplication.getInstance())) {
               PrefsCleanUtil.getInstance().putBoolean("clean_vivo_float_permission_special",true);
               settingWindowToggle.setChecked(true);
            }
		    awaitingPermissionReturn = false;
		}
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Shown from refreshToggleStates when overlay permission that was held earlier is now missing;
	 * dismissing it changes nothing.
	 */
	private void showFloatPermissionLostDialog() {
            DialogOneBtn floatPermissionDialog = new DialogOneBtn(CleanWindowFloatActivity.this,
                    new DialogOneBtn.DialogListener() {
                        @Override
                        public void doDismiss(boolean fromBtnSure) {

                        }

                        @Override
                        public void doClick() {
                            // This is set before jump2System, so onResume rechecks the permission
                            // after the system screen returns.
                            awaitingPermissionReturn = true;
                            floatPermissionUtil.jump2System();
                        }   
                    });
            floatPermissionDialog.setDialogTitle("悬浮窗权限丢失");
            floatPermissionDialog.setDialogContent("\"桌面悬浮窗\"功能将受到影响,建议立即修复!");
            floatPermissionDialog.setDialogBtnText("立即修复");
            floatPermissionDialog.setDialogBtnTextColor(0xff32bd7b);
            floatPermissionDialog.setCanceledOnTouchOutside(false);
            floatPermissionDialog.show();
	}
}
