/*
 * Lists the user's installed apps in two groups, those on the memory-cleaning white list and those
 * not, and lets each one be toggled. initViewAndData sets up the title and a loading view. A
 * background task then reads the app list and the stored white list, sorts apps by size, and fills
 * the shared items list with two header nodes. The task posts to a WhiteListHandler created on the
 * main thread, which builds the adapter from items, or only hides the loading view when there are
 * no apps. Each toggle writes through CleanUserUnCheckedData and flips the item's checked state.
 */
package com.eldatix.clean.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.SafeThrowException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.eldatix.clean.adapter.notifyclean.CleanMemoryWhiteListAdapter;
import com.eldatix.clean.db.CleanUserUnCheckedData;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.CleanMemoryWiteListHeadInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.entity.UserUnCheckedData;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @desc : 内存清理白名单
 */
public class CleanMemoryWhiteListActivity extends BaseActivity {
	private RecyclerView           recyclerView;
	private CleanMemoryWhiteListAdapter adapter;
	/**
	 * Written only by the background task before it posts MSG_SHOW_LIST, and handed to the adapter
	 * only when that message is handled, so the two threads never use it at the same time.
	 */
	ArrayList<BaseNode> items = new ArrayList<>();
	private CleanCommenLoadingView loadingView;
	private final int MSG_HIDE_LOADING = 0;
	private final int MSG_SHOW_LIST = 1;
	/**
	 * Created in initViewAndData before the background task starts, because the task posts its
	 * result here.
	 */
	WhiteListHandler handler;
	private void onHandlerMessage(Message msg) {
		switch (msg.what){
			case MSG_HIDE_LOADING:
				loadingView.hide();
				break;
			case MSG_SHOW_LIST:
				adapter = new CleanMemoryWhiteListAdapter(CleanMemoryWhiteListActivity.this,items);
				// A span count of 1 with every span size 1 gives a single full-width column.
				GridLayoutManager layoutManager = new GridLayoutManager(CleanMemoryWhiteListActivity.this, 1);
				layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {
						return 1;
					}
				});
				// The toggle's area: a checked app (kept when speeding up) leaves the white list, an unchecked one joins it.
				adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
					@Override
					public void onItemChildClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
						CleanWxClearInfo info = (CleanWxClearInfo) adapter.getItem(position);
						// The state is passed before it is flipped, so the stored list and the row
						// stay in step.
						CleanUserUnCheckedData.getInstance().addOrDeleteMemory(info.getPackageName(), info.isChecked());
						info.setChecked(!info.isChecked());
						adapter.notifyItemChanged(position);
					}
				});
				recyclerView.setAdapter(adapter);
				recyclerView.setLayoutManager(layoutManager);
				// Both header nodes are opened so their app rows show at once, without a tap on
				// the header.
				adapter.expandAll();
				loadingView.hide();
				break;

		}
	}

	static class WhiteListHandler extends Handler {
		/**
		 * The weak reference keeps queued messages from holding the activity; a message that
		 * arrives after the activity is collected is dropped.
		 */
		WeakReference<CleanMemoryWhiteListActivity> activityRef;

		private WhiteListHandler(CleanMemoryWhiteListActivity referenceObj) {
			activityRef = new WeakReference<CleanMemoryWhiteListActivity>(referenceObj);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().onHandlerMessage(msg);
			}
		}
	}

	@Override
	public void initViewAndData() {
		RelativeLayout rlTitle = obtainView(R.id.rl_title);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View titleBarView;
		TextView tvAttention = (TextView) obtainView(R.id.tv_wx_attention);
		if (PrefsCleanUtil.getInstance().getUiModeOlder()){
			titleBarView = layoutInflater.inflate(com.seldeno.next.R.layout.view_older_title_black_back_icon, rlTitle);
			 tvAttention.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		}else {
			titleBarView = layoutInflater.inflate(R.layout.layout_include_title_back, rlTitle);
		}
		setTitleAndBack(getResources().getString(R.string.clean_setting_whitelist), titleBarView);
		tvAttention.setText("手机加速时将不关闭白名单软件");
		recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
		// With no item animator, notifyItemChanged redraws the toggled row in place, without the
		// change animation.
		recyclerView.setAnimation(null);
		recyclerView.setItemAnimator(null);
		loadingView = (CleanCommenLoadingView) obtainView(R.id.rl_loading);
		loadingView.showLoadingView();
		handler = new WhiteListHandler(this);
		ThreadTaskUtil.executeNormalTask("-CleanMemoryWhiteListActivity-initViewAndData-102--", new Runnable() {
			@Override
			public void run() {
				List<ApkInfo>  usersApks  = getUserApp(CleanMemoryWhiteListActivity.this);
				UserUnCheckedData memoryUncheckedList = CleanUserUnCheckedData.getInstance().getMemoryUncheckedList();
				// Both headers are always added to items, even when one of them ends up with no
				// apps.
				CleanMemoryWiteListHeadInfo enable = new CleanMemoryWiteListHeadInfo("已开启");
				enable.setChecked(true);
				CleanMemoryWiteListHeadInfo disable = new CleanMemoryWiteListHeadInfo("未开启");
				disable.setChecked(false);

				// A null or empty app list skips the build, so no adapter is set and only the
				// loading view is hidden.
				if (usersApks!=null && usersApks.size()>0){
					sortByAppSize(usersApks);
					for (ApkInfo usersApk :usersApks) {
						if (usersApk != null) {
							// With no stored list, every app goes unchecked into the second group.
							// Otherwise an app whose package name is in the stored list goes
							// checked into the first group, found by a linear scan of that list
							// for each app.
							if (memoryUncheckedList != null && memoryUncheckedList.getList() != null && memoryUncheckedList.getList().size() > 0) {
								boolean isHave = false;
								for (String s : memoryUncheckedList.getList()) {
									if (s.equals(usersApk.getPackName())) {
										isHave = true;
										break;
									}
								}

								if (isHave) {
									CleanWxClearInfo cleanWxClearInfo = new CleanWxClearInfo();
									cleanWxClearInfo.setPackageName(usersApk.getPackName());
									cleanWxClearInfo.setAppName(usersApk.getAppName());
									cleanWxClearInfo.setChecked(true);
									enable.addSubItem(cleanWxClearInfo);
								} else {
									CleanWxClearInfo cleanWxClearInfo = new CleanWxClearInfo();
									cleanWxClearInfo.setPackageName(usersApk.getPackName());
									cleanWxClearInfo.setAppName(usersApk.getAppName());
									cleanWxClearInfo.setChecked(false);
									disable.addSubItem(cleanWxClearInfo);
								}
							} else {
								CleanWxClearInfo cleanWxClearInfo = new CleanWxClearInfo();
								cleanWxClearInfo.setPackageName(usersApk.getPackName());
								cleanWxClearInfo.setAppName(usersApk.getAppName());
								cleanWxClearInfo.setChecked(false);
								disable.addSubItem(cleanWxClearInfo);
							}

						}
					}
					// The white-listed group is added first, so it shows on top; within each group
					// apps keep the size order.
					items.add(enable);
					items.add(disable);
					handler.sendEmptyMessage(MSG_SHOW_LIST);
				}else {
					handler.sendEmptyMessage(MSG_HIDE_LOADING);
				}

			}
		});



	}

	private void sortByAppSize(List<ApkInfo> sortData){
		try {
			// Larger sizes sort first, so sizes 3, 10, 5 become 10, 5, 3, and equal sizes keep
			// their order because Collections.sort is stable. An exception is reported and logged,
			// and the task goes on with the list as it stands.
			Collections.sort(sortData, new Comparator<ApkInfo>() {
				public int compare(ApkInfo o1, ApkInfo o2) {
					float s1 = o1.getSize();
					float s2 = o2.getSize();
					if (s1 < s2) {
						return 1;
					}else if(s1 == s2){
						return 0;
					}else{
						return -1;
					}
				}
			});
		}catch (Exception e){
			SafeThrowException.send("CleanUninstallActivity---sort  "+e.getMessage());
			Logger.exi(Logger.ZYTAG,"CleanUninstallActivity---sort  ",e);
		}
	}


	public List<ApkInfo> getUserApp(Context activity) {
		activity.getPackageManager();
		List<ApkInfo> resultApps = new ArrayList<>();
		// Two exact package names get fixed display labels in place of their names. Every app is
		// kept either way, so the result has the same size and order as the list from AppUtil.
		List<ApkInfo> ApkInfos = AppUtil.getUserApp(this);
		for (int i = 0; i < ApkInfos.size(); i++) {
			ApkInfo apkInfo = ApkInfos.get(i);
			if ("com.xiaomi.xmsf".equals(apkInfo.getPackName())){
				apkInfo.setAppName("小米推送");
				resultApps.add(apkInfo);
			}else  if ("com.huawei.android.pushagent".equals(apkInfo.getPackName())){
				apkInfo.setAppName("华为推送");
				resultApps.add(apkInfo);
			}else  {
				resultApps.add(apkInfo);
			}
		}
		return resultApps;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a loading view that was never assigned.
		if (loadingView!=null){
			loadingView.hide();
		}
	}

	@Override
	public int getContentViewId() {
		// One layout serves both UI modes; older mode only swaps the title bar and enlarges the
		// notice text.
		return R.layout.activity_memory_whitelist;
	}
}
