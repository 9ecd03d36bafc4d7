/*
 * Builds the settings screen: it reads preferences and build facts to decide which rows and badges
 * show, wires the rows to one click handler, and refreshes the unfinished-download badge each time
 * the screen resumes. getContentViewId supplies the layout, and initViewAndData looks up views,
 * styles the title through initTitle, applies visibility and registers listeners last, so every
 * view must be found before setClickListeners runs. Most row taps are guarded by
 * AppUtil.isFastClick, and every click ends with an analytics tracking call.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.seldeno.next.util.TextStyleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23SettingActivity;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFloatPermissionUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanUpdateDialog;
import com.eldatix.clean.view.DialogOneBtn;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.toutiao.R;

public class CleanSettingsActivity extends BaseActivity implements View.OnClickListener {
	private View floatWindowLayout, upgradeLayout;
	DialogWithTitle titleDialog;
	private ImageView floatWindowDot;
	private View feedbackLayout;
	private View aboutLayout;
	/**
	 * Reset to false in initViewAndData and set to true once the float-permission dialog is built.
	 */
	boolean permissionDialogShown;
	private View whitelistLayout;
	private CleanFloatPermissionUtil floatPermissionUtil;
	private DownloadManager downloadManager;
	private View downloadLayout;
	private TextView downloadCountText, versionText;
	/**
	 * Loaded from preferences in initViewAndData through a two-key fallback.
	 */
	private boolean floatSettingEnabled = false;

	@Override
	public int getContentViewId() {
		// Sets the status bar colour as a side effect of supplying the layout id.
		setStatusBarColor(R.color.common_white);
		return R.layout.clean_setting_activity;
	}

	@Override
	public void initViewAndData() {
		PrefsCleanUtil prefsCleanUtil = PrefsCleanUtil.getInstance();
		initTitle(prefsCleanUtil);
		floatWindowLayout = obtainView(R.id.setting_window_layout);
		// The manufacturer is lowercased first, so any capitalisation of the Xiaomi name matches;
		// the hidden row still gets a click listener later.
		if (Build.MANUFACTURER.toLowerCase().equals("xiaomi") && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
			//小米且Android 10及以上隐藏悬浮窗入口
			floatWindowLayout.setVisibility(View.GONE);
		}

		whitelistLayout = obtainView(R.id.setting_whietlist_layout);
		feedbackLayout = obtainView(R.id.setting_feedback_layout);
		upgradeLayout = obtainView(R.id.setting_upgrade_layout);
		aboutLayout = obtainView(R.id.setting_about_layout);
		downloadLayout = obtainView(R.id.rl_setting_download);
		downloadCountText = (TextView) findViewById(R.id.tv_download_count);
		versionText = (TextView) findViewById(R.id.clean_current_vercode_tv);

		View permission = findViewById(R.id.setting_permission_layout);
		permission.setOnClickListener(this);
		versionText.setText("V" + AppUtil.getAppVersionName(this));
		floatWindowDot = (ImageView) obtainView(R.id.item_setting_window_layout_dot);

		downloadManager = DownloadManager.getInstance();

		// Fallback chain: the "float_setting" value if stored, else the CLEAN_XFK_SWITCH value,
		// else false.
		floatSettingEnabled = prefsCleanUtil.getBoolean("float_setting",
				prefsCleanUtil.getBoolean(Constants.CLEAN_XFK_SWITCH, false));
		ApplicationInfo info = CleanAppApplication.getInstance().getApplicationInfo();
		// The permission row shows only when the app targets API 22 or higher; a target of 21 or
		// lower hides it.
		if (info.targetSdkVersion > 21 ){
			permission.setVisibility(View.VISIBLE);
		} else {
			permission.setVisibility(View.GONE);
		}
		// The red dot defaults to visible and stays until the float-window row is tapped once,
		// which stores false.
		boolean isFirstTimeFloat = prefsCleanUtil.getBoolean("clean_first_time_float",true);
		if(isFirstTimeFloat) {
			floatWindowDot.setVisibility(View.VISIBLE);
		}
		// The download-manager row stays hidden unless this preference has been switched on.
		boolean isShow = prefsCleanUtil.getBoolean("clean_switch_setting_download_manager",false);
		if(isShow){
			downloadLayout.setVisibility(View.VISIBLE);
		} else {
			downloadLayout.setVisibility(View.GONE);
		}
		permissionDialogShown = false;

		setClickListeners();
	}

	private void initTitle(PrefsCleanUtil prefsCleanUtil) {
		RelativeLayout rlTitle = (RelativeLayout) obtainView(R.id.rl_title);
		View view = null;
		// In older UI mode a larger title is inflated into rlTitle; inflate with a parent attaches
		// the layout and returns that parent, so view is rlTitle itself and gets the white
		// background. Seven row labels are then enlarged to size 22 and made bold, each only if it
		// was found.
		if(prefsCleanUtil.getUiModeOlder()){
			view = LayoutInflater.from(this).inflate(com.seldeno.next.R.layout.view_older_title_black_back_icon,rlTitle);
			view.setBackgroundColor(ContextCompat.getColor(this,R.color.common_white));
			TextView tvDownLoadManager = (TextView) obtainView(R.id.tv_setting_manage_download);
			TextView tvIdeaFeedBack = (TextView) obtainView(R.id.tv_setting_idea_feed_back);
			TextView tvPrivateSetting = (TextView) obtainView(R.id.tv_setting_privacy_setting);
			TextView tvFloatWinSetting = (TextView) obtainView(R.id.tv_setting_desktop_float_win);
			TextView tvWhiteListSetting = (TextView) obtainView(R.id.tv_setting_speed_up_white_list);
			TextView tvCheckUpdate = (TextView) obtainView(R.id.tv_setting_check_update);
			TextView tvAbout = (TextView) obtainView(R.id.tv_setting_about);

			if(tvDownLoadManager != null){
				TextStyleUtil.setTextSize(tvDownLoadManager,22);
				TextStyleUtil.setBoldText(tvDownLoadManager);
			}
			if(tvIdeaFeedBack != null){
				TextStyleUtil.setTextSize(tvIdeaFeedBack,22);
				TextStyleUtil.setBoldText(tvIdeaFeedBack);
			}
			if(tvPrivateSetting != null){
				TextStyleUtil.setTextSize(tvPrivateSetting,22);
				TextStyleUtil.setBoldText(tvPrivateSetting);
			}
			if(tvFloatWinSetting != null){
				TextStyleUtil.setTextSize(tvFloatWinSetting,22);
				TextStyleUtil.setBoldText(tvFloatWinSetting);
			}
			if(tvWhiteListSetting != null){
				TextStyleUtil.setTextSize(tvWhiteListSetting,22);
				TextStyleUtil.setBoldText(tvWhiteListSetting);
			}
			if(tvCheckUpdate != null){
				TextStyleUtil.setTextSize(tvCheckUpdate,22);
				TextStyleUtil.setBoldText(tvCheckUpdate);
			}
			if(tvAbout != null){
				TextStyleUtil.setTextSize(tvAbout,22);
				TextStyleUtil.setBoldText(tvAbout);
			}
		}else{
			// The standard title is attached to rlTitle the same way, so setTitleAndBack receives
			// rlTitle in both branches.
			view = LayoutInflater.from(this).inflate(R.layout.layout_include_title_back, rlTitle);
		}

		String title = getResources().getString(R.string.clean_setting_title);

		setTitleAndBack(title,view);
	}

	private void setClickListeners() {
		floatWindowLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		upgradeLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		whitelistLayout.setOnClickListener(this);

		// A long press on About shows a toast; returning false leaves the press unconsumed, so the
		// About click can still fire on release.
		aboutLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				new ToastViewUtil().makeText(CleanSettingsActivity.this,"normal", Toast.LENGTH_SHORT).show();
				return false;
			}
		});

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_window_layout:
				if(!AppUtil.isFastClick()){
					startActivity(new Intent(this, CleanWindowFloatActivity.class));
					PrefsCleanUtil.getInstance().putBoolean("clean_first_time_float",false);
					floatWindowDot.setVisibility(View.GONE);
					UmengAnalytics.onEvent(this, "CLEAN_SUSPENSIONWINDOW_CLICK");
				}
				break;

			case R.id.setting_feedback_layout:
				if(!AppUtil.isFastClick()){
					startActivity(new Intent(this, CleanFeedBackActivity.class));
				}
				break;

			case R.id.setting_upgrade_layout:
				if(!AppUtil.isFastClick()){
					// Compares a stored version code with the installed one. The default 0, or any
					// value up to the current code, shows the up-to-date toast. For example, a
					// stored 120 against an installed 118 opens the update dialog, and a failure
					// in show is printed rather than thrown.
					int hasBigVersion = PrefsCleanUtil.getInstance().getInt("has_big_version",0);
					int curent = AppUtil.getAppVersionCode(this);
					if(hasBigVersion <= curent){
						ToastUitl.show("当前已是最新版本",2000);
					} else {
						CleanUpdateDialog dialog = new CleanUpdateDialog(this);
						dialog.setCanceledOnTouchOutside(false);
						try{
							dialog.show();
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
				break;

			case R.id.setting_about_layout:
				if(!AppUtil.isFastClick()){
					startActivity(new Intent(this, CleanAboutActivity.class));
				}
				break;

			case R.id.rl_setting_download:
				if(!AppUtil.isFastClick()){
					startActivity(new Intent(this, DownloadTaskActivity.class));
				}
				break;

			case R.id.setting_whietlist_layout:

				// The key carries the version name, so this first-click event fires once per app
				// version before its flag is cleared. The general whitelist event and the
				// navigation happen on every tap, with no fast-click guard.
				if(PrefsCleanUtil.getInstance().getBoolean("clean_news_setup_whitelist_click"+CleanAppApplication.versionName, true)){
					UmengAnalytics.onEvent(this,"clean_news_setup_whitelist_click");
					PrefsCleanUtil.getInstance().putBoolean("clean_news_setup_whitelist_click"+CleanAppApplication.versionName, false);
				}
				startActivity(new Intent(this, CleanMemoryWhiteListActivity.class));
				UmengAnalytics.onEvent(this,"clean_setup_whitelist_click");
				break;
			case R.id.setting_permission_layout:
				startActivity(new Intent(this, CleanPermissionSDK23SettingActivity.class));
				break;

			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Counts download tasks that have not succeeded, e.g. 3 shows "3" on the badge and zero
		// hides it; this runs before super.onResume.
		int count = downloadManager.getNoSuccessTaskCount();
		if (count > 0) {
			downloadCountText.setVisibility(View.VISIBLE);
			downloadCountText.setText(String.valueOf(count));
		} else {
			downloadCountText.setVisibility(View.GONE);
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

	private void showFloatPermissionDialog() {
		// Marks the dialog as shown before building it. Its single button opens system settings
		// through floatPermissionUtil, dismissing does nothing extra, and an outside touch cannot
		// close it.
		permissionDialogShown = true;
		DialogOneBtn permissionDialog = new DialogOneBtn(this, new DialogOneBtn.DialogListener() {

			@Override
			public void doDismiss(boolean isChecked) {}

			@Override
			public void doClick() {
				floatPermissionUtil.jump2System();
			}
		});
		permissionDialog.setDialogTitle("悬浮窗权限丢失");
		permissionDialog.setDialogContent("\"桌面悬浮窗\"功能将受到影响,建议立即修复!");
		permissionDialog.setDialogBtnText("立即修复");
		permissionDialog.setDialogBtnTextColor(getResources().getColor(R.color.clean_theme_color));
		permissionDialog.setCanceledOnTouchOutside(false);
		// A failure in show is printed and the settings screen carries on without the dialog.
		try{
			permissionDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
