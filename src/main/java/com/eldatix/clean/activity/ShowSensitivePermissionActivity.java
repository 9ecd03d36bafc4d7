/*
 * Lists an app's granted sensitive permissions with the highest risk first, and sends the user to
 * the permission settings when a row is tapped. jumpActivity starts it for a result, with the
 * AppInfo parcelled in the extras. initView builds the list view, tip dialog and title bar, and
 * initData then fills the list and attaches listeners, relying on those views. The result code
 * tells the caller whether the user left for settings or pressed back. A stored flag makes the tip
 * dialog open by itself only on the first visit.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.util.ResColorUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.adapter.AppPermissionListAdapter;
import com.eldatix.clean.db.bean.AppInfo;
import com.eldatix.clean.db.bean.PermissionAndWhiteListBean;
import com.eldatix.clean.db.bean.PermissionAndWhiteListBean.PermissionsListBean;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.safescan.PackageUtil;
import com.eldatix.clean.view.DialogOneBtn;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * description: 敏感权限展示界面
 */
public class ShowSensitivePermissionActivity extends BaseFragmentActivity {

	/**
	 * Request code for startActivityForResult; the two result codes below let the caller tell
	 * leaving for settings apart from pressing back.
	 */
	public static final int REQUEST_CODE_SENSITIVE = 0;
	public static final int RESULT_PERMISSION_SETTING = 1;
	public static final int RESULT_BACK_PRESSED =2;
	private static final String APP_INFO_KEY = "appInfo";

	private RecyclerView permissionListView;
	private AppPermissionListAdapter permissionAdapter;
	private DialogOneBtn tipDialog;
	private AppInfo appInfo;
	private View titleView;
	private ImageView tipImageView;

	private final String logTag = "ShowSensitivePermissionActivity";

	public static void jumpActivity(BaseFragmentActivity activity, AppInfo appInfo){
		Intent intent = new Intent(activity,ShowSensitivePermissionActivity.class);
		Bundle bundle = new Bundle();
		// initData reads the AppInfo back under the same key.
		bundle.putParcelable(APP_INFO_KEY,appInfo);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent,REQUEST_CODE_SENSITIVE);
	}

	@Override
	public void initView() {
		ImmersionBar.with(this)
				.statusBarView(R.id.v_status_bar)
				.statusBarColor(R.color.color_505050)
				.statusBarDarkFont(false,0.2f)
				.init();
		permissionListView = (RecyclerView) obtainView(R.id.ryv_show_permission_app_list);
		permissionListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		tipDialog = new DialogOneBtn(this, new EmptyDialogListener());
		tipDialog.setDialogTitle(getString(R.string.privacy_reminder));
		tipDialog.setDialogContent(getString(R.string.message_click_to_close_authorization));
		tipDialog.setDialogBtnText(getString(com.seldeno.next.R.string.got_it));
		tipDialog.setDialogBtnTextColor(ResColorUtil.getColor(R.color.clean_theme_color));

		RelativeLayout titleLayout = (RelativeLayout) obtainView(R.id.rl_title);
		titleView = null;
		LayoutInflater inflater = LayoutInflater.from(this);

		if(PrefsCleanUtil.getInstance().getUiModeOlder()){
			// With a non-null root, inflate attaches the layout and returns the root, so titleView
			// is titleLayout itself and the tip icon is searched inside it; whichever layout is
			// chosen must contain iv_show_permission_tip.
			titleView = inflater.inflate(com.seldeno.next.R.layout.view_older_title_black_back_icon, titleLayout);
		} else {
			titleView = inflater.inflate(R.layout.layout_include_title_back, titleLayout);
		}

		tipImageView = (ImageView) titleView.findViewById(R.id.iv_show_permission_tip);
		tipImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// A missing intent, bundle, AppInfo or permission list returns early with no adapter and
		// no listeners, so the list stays empty and the tip icon does nothing.
		if(intent == null){
			return;
		}

		Bundle bundle = intent.getExtras();
		if(bundle == null){
			return;
		}

		appInfo = bundle.getParcelable(APP_INFO_KEY);
		if(appInfo == null){
			return;
		}

		String appName = appInfo.getAppName();
		if(!TextUtils.isEmpty(appName) && titleView != null){
			setBackTitle(appName,titleView);
		}

		ArrayList<PermissionsListBean> permissionList = appInfo.getSensitivePermissionList();
		if(permissionList == null){
			return;
		}

//		过滤掉未开启的权限
		List<PermissionsListBean> grantList = new ArrayList<>();
		// Only permissions that are currently granted are kept.
		for (PermissionAndWhiteListBean.PermissionsListBean permissionBean: permissionList) {
			if(permissionBean.isGranted()){
				grantList.add(permissionBean);
			}
		}

//		根据riskLevel排序，数字越大排在越前面
		Collections.sort(grantList, new Comparator<PermissionsListBean>() {
			@Override
			public int compare(PermissionsListBean o1, PermissionsListBean o2) {
				if(o1 == null || o2 == null){
					return 0;
				}else {
					// Descending by risk level: levels 1, 3, 2 sort to 3, 2, 1. A null element
					// compares equal to anything.
					return o2.getRiskLevel()-o1.getRiskLevel();
				}
			}
		});

		permissionAdapter = new AppPermissionListAdapter(grantList);
		permissionListView.setAdapter(permissionAdapter);

		setupListeners();

	}

	private void setupListeners() {
		TitleTipClickListener titleTipClickListener = new TitleTipClickListener();
		tipImageView.setOnClickListener(titleTipClickListener);

		PermissionItemClickListener permissionItemClickListener = new PermissionItemClickListener();
		permissionAdapter.setOnItemClickListener(permissionItemClickListener);

		// Defaults to true, so the dialog opens on the first visit; showSensitiveTip then stores
		// false.
		boolean showTipFlag = PrefsCleanUtil.getInstance().getBoolean("showSensitivePermissionTipFlag", true);
		if(showTipFlag){
			showSensitiveTip();
		}
	}

	private void onTipImageClicked() {
		showSensitiveTip();
	}

	private void showSensitiveTip() {
		// The flag is cleared before showing, so later visits show the tip only when the icon is
		// tapped.
		PrefsCleanUtil.getInstance().putBoolean("showSensitivePermissionTipFlag",false);
		tipDialog.show();
	}

	private void jumpToPermissionSetting() {
		CleanAppApplication.setJumpOut();
		String packageName = appInfo.getPackageName();
		Intent romSettingIntent = PackageUtil.getRomSettingPermissionIntent(packageName);

		// The vendor-specific settings intent is tried first. If it is null, or starting it throws
		// a RuntimeException such as ActivityNotFoundException, the generic settings intent is
		// used instead.
		if(romSettingIntent != null){
			try {
				startActivity(romSettingIntent);
				setResult(RESULT_PERMISSION_SETTING);
				// super.onBackPressed is called directly, so the override below does not replace
				// RESULT_PERMISSION_SETTING with RESULT_BACK_PRESSED.
				super.onBackPressed();
			}catch (RuntimeException e){
				Logger.i(Logger.TAG,logTag,"go to manufacture permission activity fail, go to default permission setting");
				openSystemPermissionSetting(packageName);
			}

		}else {
			openSystemPermissionSetting(packageName);
		}
	}

	private void openSystemPermissionSetting(String packageName) {
		Intent settingPermissionIntent = PackageUtil.getSettingPermissionIntent(packageName);

		startActivity(settingPermissionIntent);
		setResult(RESULT_PERMISSION_SETTING);
		super.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The result is set before finishing so that the caller receives it.
		setResult(RESULT_BACK_PRESSED);
		super.onBackPressed();
	}

	@Override
	public void doSomeThingBeforeSetContentView() {
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_show_sensertive_permission;
	}

	private class TitleTipClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if(view.getId() == R.id.iv_show_permission_tip) {
				onTipImageClicked();
			}

			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}
	}

	private class PermissionItemClickListener implements BaseQuickAdapter.OnItemClickListener {

		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			// The position is ignored; every row opens the same settings page for the whole app.
			jumpToPermissionSetting();
		}
	}

	/**
	 * The dialog only informs the user, so neither its button nor its dismissal needs any action.
	 */
	private class EmptyDialogListener implements DialogOneBtn.DialogListener {

		@Override
		public void doClick() {

		}

		@Override
		public void doDismiss(boolean isBackPress) {

		}
	}

}
