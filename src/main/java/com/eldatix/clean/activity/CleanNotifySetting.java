/*
 * Shows a settings screen for notification cleaning. It has an on/off switch stored under
 * "clean_notify_clean_switch", which starts or stops NotifyCleanService. It also lists the
 * non-system apps, each marked checked or unchecked. The app list is built on a background task,
 * and message 0 then goes to NotifyHandler, which attaches the adapter and hides the loading view.
 * Checked apps are kept ahead of unchecked ones: tapping a row flips its flag, saves it through
 * CleanUserUnCheckedData and moves the item to keep that order. Where the back action leads
 * depends on the "clean_comefrom" extra and the stored switch.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.db.CleanUserUnCheckedData;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.UserUnCheckedData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;
import com.eldatix.toutiao.wxapi.NotifyCleanService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 通知栏清理设置
 */
public class CleanNotifySetting extends BaseActivity implements View.OnClickListener {
	private RelativeLayout openNotifyLayout;
	private TextView notifyListContent;
	private RecyclerView notifyRecyclerView;
	private NotifySettingAdapter adapter;
	private ToggleButton notifySwitch;//通知栏清理开关
	private List<ApkInfo> apkInfoList;
	/**
	 * Holds the activity only through a WeakReference, so a message that arrives after the
	 * activity is collected is dropped instead of touching dead views.
	 */
	NotifyHandler handler;
	private CleanCommenLoadingView loadingView;
	/**
	 * Matches the what value sent by sendEmptyMessage(0) at the end of loadNotifyApps.
	 */
	private final int initialState = 0;
	/**
	 * getStringExtra can overwrite these with null, so every comparison puts the literal first and
	 * calls equals on it.
	 */
	String comeFrom = "";
	String content = "";

	@Override
	public int getContentViewId() {
		return R.layout.activity_notify_setting;
	}

	@Override
	public void initViewAndData() {
		setBackTitle(getString(R.string.clean_setting_title));
		handler = new NotifyHandler(this);
		openNotifyLayout= (RelativeLayout) obtainView(R.id.rl_open_notify_clean);
		openNotifyLayout.setOnClickListener(this);
		notifyListContent = (TextView) obtainView(R.id.tv_notify_list_content);
		notifyRecyclerView = (RecyclerView) obtainView(R.id.rv_notify_setting);
		notifySwitch = (ToggleButton) obtainView(R.id.setting_notify_switch);
		loadingView = (CleanCommenLoadingView) obtainView(R.id.rl_loading);
		// Defaults to true, so the feature counts as on until the user turns it off.
		boolean isNotifyCleanSwitch=PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch",true);
		notifySwitch.setChecked(isNotifyCleanSwitch);
		if(notifySwitch.isChecked()){
			notifyListContent.setVisibility(View.VISIBLE);
			notifyRecyclerView.setVisibility(View.VISIBLE);
			// The loading view is shown only when the list is visible; dispatchMessage hides it
			// once the data arrives.
			loadingView.showLoadingView();
		}else {
			notifyListContent.setVisibility(View.GONE);
			notifyRecyclerView.setVisibility(View.GONE);
		}
		// Loads the list even when the switch is off, so it is ready if the user turns the feature
		// on.
		loadNotifyApps();//加载可扫描的通知栏应用列表
		if (getIntent() != null) {
			comeFrom = getIntent().getStringExtra("clean_comefrom");
			content = getIntent().getStringExtra("clean_content");

		}
		if ("clean_comefrom_notify".equals(comeFrom) && "notifyNotOpen".equals(content)) {
			// The event name depends on a first-click flag whose key includes the version name, so
			// each app version has its own flag.
			if (PrefsCleanUtil.getInstance().getBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName, true)) {
				HttpClientController.reportUserOperate("1", CleanNotifySetting.class.getSimpleName(), "first_notify_notify_not_open_click");
			} else {
				HttpClientController.reportUserOperate("1", CleanNotifySetting.class.getSimpleName(), "notify_notify_not_open_click");
			}
		}
	}



	/**
	 * 加载可扫描的应用列表
	 */
	private	void loadNotifyApps(){
		// A new list is assigned before the task starts, and the background thread then fills this
		// same field directly.
		apkInfoList=new ArrayList<>();
		apkInfoList.clear();
		ThreadTaskUtil.executeNormalTask(new Runnable() {
			@Override
			public void run() {
				//加载除系统应用以外的应用
				List<ApkInfo> listApkInfo = AppUtil.getAllAppWhithOutSystemApp(CleanNotifySetting.this);
				UserUnCheckedData unCheckedData= CleanUserUnCheckedData.getInstance().getNotifyUncheckedList();
				List<ApkInfo> listChecked=new ArrayList<>();
				// A package is unchecked when its name ends with a stored entry. For example, with
				// the stored entry "tencent.mm", the package "com.tencent.mm" matches, so it is
				// unchecked and added to listChecked. Despite its name, listChecked holds the
				// unchecked apps.
				for(ApkInfo info:listApkInfo){
					boolean isContainsApp = false;//不扫描情况下返回true;
					// With no stored data, or an empty list, every app stays checked.
					if (unCheckedData!=null&&unCheckedData.getList()!=null&&unCheckedData.getList().size() > 0) {
						for (String packageName : unCheckedData.getList()) {
							if(!TextUtils.isEmpty(info.getPackName())&&info.getPackName().endsWith(packageName)){
								info.setChecked(false);
								listChecked.add(info);
								isContainsApp=true;
								break;
							}
						}
					}
					if(!isContainsApp){
						info.setChecked(true);
						apkInfoList.add(info);
					}
				}
				// Unchecked apps go after all checked ones, and each group keeps the order it came
				// in from AppUtil.
				apkInfoList.addAll(listChecked);
				// The message is sent only after the list is complete, so the adapter never sees a
				// list that is still being filled.
				handler.sendEmptyMessage(0);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//开启通知栏清理
			case R.id.rl_open_notify_clean:
				// The switch's current state decides the direction, and the new value is saved
				// right away so goBack and later launches read it.
				if (notifySwitch.isChecked()) {
					notifySwitch.setChecked(false);
					PrefsCleanUtil.getInstance().putBoolean("clean_notify_clean_switch", false);
					notifyListContent.setVisibility(View.GONE);
					notifyRecyclerView.setVisibility(View.GONE);
					Logger.i(Logger.TAG,"dev_one","CleanNotifySetting---onClick  关闭通知栏服务");
					// The service is started or stopped only on API 18 and above; on older devices
					// only the preference, the views and the notification change.
					if (Build.VERSION.SDK_INT >= 18) {
						Intent intentService = new Intent(CleanAppApplication.getInstance(), NotifyCleanService.class);
						stopService(intentService);
					}
					// Cancels the notification with id 2017101, then resets the service's static
					// list and count.
					NotifyPushDataUtil.cancelNotify(this, 2017101);
					NotifyCleanService.notifyList.clear();
					NotifyCleanService.notifyCount=0;
				} else {
					notifySwitch.setChecked(true);
					PrefsCleanUtil.getInstance().putBoolean("clean_notify_clean_switch", true);
					notifyListContent.setVisibility(View.VISIBLE);
					notifyRecyclerView.setVisibility(View.VISIBLE);
					Logger.i(Logger.TAG,"dev_one","CleanNotifySetting---onClick  开启通知栏服务");
					if (Build.VERSION.SDK_INT >= 18) {
						Intent intentService = new Intent(CleanAppApplication.getInstance(), NotifyCleanService.class);
						startService(intentService);
					}
					NotifyPushDataUtil.sendNotifyManager(this);
				}
				break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so navigation always goes through goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void goBack() {
		// Coming from the notification, the user lands on the scan page (switch on) or the main
		// pager (switch off) in a fresh task. Coming from the main screen, the scan page opens
		// only if the switch is on. Otherwise, an open CleanNotifyCleanActivity is removed when
		// the switch is off.
		if ("clean_comefrom_notify".equals(comeFrom)) {
			Intent intent = new Intent();
			//返回到用户设置通知栏后得捷径扫描
			if (PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true)) {
				intent.setClass(this, CleanNotifyCleanActivity.class);
				intent.putExtra("clean_comefrom", "clean_comefrom_notify");
			} else {
				intent.setClass(this, FragmentViewPagerMainActivity.class);
			}
			// NEW_TASK together with CLEAR_TASK empties the existing task, so the target becomes
			// its only activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			// Passing 0 for both animations turns off the transition.
			this.overridePendingTransition(0, 0);
		} else if ("clean_comefrom_main".equals(comeFrom)) {
			if (PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true)) {
				Intent intent = new Intent(this, CleanNotifyCleanActivity.class);
				startActivity(intent);
				this.overridePendingTransition(0, 0);
			}
		} else {
			//关闭通知栏清理的情况下返回主页,此时返回主页的话,之前的扫描页面需要finish掉
			if (!PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true)) {
				AppManager.getAppManager().removeActivityFromName(CleanNotifyCleanActivity.class.getSimpleName());
				finish();
			}
		}
		finish();
	}

	private void dispatchMessage(Message msg) {
		switch (msg.what) {
			case initialState:
				// Runs on the handler's thread once loading finishes; the adapter is built over
				// apkInfoList, which row clicks later reorder.
				adapter = new NotifySettingAdapter(apkInfoList);
				notifyRecyclerView.setAdapter(adapter);
				notifyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
				adapter.notifyDataSetChanged();
				loadingView.hide();
				break;
			default:
				break;
		}

	}
	static class NotifyHandler extends Handler {
		WeakReference<CleanNotifySetting> activityRef;

		private NotifyHandler(CleanNotifySetting act) {
			activityRef = new WeakReference<CleanNotifySetting>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			// Skips the message when the activity has already been garbage-collected.
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().dispatchMessage(msg);
			}
		}
	}
	/**
	 * 通知栏设置列表适配器
	 */
	public class NotifySettingAdapter extends BaseQuickAdapter {

		@Override
		protected void convert(BaseViewHolder baseViewHolder, final Object bean) {
			ApkInfo apkInfo = (ApkInfo) bean;
			bindItem(baseViewHolder, apkInfo);
		}

		public NotifySettingAdapter(List<ApkInfo> data) {
			super(R.layout.item_memory_whitelist,data);
		}
		protected void bindItem(BaseViewHolder holder, final ApkInfo apkInfo) {
			holder.setImageDrawable(R.id.iv_trash_appicon, FileUtils.getAppIconFromPackageName(CleanNotifySetting.this, apkInfo.getPackName()))
					.setText(R.id.tv_appname, apkInfo.getAppName())
					.setChecked(R.id.tb_memory_whitelist,apkInfo.isChecked());
			holder.getView(R.id.rl_tb_memory_whitelist).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    // When an app is unchecked, it is reinserted just before the first unchecked
                    // item. For example, unchecking A in [A✓, B✓, C✗] gives [B✓, A✗, C✗]. If no
                    // unchecked item remains, it is appended at the end.
                    if(apkInfo.isChecked()){
                        // Saves the choice in the store that loadNotifyApps reads on the next
                        // load.
                        CleanUserUnCheckedData.getInstance().addOrDeleteNotify(apkInfo.getPackName(),false);
                        apkInfo.setChecked(false);
                        apkInfoList.remove(apkInfo);
                        boolean positionFind=false;
                        for(int i=0;i<apkInfoList.size();i++){
                            if(!apkInfoList.get(i).isChecked()){
                                apkInfoList.add(i,apkInfo);
                                positionFind=true;
                                break;
                            }
                        }
                        if(!positionFind){
                            apkInfoList.add(apkInfo);
                        }
                    }else {
                        // When an app is checked again, it moves to the top of the list.
                        CleanUserUnCheckedData.getInstance().addOrDeleteNotify(apkInfo.getPackName(),true);
                        apkInfo.setChecked(true);
                        apkInfoList.remove(apkInfo);
                        apkInfoList.add(0,apkInfo);
                    }
					// Refreshes the whole list, because the clicked item may have moved to a
					// different position.
					NotifySettingAdapter.this.notifyDataSetChanged();
				}
			});
		}
	}
}
