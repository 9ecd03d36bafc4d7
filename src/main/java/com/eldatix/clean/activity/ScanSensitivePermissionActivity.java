/*
 * Runs a timed scan of installed apps against a sensitive-permission list and a white list, with a
 * spinning radar animation, then opens the result page. initData creates the handler and starts
 * the animations. loadPermissionList then fetches both lists from the network, or falls back to
 * the database copies when offline or when the request fails. startScanTask runs scanApps on a
 * worker thread. scanApps feeds PackageUtil.resolveAppList a callback that posts list snapshots
 * through WeakHandler to the main thread, where refreshList and showScanResult act on them. The
 * flags isBackClicked, isStopped and isScanFinished decide which posted messages are still acted
 * on and when the page closes itself.
 */
package com.eldatix.clean.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.util.TextStyleUtil;
import com.eldatix.clean.adapter.ScannedAppAdapter;
import com.eldatix.clean.db.bean.AppInfo;
import com.eldatix.clean.db.bean.PermissionAndWhiteListBean;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.safescan.DataBaseUtil;
import com.eldatix.clean.util.safescan.PackageUtil;
import com.eldatix.clean.view.DialogOneBtn;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScanSensitivePermissionActivity extends BaseFragmentActivity {
	private final static String TAG = "ScanSensitivePermissionActivity";

	private final static int MSG_REFRESH_LIST = 0x7FFFFF9B;
	private final static int MSG_SCAN_FINISHED = 0x7FFFFF37;
	private GridLayoutManager layoutManager;
	WeakHandler mHandler;
	/**
	 * 扇形动画器
	 */
	private ObjectAnimator sectorAnimator;
	/**
	 * 扇形
	 */
	private View sectorView;
	/**
	 * 扫描文字
	 */
	private TextView scanCountView;
	/**
	 * app列表
	 */
	private RecyclerView appListView;
	/**
	 * app列表适配器
	 */
	private ScannedAppAdapter appAdapter;
	/**
	 * 顶部背景
	 */
	private LinearLayout topBgLayout;
	/**
	 * 应用列表
	 */
	private ArrayList<AppInfo> appInfos;
	/**
	 * 白名单
	 */
	private ArrayList<PermissionAndWhiteListBean.WhiteListBean> whiteList;
	/**
	 * 敏感权限
	 */
	private ArrayList<PermissionAndWhiteListBean.PermissionsListBean> permissionsList;
	/**
	 * 第三个圈动画器
	 */
	private ObjectAnimator ring3Animator;
	/**
	 * 第一个圈动画器
	 */
	private ObjectAnimator ring1Animator;
	/**
	 * 第二个圈动画器
	 */
	private ObjectAnimator ring2Animator;
	/**
	 * 扫描区域阴影
	 */
	private ImageView radarShadowView;
	/**
	 * 第一个圈
	 */
	private ImageView radarRing1View;
	/**
	 * 第二个圈
	 */
	private ImageView radarRing2View;
	/**
	 * 第三个圈
	 */
	private ImageView radarRing3View;
	/**
	 * 是否点击返回按钮
	 */
	private boolean isBackClicked = false;
	/**
	 * 页面是否已停止（onStop）
	 */
	private boolean isStopped = false;
	/**
	 * 是否扫描完成
	 */
	private boolean isScanFinished = false;
	/**
	 * 已扫描的app数量
	 */
	private int scannedCount;
	/**
	 * 开始时间
	 */
	private long startTime;

	/**
	 * Logs and returns without starting anything when the caller is null.
	 */
	public static void jumpActivity(FragmentActivity activity) {
		if (activity == null) {
			Logger.exi(TAG, "cannot jump into scan permission activity, activity is null");
			return;
		}
		Intent intent = new Intent(activity, ScanSensitivePermissionActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public int getContentViewId() {
		// Status bar colour and icon style are set here, alongside choosing the layout.
		setStatusBarDark(false);
		setStatusBarColor(R.color.transparanet);
		return R.layout.activity_scan_sensitive_permission;
	}

	@Override
	public void doSomeThingBeforeSetContentView() {

	}

	@Override
	public void initView() {
		// Pads the top of the page with the v_status_bar view so content sits below the
		// transparent status bar.
		ImmersionBar.with(this);
		ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));
		scanCountView = (TextView) obtainView(R.id.tv_safe_scan_count);
		appListView = (RecyclerView) obtainView(R.id.ryv_safe_scan_app_list);
		sectorView = obtainView(R.id.iv_safe_scan_sector);
		topBgLayout = (LinearLayout) obtainView(R.id.ll_safe_scan_top_bg);
		radarShadowView = (ImageView) obtainView(R.id.iv_safe_scan_radar_shadow);
		radarRing1View = (ImageView) obtainView( R.id.iv_safe_scan_radar_ring_1);
		radarRing2View = (ImageView) obtainView(R.id.iv_safe_scan_radar_ring_2);
		radarRing3View = (ImageView) obtainView(R.id.iv_safe_scan_radar_ring_3);
		final TextView textView = (TextView) obtainView(R.id.tv_safe_scan_scanning);
		// In horizontal orientation the span count of 2 means two rows, and the list scrolls
		// sideways.
		layoutManager = new GridLayoutManager(ScanSensitivePermissionActivity.this, 2, LinearLayoutManager.HORIZONTAL, false);
		appListView.setLayoutManager(layoutManager);
		// The adapter is built on whatever appInfos holds at this point; later lists reach it
		// through setNewData in refreshList.
		appAdapter = new ScannedAppAdapter(appInfos, getPackageManager());
		appAdapter.setOnItemClickListener(null);
		appListView.setAdapter(appAdapter);

		RelativeLayout rl_title = (RelativeLayout) obtainView(R.id.rl_title);
		View inflate = null;
		// Older mode uses a larger title layout and raises the scanning and count text sizes to 28
		// and 18.
		if (isOlderMode) {
			inflate = LayoutInflater.from(this).inflate(R.layout.view_older_title_white_back_icon, rl_title);
			TextStyleUtil.setTextSize(textView,28);
			TextStyleUtil.setTextSize(scanCountView,18);
		}else {
			inflate = LayoutInflater.from(this).inflate(R.layout.layout_include_title_white_back, rl_title);
		}
		if (inflate != null) {
			String title = getResources().getString(R.string.main_item_security_detection);
			setBackTitle(title, inflate);
		}
	}

	@Override
	public void initData() {
		// The handler must exist before scanning starts, because the worker thread posts every
		// result through mHandler.
		mHandler = new WeakHandler(ScanSensitivePermissionActivity.this);
		startScan();
	}

	/**
	 * 开始扫描
	 */
	private void startScan() {
		// scanApps measures elapsed time from this value to stretch the scan to at least 3
		// seconds.
		startTime = System.currentTimeMillis();
		startAnimations();
	}

	/**
	 * 开启动画
	 */
	private void startAnimations() {
		// The sector turns 0 to 360 degrees, while the rings below turn 360 to 0, so they spin the
		// opposite way.
		sectorAnimator = ObjectAnimator.ofFloat(sectorView, "rotation", 0.0f, 360.0f);
		// With ValueAnimator.INFINITE as the repeat count, these animations run until
		// stopAnimations ends them.
		sectorAnimator.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
		sectorAnimator.setRepeatMode(ValueAnimator.RESTART);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		sectorAnimator.setInterpolator(linearInterpolator);
		sectorAnimator.start();

        // The third ring completes a turn every 2 s, and rings one and two every 3 s, all at
        // constant speed.
        ring3Animator = ObjectAnimator.ofFloat(radarRing3View, "rotation", 360.0f, 0.0f);
        ring3Animator.setDuration(2000).setRepeatCount(ValueAnimator.INFINITE);
        ring3Animator.setRepeatMode(ValueAnimator.RESTART);
        ring3Animator.setInterpolator(linearInterpolator);
        ring3Animator.start();

        ring1Animator = ObjectAnimator.ofFloat(radarRing1View, "rotation", 360.0f, 0.0f);
		ring2Animator = ObjectAnimator.ofFloat(radarRing2View, "rotation", 360.0f, 0.0f);
		ring1Animator.setDuration(3000).setRepeatCount(ValueAnimator.INFINITE);
		ring2Animator.setDuration(3000).setRepeatCount(ValueAnimator.INFINITE);
		ring1Animator.setRepeatMode(ValueAnimator.RESTART);
		ring2Animator.setRepeatMode(ValueAnimator.RESTART);
		ring1Animator.setInterpolator(linearInterpolator);
		ring2Animator.setInterpolator(linearInterpolator);
		ring1Animator.start();
		ring2Animator.start();

        // Loading starts only after the animations are running, so the radar moves while the
        // request is pending.
        loadPermissionList();
    }

	/**
	 * 获取敏感权限和白名单列表
	 */
	private void loadPermissionList() {
		// Without a network the request is skipped and the cached database lists are used if
		// present.
		if (!NetworkUtil.hasNetWork()) {
			handleOfflineStart();
			return;
		}
		// On success the response is merged into the fields, then saved, then scanned, in that
		// order. saveScanData writes the lists that processPermissionData has just filled.
		HttpClientController.getPermissionAndWhiteList(new HttpClientController.ReqResultListener2<PermissionAndWhiteListBean>() {
			@Override
			public void onSuccess(PermissionAndWhiteListBean permissionAndWhiteListBean) {
				processPermissionData(permissionAndWhiteListBean);
				saveScanData();
				startScanTask();
			}

			@Override
			public void onError(Throwable e,boolean isNetWorkError) {
				// Logs only when the error has a message; in every case it falls through to the
				// cached-data fallback.
				if(e == null || TextUtils.isEmpty(e.getMessage())){
				}else {
					Logger.exi(Logger.LZMTAG,"ScanSensitivePermissionActivity-onError",e.getMessage());
				}
				handleRequestError();
			}
		});
	}

	/**
	 * 处理没网
	 */
	private void handleOfflineStart() {
		// With no cached lists the page toasts and closes. Otherwise it scans with empty fields,
		// and scanApps then reads both lists from the database.
		boolean isHasData = hasCachedPermissions();
		if (!isHasData) {
			exitWithToast();
		} else {
			startScanTask();
		}
	}

	/**
	 * 处理请求错误
	 */
	private void handleRequestError() {
		// Same fallback as the offline path, but with a network-error toast.
		boolean isHasData = hasCachedPermissions();
		if (!isHasData) {
			exitWithNetworkError();
		} else {
			startScanTask();
		}
	}

	/**
	 * 吐司退出
	 */
	private void exitWithToast() {
		ToastUitl.showShort(R.string.main_net_accelerate_error);
		// Leaving through onBackPressed also sets isBackClicked and stops the animations, so any
		// late handler messages are ignored.
		onBackPressed();
	}

	/**
	 * 提示网络错误并退出
	 */
	private void exitWithNetworkError() {
		ToastUitl.showShort(R.string.safe_scan_net_work_error);
		onBackPressed();
	}

	/**
	 * 是否有缓存数据
	 */
	private boolean hasCachedPermissions() {
		return DataBaseUtil.hadPermissionAndWhiteList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared so that a result arriving while the page is visible closes it directly in
		// showScanResult.
		isStopped = false;
		// If the scan finished while the page was stopped, showScanResult opened the result page
		// but did not close this one. It is closed here, now that the user has come back.
		if (isScanFinished && !isBackClicked) {
			onBackPressed();
		}
	}

	/**
	 * 处理敏感权限的数据
	 */
	private void processPermissionData(PermissionAndWhiteListBean permissionAndWhiteListBean) {
		// Appends to any existing lists rather than replacing them. A list missing from the
		// response leaves its field untouched, possibly null, and scanApps then loads it from the
		// database.
		List<PermissionAndWhiteListBean.WhiteListBean> networkWhiteList = permissionAndWhiteListBean.getWhiteList();
		if (networkWhiteList != null) {
			if (whiteList == null) {
				whiteList = new ArrayList<>();
			}
			whiteList.addAll(networkWhiteList);
		}

		List<PermissionAndWhiteListBean.PermissionsListBean> networkPermissionsList = permissionAndWhiteListBean.getPermissionsList();
		if (networkPermissionsList != null) {
			if (permissionsList == null) {
				permissionsList = new ArrayList<>();
			}
			// Each permission is copied into a new bean carrying the code, name and risk level,
			// plus a description built below.
			for (PermissionAndWhiteListBean.PermissionsListBean bean : networkPermissionsList) {
				PermissionAndWhiteListBean.PermissionsListBean itemBean = new PermissionAndWhiteListBean.PermissionsListBean();
				itemBean.setPermissionsCode(bean.getPermissionCode());
				itemBean.setPermissionsName(bean.getPermissionName());
				itemBean.setRiskLevel(bean.getRiskLevel());

				List<String> permissionsDetail = bean.getPermissionsDetail();
				// The details are joined into one text. If an entry renders as "a\n\n", the double
				// break becomes "a\n", and the last entry loses all its newlines, so entries a and
				// b end as "a\nb".
				if (permissionsDetail != null && permissionsDetail.size() > 0) {
					StringBuilder describeBuilder = new StringBuilder();
					for (int i = 0; i < permissionsDetail.size(); i++) {
						//去除Html标签
						Spanned html = Html.fromHtml(String.format("<p style=\"text-align: left\">%s</p>", permissionsDetail.get(i)));
						String describeOnce = null;
						if (html.toString().contains("\n\n")) {
							describeOnce = html.toString().replace("\n\n", "\n");
						} else {
							describeOnce = html.toString();
						}
						//最后一项去掉换行
						if (i == permissionsDetail.size() - 1) {
							// This removes every newline in the last entry, not only a trailing
							// one.
							describeOnce = describeOnce.replace("\n", "");
						}
						describeBuilder.append(describeOnce);
					}
					itemBean.setDescribeText(describeBuilder.toString());
				} else {
					// With no detail entries, the bean's own describe text is kept as is.
					itemBean.setDescribeText(bean.getDescribeText());
				}
				permissionsList.add(itemBean);
			}

		}
	}

	/**
	 * 保存权限和白名单数据
	 */
	private void saveScanData() {
		// Stored so that later offline or failed starts find data through hasCachedPermissions.
		DataBaseUtil.savePermissions(permissionsList);
		DataBaseUtil.saveWhiteList(whiteList);
	}

	/**
	 * 开始扫描
	 */
	private void startScanTask() {
		// Runs off the main thread, since it walks the installed packages and may sleep for up to
		// 3 s.
		ThreadTaskUtil.executeNormalTask("-ScanSensitivePermissionActivity-start scan", new Runnable() {
			@Override
			public void run() {
				scanApps();
			}
		});
	}

	/**
	 * 扫描应用
	 */
	private void scanApps() {
		// Empty fields mean the network lists were not obtained or held nothing, so the database
		// copies are used instead.
		if (permissionsList == null || permissionsList.size() == 0) {
			Logger.exi(Logger.LZMTAG, "ScanSensitivePermissionActivity-startScan", "get permission list from db");
			permissionsList = DataBaseUtil.getPermissionList();
		}
		if (whiteList == null || whiteList.size() == 0) {
			Logger.exi(Logger.LZMTAG, "ScanSensitivePermissionActivity-startScan", "get white list from db");
			whiteList = DataBaseUtil.getWhiteList();
		}
		// appInfos is created on first use and emptied on later runs before a new scan.
		if (appInfos == null) {
			appInfos = new ArrayList<>();
		}
		if (appInfos.size() > 0) {
			appInfos.clear();
		}
		// Reset so that refreshList accepts snapshots from this run.
		isScanFinished = false;
		// resolveAppList fills this list; the callback holds the same instance so it can copy it
		// mid-scan.
		ArrayList<AppInfo> scannedApps = new ArrayList<>();
		PackageUtil.resolveAppList(getPackageManager(), scannedApps, whiteList, permissionsList, new ScannedAppCallback(scannedApps));
		// Pads the scan to 3 s from startTime. For example, 1200 ms spent means a 1800 ms sleep;
		// an interrupt is only printed, and the finish message is still sent.
		long costTime = System.currentTimeMillis() - startTime;
		Logger.exi(TAG, "cost time:" + costTime);
		if (costTime < 3000) {
			long needWait = 3000 - costTime;
			try {
				Logger.exi(Logger.LZMTAG, "ScanSensitivePermissionActivity-startScan-380--", "sleep time" + needWait);
				Thread.sleep(needWait);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Posts the list instance itself, not a copy, as the final result.
		mHandler.obtainMessage(MSG_SCAN_FINISHED, scannedApps).sendToTarget();
	}

	/**
	 * 扫描进度回调
	 */
	private class ScannedAppCallback implements PackageUtil.ScannedAppListener {
		/**
		 * The same list instance that scanApps passes to resolveAppList.
		 */
		private final ArrayList<AppInfo> scannedApps;

		private ScannedAppCallback(ArrayList<AppInfo> scannedApps) {
			this.scannedApps = scannedApps;
		}

		@Override
		public void scannedApp() {
			// Counts every app checked; refreshList shows this number in the count text.
			scannedCount++;
		}

		@Override
		public void addApp() {
			// Posts only when the list size is odd, after the 1st, 3rd, 5th app and so on, roughly
			// halving refresh messages. A copy is sent so the main thread gets a fixed snapshot
			// while the scan keeps adding.
			if (scannedApps.size() % 2 == 1) {
				mHandler.obtainMessage(MSG_REFRESH_LIST, new ArrayList<>(scannedApps)).sendToTarget();
			}
		}
	}

	/**
	 * 消息分发
	 */
	private void dispatchMessage(Message msg) {
		// Both messages replace appInfos with the posted list before acting on it.
		switch (msg.what) {
			case MSG_REFRESH_LIST:
				appInfos = (ArrayList<AppInfo>) msg.obj;
				refreshList();
				break;
			case MSG_SCAN_FINISHED:
				appInfos = (ArrayList<AppInfo>) msg.obj;
				showScanResult();
				break;
		}
	}

	/**
	 * 刷新列表
	 */
	private void refreshList() {
		// Snapshots that arrive after leaving the page or after the final result are dropped.
		if (isBackClicked) {
			Logger.exi(Logger.LZMTAG, "ScanSensitivePermissionActivity-refreshList-392--", "back click, stop refresh list");
			return;
		}
		if (isScanFinished) {
			return;
		}
		if (scanCountView == null || appInfos == null || appAdapter == null || appListView == null) {
			return;
		}
		// The Chinese text reads "scanned N apps", using the running scannedCount.
		scanCountView.setText("已扫描" + scannedCount + "个应用");

		// Scrolls to the last item. With 3 apps the target is position 2.
		int addPosition = appInfos.size();
		if (addPosition > 0) {
			// A failure to set the data is only logged; the scroll and background change still
			// run.
			try {
				appAdapter.setNewData(appInfos);
			} catch (Exception e) {
				Logger.exi(Logger.LZMTAG,"ScanSensitivePermissionActivity-refreshList","refresh lis fail");
			}
			TopSmoothScroller scroller = new TopSmoothScroller(ScanSensitivePermissionActivity.this);
			scroller.setTargetPosition(addPosition - 1);
			layoutManager.startSmoothScroll(scroller);
			// Any non-empty snapshot switches the header to the orange warning look.
			showScanningBackground();
		}
	}

	/**
	 * 列表中有应用时切换为橙色警示背景
	 */
	private void showScanningBackground() {
		// Returns without changing anything when either view is null.
		if (topBgLayout == null || radarShadowView == null) {
			return;
		}
		setStatusBarColor(R.color.color_ff994a);
		Drawable topBgDrawable = TextStyleUtil.getDrawable(R.drawable.shape_rectangle_gradient_ff994a_white);
		topBgLayout.setBackground(topBgDrawable);
		Drawable radarShadowDrawable = TextStyleUtil.getDrawable(R.drawable.image_error_shadow);
		radarShadowView.setImageDrawable(radarShadowDrawable);
	}

	/**
	 * 显示扫描结果
	 */
	private void showScanResult() {
		// Set before the back check, so queued refresh messages are dropped even when it returns early.
		isScanFinished = true;
		if (isBackClicked) {
			Logger.exi(Logger.LZMTAG, "ScanSensitivePermissionActivity-handleScannedFinishEvent", "back click, stop show scan result");
			return;
		}

		// With a null list nothing is saved, no result page opens, and this page stays open.
		if (appInfos == null) {
			Logger.exi(Logger.LZMTAG, "ScanSensitivePermissionActivity-handleScannedFinishEvent--", "appInfos is null, stop show scan result");
		} else {
			// The list is written to the database before the result page is started.
			DataBaseUtil.saveScannedAppList(appInfos);
			//显示结果页面之后关闭扫描页面
			ScanResultActivity.jumpActivity(this);
			// While stopped, the page is left open. onResume closes it.
			if (!isStopped) {
				onBackPressed();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Every exit passes through here, so animations always end and isBackClicked makes later
		// handler messages be ignored.
		super.onBackPressed();
		isBackClicked = true;
		stopAnimations();
	}

	/**
	 * Either a button click or a dismissal of the dialog leaves the page through onBackPressed.
	 */
	private class DialogClickListener implements DialogOneBtn.DialogListener {

		@Override
		public void doClick() {
			onBackPressed();
		}

		@Override
		public void doDismiss(boolean fromBtnSure) {
			onBackPressed();
		}
	}

	/**
	 * 停止动画
	 */
	private void stopAnimations() {
		// Checking only the sector animator is enough here, because startAnimations creates all
		// four animators together.
		if (sectorAnimator != null) {
			sectorAnimator.end();
			ring1Animator.end();
			ring2Animator.end();
			ring3Animator.end();
		}
	}

	/**
	 * 清空app信息
	 */
	private void clearAppInfos() {
		// Empties the list when there is one; a null list is left as is.
		if (appInfos != null) {
			appInfos.clear();
		}
	}

	/**
	 * SNAP_TO_START lines the target item up with the list's start edge, so the newest app scrolls
	 * fully into view.
	 */
	private class TopSmoothScroller extends LinearSmoothScroller {
		public TopSmoothScroller(Context context) {
			super(context);
		}

		@Override
		protected int getVerticalSnapPreference() {
			return LinearSmoothScroller.SNAP_TO_START;
		}

		@Override
		protected int getHorizontalSnapPreference() {
			return LinearSmoothScroller.SNAP_TO_START;
		}
	}

	/**
	 * Holds the activity weakly so queued messages don't keep a finished page alive. Messages that
	 * arrive after the activity is gone are dropped.
	 */
	static class WeakHandler extends Handler {
		WeakReference<ScanSensitivePermissionActivity> activityRef;

		private WeakHandler(ScanSensitivePermissionActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().dispatchMessage(msg);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Read by showScanResult to decide whether to close the page now or defer to onResume.
		isStopped = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the flags and empties the list held by this page.
		isScanFinished = false;
		isStopped = false;
		clearAppInfos();
	}
}
