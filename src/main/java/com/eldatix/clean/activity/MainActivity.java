/*
 * Runs the junk-cleaning screen: it shows storage and memory gauges, scans for junk files on
 * request, lists what it found, and animates a one-tap clean before handing off to
 * CleanFinishDoneActivity. GarbageScanControler does the work and calls back through
 * IGarbageScanCallBack (copyDbFileComplete, then scanOver). QueryFileUtil reports per-file
 * progress through the static scanfileListener. The controller and listener callbacks post codes
 * to myHandler, which updates views and chains timed steps on the UI thread. The static flags
 * isScanover, isInterrupt and isInterruptClean plus start_clean_btn's visibility decide whether
 * back presses and tab taps are accepted.
 */
package com.eldatix.clean.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.R;
import com.eldatix.clean.adapter.AnimationCleanAdapter;
import com.eldatix.clean.adapter.ListTrashStickheaderAdapter;
import com.eldatix.clean.controler.GarbageScanControler;
import com.eldatix.clean.controler.HotCommandControler;
import com.eldatix.clean.controler.IGarbageScanCallBack;
import com.eldatix.clean.controler.NewsController;
import com.eldatix.clean.entity.IClassNewsActivity;
import com.eldatix.clean.entity.MainTabBean;
import com.eldatix.clean.entity.MainTabData;
import com.eldatix.clean.entity.NewsDataBean;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.umeng.UMengAgent;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ViewUtil;
import com.eldatix.clean.view.ArcProgress;
import com.eldatix.clean.view.BrowserUpdateDialog;
import com.eldatix.clean.view.ExitDialog;
import com.eldatix.clean.view.MorphingButton;
import com.eldatix.clean.view.ProgressWheel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MainActivity extends BaseActivity implements View.OnClickListener,
		IGarbageScanCallBack,IClassNewsActivity,ExitDialog.ClickCallbacklistener{

	
	/**
	 * Created in initViewAndData; its garbageList feeds the result adapter and onkeyCleanALl
	 * starts the real deletion.
	 */
	public GarbageScanControler controler;
	ImageView clean_toutiao_iv,clean_taobao_iv;
	TextView clean_toutiao_tv,clean_taobao_tv;
	private View clean_toutiao_rlyt,clean_taobao_rlyt,clean_master_rlyt;
	private TextView tvTotalgarbagesize;
	ArcProgress arcProgress;
	MorphingButton btnFastClean;
	ExpandableStickyListHeadersListView listView;
	Button btnStopscan;
	TextView tvScanfilePath;
	ProgressWheel pwheelRunning, pwheelStorage;
	long usedMemory, runningMemory;
	 MainTabBean tabinfo1,tabinfo2;
	/**
	 * Static, so every instance shares them; initViewAndData resets all of them to false on each
	 * start.
	 */
	public static boolean isScanover;
	public static boolean isInterrupt;
	public static  boolean isInterruptClean;
	public static boolean isActivityRunning = false;
	private Button start_clean_btn;
	View scanView_top;
	View scanView_bottom;
	/**
	 * Bytes per degree of a 360-degree wheel, set by showTotalStorage and showTotalMemory; the
	 * wheels divide the used amount by them to get an angle.
	 */
	int storagePecent;
	int memoryPecent;
	View scanoverView;
	ListTrashStickheaderAdapter mAdapter;
	AnimationCleanAdapter mCleanAdapter;
	
	private ImageView cleanapp_iv_setting;
	View progressView;
	View storageView;
	View memroyView;
	/**
	 * garbageSize is the total found by the scan; cleanGarbageSize starts equal to it but
	 * reduceSize and changeNeedCleanGarbageSize can lower it, so it can end up below garbageSize.
	 */
	long garbageSize;
	long cleanGarbageSize;
	/**
	 * Non-zero once interuptClean has run, which stops onEventMainThread from opening a second
	 * finish screen.
	 */
	private long interuptCleansize;
	
	/**
	 * Message codes for myHandler; each case below handles one, and several re-post themselves to
	 * form timed chains.
	 */
	private final int MSG_COUNTERMEMORY = 17;
	private final int MSG_COUNTERSTORAGE = 18;
	private final int MSG_SCANFILE = 19;
	private final int MSG_INCREASE = 20;
	private final int MSG_SCANOVER = 21;
	private final int MSG_SHOWRESULTOK = 22;
	private final int MSG_FINISH = 23;
	private final int MSG_HEADERCHANGE = 24;
	private final int MSG_CLEAN = 25;
	private final int MSG_CLEAN_DONE = 32;
	View mHeader;

	private HotCommandControler mHotControler;

	private NewsController mNewsController;
	
	/**
	 * Set when a scan starts and never cleared; together with isScanover it blocks settings and
	 * tab taps while a scan is running.
	 */
	private boolean isScanning = false;
	
	/**
	 * Sends the launcher broadcast at most once per 7 days (604800000 ms = 7 × 24 × 3600 × 1000)
	 * and stores the send time in preferences.
	 */
	private void createGGtoutiao2Desk(){
		long lastTime=PrefsCleanUtil.getInstance().getLong("is_time_to_create_ggtoutiao2desk", 0);
		// The stored time defaults to 0, so on first run the test passes and the broadcast goes
		// out.
		if(lastTime < (System.currentTimeMillis() - 604800000L)){
			Intent intent =new Intent();
			intent.setAction("android.intent.action.GGTOUTIAO_LAUCHER");
			sendBroadcast(intent); 
			PrefsCleanUtil.getInstance().putLong("is_time_to_create_ggtoutiao2desk", System.currentTimeMillis());
		}
		
	}
	
	@Override
	public int getContentViewId() {
		return R.layout.cleanapp_activity_main;
	}

	@SuppressLint("NewApi")
	@Override
	public void initViewAndData() {
		// Statics outlive the activity, so a new instance must clear what an earlier scan left
		// set.
		isActivityRunning = true;
		isScanover=false;
		isInterrupt=false;
		isInterruptClean = false;
		EventBus.getDefault().register(this);
		setBackTitle(R.string.clean_title);
		scanView_top = obtainView(R.id.cleanapp_rlt_scanbg);
		scanView_bottom = obtainView(R.id.cleanapp_rlt_bottomview);
		scanoverView = obtainView(R.id.cleanapp_llt_scanresult);
		pwheelRunning = (ProgressWheel) obtainView(R.id.progress_runningcache);
		pwheelStorage = (ProgressWheel) obtainView(R.id.progress_storage);
		btnStopscan = (Button) obtainView(R.id.btn_stopclean);
		start_clean_btn = (Button) obtainView(R.id.start_clean_btn);
		listView = (ExpandableStickyListHeadersListView) obtainView(R.id.lv_scan_result);
		btnFastClean = (MorphingButton) obtainView(R.id.btn_fastclean);
		tvScanfilePath=(TextView)obtainView(R.id.tv_scanfilepath);
		progressView=obtainView(R.id.optimize_scan_container_layout);
		arcProgress=(ArcProgress)obtainView(R.id.arc_progress);
		storageView=obtainView(R.id.rlt_storage);
		memroyView=obtainView(R.id.rlt_memory);
		cleanapp_iv_setting=(ImageView)obtainView(R.id.cleanapp_iv_setting);
		clean_taobao_rlyt=obtainView(R.id.clean_taobao_rlyt);
		clean_master_rlyt=obtainView(R.id.clean_master_rlyt);
		clean_toutiao_rlyt=obtainView(R.id.clean_toutiao_rlyt);
		clean_taobao_tv=(TextView)obtainView(R.id.clean_taobao_tv);
		clean_taobao_iv=(ImageView)obtainView(R.id.clean_taobao_iv);
		clean_toutiao_tv=(TextView)obtainView(R.id.clean_toutiao_tv);
		clean_toutiao_iv=(ImageView)obtainView(R.id.clean_toutiao_iv);

		// setLayerType exists only from API 11.
		if (Build.VERSION.SDK_INT >= 11) {
			scanoverView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		ViewUtil.setOnClickListener(MainActivity.this, btnStopscan,start_clean_btn,btnFastClean,cleanapp_iv_setting,clean_taobao_rlyt,clean_master_rlyt,clean_toutiao_rlyt);
		// Before scanning, the top area takes 61.7% of screen height; starting a scan shrinks it
		// to 55%.
		ViewUtil.setViewHeight(scanView_top, (int) (AppConfig.getInstance().mHeightPixels * 0.617));
		cleanapp_iv_setting.setEnabled(true);
		
		mHeader = LayoutInflater.from(this).inflate(R.layout.scan_result_header, null);
		tvTotalgarbagesize = (TextView)mHeader.findViewById(R.id.tv_clean_totalzise);
		listView.addHeaderView(mHeader);
		// The header is sized from screen width: on a 1080-pixel-wide screen it is 1080 × 0.3666 ≈
		// 395 pixels tall.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AppConfig.getInstance().mWidthPixels, (int) (AppConfig.getInstance().mWidthPixels*0.3666));
		mHeader.setLayoutParams(params);
		// The controller must exist before getstorageInfo and getMemoryInfo, whose callbacks
		// (showTotal*, count*) fill the gauges.
		loadMainTabData();
		controler = new GarbageScanControler(this,this);
		controler.getstorageInfo();
		controler.getMemoryInfo();
		mNewsController = new NewsController(this,"http://api.app.example/News/GetMixedNewsList");
		mNewsController.loadNews(true);
		// Compares the resource string exactly, so any value other than "1" skips the weekly
		// broadcast.
		if(getResources().getString(R.string.clean_is_online).equals("1")){
			createGGtoutiao2Desk();
		}
		cleanAutoCheckUpDate();
			
	}
	
	private File mFile1;
	
	/**
	 * Shows the update dialog when the stored newest version code is above the running one. The
	 * three branches are tried in order: a forced update always shows it; otherwise a downloaded
	 * file plus the splash flag shows it every time if "isRepeat" is 1, or at most once per 24
	 * hours if not.
	 */
	public void cleanAutoCheckUpDate() {
		
		mFile1 = new File(AppConfig.toutiaoUpdateDownPath);
		int hasBigVersion = PrefsCleanUtil.getInstance().getInt("has_big_version", 0);
		
		if(CleanAppApplication.versionCode < hasBigVersion){
			
			// Keys are built from the version number, so for version 12 the flags are read from
			// "12isForce" and "12isRepeat".
			if(PrefsCleanUtil.getInstance().getInt(hasBigVersion + "isForce", 0) == 1){
				BrowserUpdateDialog dialog = new BrowserUpdateDialog(this);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				
			}else if(mFile1.exists() && (PrefsCleanUtil.getInstance().getBoolean("clean_is_splash_coming", false)) && PrefsCleanUtil.getInstance().getInt(hasBigVersion + "isRepeat", 0) == 1){
				
				// The splash flag is cleared so the dialog appears once per splash, not on every
				// screen start.
				PrefsCleanUtil.getInstance().putBoolean("clean_is_splash_coming", false);
				
				BrowserUpdateDialog dialog = new BrowserUpdateDialog(this);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}else if(mFile1.exists() && PrefsCleanUtil.getInstance().getBoolean("clean_is_splash_coming", false) && 
					PrefsCleanUtil.getInstance().getInt(hasBigVersion + "isRepeat", 0) != 1 && 
					System.currentTimeMillis() > (PrefsCleanUtil.getInstance().getLong("is_time_to_show_dialog", 0) + 86400000L)){
				
				PrefsCleanUtil.getInstance().putBoolean("clean_is_splash_coming", false);
				// Records the show time; the condition above needs more than 86400000 ms (24
				// hours) to have passed since it.
				PrefsCleanUtil.getInstance().putLong("is_time_to_show_dialog", System.currentTimeMillis());
				BrowserUpdateDialog dialog = new BrowserUpdateDialog(this);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
			
		}
	}

	String toutiaoUrl;
	String taobaoUrl;
	
	/**
	 * Fills the two tabs from the first two entries of the server list; entry 0 feeds the taobao
	 * views and URL, entry 1 the toutiao ones.
	 */
	private void loadMainTabData(){
		HttpClientController.loadMainTab(10,1,"http://api.app.example/Nav/NavList",new HttpClientController.RequestResultListener() {
			
			@Override
			public <T extends BaseResponseData> void onSuccess(T data) {
				MainTabData tabData = (MainTabData) data;
				if(data!=null&&tabData!=null&&tabData.getApkList()!=null){
					// With fewer than two entries, or on error, the tabs keep their layout
					// defaults and the URL fields stay null.
					if(tabData.getApkList().size()>=2){
						clean_taobao_tv.setText(tabData.getApkList().get(0).getName());
						clean_toutiao_tv.setText(tabData.getApkList().get(1).getName());
						tabinfo1=tabData.getApkList().get(0);
						tabinfo2=tabData.getApkList().get(1);
						taobaoUrl=tabData.getApkList().get(0).getUrl();
						toutiaoUrl=tabData.getApkList().get(1).getUrl();
						if(!TextUtils.isEmpty(tabData.getApkList().get(0).getImgUrl())){
							ImageHelper.displayImage(clean_taobao_iv, tabData.getApkList().get(0).getImgUrl(),R.drawable.clean_taobao_defalt_icon);
						}
						if(!TextUtils.isEmpty(tabData.getApkList().get(1).getImgUrl())){
							ImageHelper.displayImage(clean_toutiao_iv, tabData.getApkList().get(1).getImgUrl(),R.drawable.clean_toutiao_default_icon);
						}
					}
				}
			}
			
			@Override
			public void onError(Throwable e, boolean isNetWorkError) {
				
			}
		});
	}
	
	/**
	 * Binds the scan-result adapter; mAdapter must already be set, as showScanResult does just
	 * before calling this.
	 */
	private void showList(){
		listView.setAdapter(mAdapter);
		listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
			
			@Override
			public void onHeaderClick(StickyListHeadersListView l, View view, int itemPosition, long headerId, boolean currentlySticky) {
				// The header view's tag holds the adapter's HeaderViewHolder, whose expand flag is
				// kept in step with the list's own expand or collapse.
				if (listView.isHeaderCollapsed(headerId))  {
					((ListTrashStickheaderAdapter.HeaderViewHolder)view.getTag()).expand(true);
					listView.expand( headerId );
				} else {
					((ListTrashStickheaderAdapter.HeaderViewHolder)view.getTag()).expand(false);
					listView.collapse( headerId );
				}
			
			}
		});
		// The scan counts as over only 700 ms after the list is shown, so back presses stay
		// blocked until then.
		myHandler.sendEmptyMessageDelayed(MSG_SHOWRESULTOK, 700);
	}
	//清理动画
		int removeCount;
		
		/**
		 * Opens the finish screen with the formatted total, stores it as the last clean for the
		 * 20-second shortcut in onClick, then finishes through MSG_FINISH so the exit time is
		 * recorded too.
		 */
		public void noItemCleanAndJump(){
			Intent noGarbageintent = new Intent(
					MainActivity.this,
					CleanFinishDoneActivity.class);
			noGarbageintent.putExtra("garbageSize", totalCleanSize);
			startActivity(noGarbageintent);
			PrefsCleanUtil.getInstance().putString(Constants.LAST_CLEAN,totalCleanSize);
			myHandler.sendEmptyMessage(MSG_FINISH);
		}
	
		/**
		 * 动态加载一键清理文案
		 * @param size
		 */
	public void changeNeedCleanGarbageSize(Long size){
		// Replaces the amount to clean and redraws the button label, which is what the fast-clean
		// click tests against zero.
		cleanGarbageSize = size;
		btnFastClean.setText(getString(R.string.clean_btn_clean_name,AppUtil.formetFileSize(cleanGarbageSize,false)));
	}
	/**
	 * 中断清理
	 */
	public void interuptClean(Long size){
		Logger.d(this,"interuptClean---");
		// Keeping the size here makes onEventMainThread ignore the later "1" event, so only this
		// call opens the finish screen.
		interuptCleansize = size;
		Intent intent = new Intent(MainActivity.this,CleanFinishDoneActivity.class);
		intent.putExtra("garbageSize", AppUtil.formetFileSize(interuptCleansize, false));
		startActivity(intent);
		finish();
	}
	
	/**
	 * Runs on the main looper, so every view change from background callbacks is routed through
	 * these messages.
	 */
	Handler myHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_COUNTERMEMORY:
				// The result is an angle out of 360: with total 3600 MB, memoryPecent is 10, so
				// 900 MB used plays to 90 degrees; showTotalMemory must run first.
				pwheelRunning.startPlay((int) (runningMemory / memoryPecent));
				break;
			case MSG_COUNTERSTORAGE:
				pwheelStorage.startPlay((int) (usedMemory / storagePecent));
				break;
			case MSG_SCANFILE:
				tvScanfilePath.setText(getString(R.string.clean_scanning_file,msg.obj));
				break;
			case MSG_INCREASE:
				arcProgress.setBottomText(AppUtil.formetFileSize(garbageSize, false));
				break;
			case MSG_SCANOVER:
				// An empty scan skips the result list and opens the finish screen with isNoGarbage
				// set.
				if(garbageSize == 0){
					Intent intent = new Intent(MainActivity.this,CleanFinishDoneActivity.class);
					intent.putExtra("isNoGarbage", true);
					startActivity(intent);
					finish();
				}else{
					showScanResult();
				}
				break;
			case MSG_SHOWRESULTOK:
				mAdapter.isShowcomplete=true;
				isScanover=true;
				break;
			case MSG_FINISH:
				// Saving the exit time lets the start button, within 20 seconds, jump straight to
				// the last result instead of scanning again.
				PrefsCleanUtil.getInstance().putLong(Constants.EXIT_TIME, System.currentTimeMillis());
				finish();
				break;
			case MSG_HEADERCHANGE:
				// Grows the list header by a tenth of resizeHeight per pass until it exceeds 1.5 ×
				// resizeHeight, then starts removing items. With resizeHeight 400 it grows 40
				// pixels per pass and hands off once it passes 600.
				int height = mHeader.getLayoutParams().height;
				if(height <= resizeHeight * 1.5F){
					mHeader.getLayoutParams().height = height + resizeHeight/10;
					mHeader.requestLayout();
					myHandler.sendEmptyMessageDelayed(MSG_HEADERCHANGE, 0);
				}else{
					myHandler.sendEmptyMessageDelayed(MSG_CLEAN, 50);
				}
				break;
			case MSG_CLEAN:
				// Removes one item per pass: 500 ms before the second pass, then 80 ms apart. Once
				// the adapter is empty, the button morphs into a check circle and MSG_CLEAN_DONE
				// follows 250 ms later.
				boolean emptyList = mCleanAdapter.isEmptyList();
				if(emptyList){
					// 46 dp converted to pixels; at density 3.0 that is 138 pixels for the
					// circle's width, height and corner radius.
					int diameter = (int) (46 * AppConfig.getInstance().mDensity);
					MorphingButton.Params circle = MorphingButton.Params.create()
							.duration(200)
							.cornerRadius(diameter)
							.width(diameter)
							.height(diameter)
							.color(0xFF4FB011)
							.icon(R.drawable.ic_done);
					btnFastClean.morph(circle);
					myHandler.sendEmptyMessageDelayed(MSG_CLEAN_DONE, 250);
				}else{
					mCleanAdapter.cleanFirstItem(removeCount);
					if(removeCount == 0){
						myHandler.sendEmptyMessageDelayed(MSG_CLEAN, 500);
					}else{
						myHandler.sendEmptyMessageDelayed(MSG_CLEAN, 80);
					}
					removeCount++;
				}
				break;
			case MSG_CLEAN_DONE://一键清理结束清理扫描完成跳次页面
				Intent doneIntent = new Intent(MainActivity.this,CleanFinishDoneActivity.class);
				doneIntent.putExtra("garbageSize", AppUtil.formetFileSize(cleanGarbageSize,false));
				startActivity(doneIntent);
				finish();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Installed into QueryFileUtil's static field when a scan starts; each found file posts its
	 * path and each size update posts a redraw of the arc text.
	 */
	QueryFileUtil.ScanFileListener scanfileListener =new QueryFileUtil.ScanFileListener() {
		
		@Override
		public void scanFile(String fileName) {
			Message obtainMessage = myHandler.obtainMessage();
			obtainMessage.what=MSG_SCANFILE;
			obtainMessage.obj=fileName;
			myHandler.sendMessage(obtainMessage);
		}

		@Override
		public void increaseSize(long size) {
			// Found junk adds to both totals, so by default everything found is selected for
			// cleaning.
			garbageSize = garbageSize + size;
			cleanGarbageSize = cleanGarbageSize + size;
			myHandler.sendEmptyMessage(MSG_INCREASE);
		}

		@Override
		public void reduceSize(long sizex) {
			// Only the amount to clean shrinks; the reported total found does not.
			cleanGarbageSize = cleanGarbageSize - sizex;
		}
	};
	
	
	/**
	 * Sets the wheel's size label, then posts MSG_COUNTERMEMORY so the angle is computed and
	 * played on the UI thread.
	 */
	public void countRunningMemory(long runningCache) {
		runningMemory = runningCache;
		pwheelRunning.setTotalSize(runningCache);
		myHandler.sendEmptyMessage(MSG_COUNTERMEMORY);
	}

	public void showTotalStorage(long total) {
		// Dividing by 360 gives bytes per degree; e.g. a 36000-byte total gives 100, so 9000 bytes
		// used later plays to 90 degrees.
		storagePecent = (int) (total / 360);
	}

	public void showTotalMemory(long total) {
		memoryPecent = (int) (total / 360);
	}

	public void countUseStorage(long total) {
		usedMemory = total;
		pwheelStorage.setTotalSize(usedMemory);
		myHandler.sendEmptyMessage(MSG_COUNTERSTORAGE);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_stopclean:
			UMengAgent.onEvent(CleanAppApplication.getInstance(),"clear_main_stop");
			// Only raises the shared flag and disables the button; the running scan is expected to
			// read isInterrupt and stop.
			isInterrupt = true;
			btnStopscan.setEnabled(false);
			break;
		case R.id.start_clean_btn:
			long exitTime=PrefsCleanUtil.getInstance().getLong(Constants.EXIT_TIME, 0);
			// A stored exit time under 20 seconds old skips the scan and reopens the finish screen
			// with the last saved size; 0 means no earlier exit was recorded.
			if(exitTime != 0 && (System.currentTimeMillis()-exitTime)<20000){
				
				Intent intent = new Intent(MainActivity.this,CleanFinishDoneActivity.class);
				intent.putExtra("garbageSize", PrefsCleanUtil.getInstance().getString(Constants.LAST_CLEAN));
				intent.putExtra("isScanFinish", true);
				intent.putExtra("isNoGarbage", true);
				startActivity(intent);
				finish();
                break;
			}
			PrefsCleanUtil.getInstance().putBoolean(Constants.EXIT_TIME_DONE, true);
			isScanning = true;
			start_clean_btn.setVisibility(View.GONE);
			btnStopscan.setVisibility(View.VISIBLE);
			ViewUtil.setViewHeight(scanView_top,(int) (AppConfig.getInstance().mHeightPixels * 0.55));
			// The listener must be installed before copyDbFile, because the scan begins in
			// copyDbFileComplete once the database copy ends.
			QueryFileUtil.scanFileListener = scanfileListener;
			controler.copyDbFile();
			
			break;
		case R.id.btn_fastclean:
			UMengAgent.onEvent(MainActivity.this,"c_scanning");
			// Zero means nothing is selected, so only a toast is shown. Otherwise the real
			// deletion starts, the header-growth chain starts, and the list switches to the
			// animated adapter built from the items marked for removal.
			if(cleanGarbageSize == 0){
				Toast.makeText(this, R.string.clean_empty, Toast.LENGTH_SHORT).show();
			}else{
				cleanapp_iv_setting.setEnabled(false);
				btnFastClean.setEnabled(false);
				btnFastClean.setText(getString(R.string.clean_plane_text));
				controler.onkeyCleanALl();
				myHandler.sendEmptyMessage(MSG_HEADERCHANGE);
				mCleanAdapter = new AnimationCleanAdapter(MainActivity.this, mAdapter.getRemoveList());
				listView.setAdapter(mCleanAdapter);
			}
			break;
		case R.id.cleanapp_iv_setting:
			// Taps are ignored while a scan is running; before any scan and after it ends they
			// open settings.
			if(isScanning && !isScanover){
				
			}else{
				UMengAgent.onEvent(MainActivity.this,"c_set");
				Intent intent = new Intent(MainActivity.this,CleanSettingsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.clean_taobao_rlyt:
			if(isScanning && !isScanover){
				
			}else{
				UMengAgent.onEvent(MainActivity.this,"c_tab01");
				// The tab URL from loadMainTabData goes out in a broadcast; if the tab list never
				// loaded, the url extra is null and no statistics are sent.
				Intent intent = new Intent();    
				intent.putExtra("comeFrom","cleantool");
				intent.putExtra("url",taobaoUrl);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.intent.action.MY_BROADCAST");  
				sendBroadcast(intent);
				if(tabinfo1!=null){
					HttpClientController.sendStatistics(null,tabinfo1.getName(), tabinfo1.getName(), "LightAppClick", 5,"local", 0);
				}
				}
			break;
		case R.id.clean_toutiao_rlyt:
			if(isScanning && !isScanover){
				
			}else{
				UMengAgent.onEvent(MainActivity.this,"c_tab03");
				Intent intent = new Intent();    
				intent.putExtra("comeFrom","cleantool");
				intent.putExtra("url", toutiaoUrl);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.intent.action.MY_BROADCAST");  
				sendBroadcast(intent);
				if(tabinfo2!=null){
					HttpClientController.sendStatistics(null,tabinfo2.getName(), tabinfo2.getName(), "LightAppClick", 5,"local", 0);
				}
				}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs when the exit dialog is confirmed: it flags the exit in preferences and finishes every
	 * activity tracked by AppManager.
	 */
	@Override
	public void saveExitData() {
		PrefsCleanUtil.getInstance().putBoolean("exit_app", true);
		AppManager.getAppManager().finishAllActivity();
		isActivityRunning = false;
	}
	
	/** Staying in the app: nothing to undo. */
	@Override
	public void cancle() {
	}

	@Override
	public void onBackPressed() {
		// Back is ignored during a scan. After the scan it goes to CleanNotifyDownLoadActivity;
		// before any scan it asks for exit confirmation.
		if(!isScanover && start_clean_btn.getVisibility() == View.GONE){
			return;
		}
		if(isScanover && start_clean_btn.getVisibility() == View.GONE){
			Intent intent = new Intent(MainActivity.this,CleanNotifyDownLoadActivity.class);
			intent.putExtra(Constants.BACK_TO_NO_SCAN, true);
			startActivity(intent);
			finish();
		}else{
			ExitDialog dialog = new ExitDialog(MainActivity.this);
			dialog.setCallbacklistener(this);
			dialog.setCanceledOnTouchOutside(false);				
			dialog.show();
		}
	}
	
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// The static listener is cleared only if it is still this instance's, so a newer
		// instance's listener is not wiped. Pending messages are dropped so timed chains don't
		// touch views after destroy.
		if (QueryFileUtil.scanFileListener == scanfileListener) {
			QueryFileUtil.scanFileListener = null;
		}
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	// 此方法是在主线程中运行
	public void onEventMainThread(String received) {
		// A "1" event ends the clean animation and opens the finish screen with the selected size,
		// unless interuptClean already did.
		if (received.equals("1") && interuptCleansize == 0) {
			Logger.d(MainActivity.this,"onEventMainThread--结束清理动画");
			UMengAgent.onEvent(CleanAppApplication.getInstance(),"clear_stop_click");
			Intent intent = new Intent(MainActivity.this,CleanFinishDoneActivity.class);
			intent.putExtra("garbageSize", AppUtil.formetFileSize(cleanGarbageSize, false));
			PrefsCleanUtil.getInstance().putString(Constants.LAST_CLEAN, totalCleanSize);
			startActivity(intent);
			myHandler.sendEmptyMessage(MSG_FINISH);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event is checked; during a scan it is consumed here before
		// onBackPressed can run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(!isScanover && start_clean_btn.getVisibility() == View.GONE){
				return true;
			}else{
				return super.onKeyDown(keyCode, event);
			}
			
		}
		return super.onKeyDown(keyCode, event);
	
	};
	@Override
	public void cleanOver() {
		
	}

	/**
	 * Rescans external storage for media so deleted files drop out of the media index, then shows
	 * results after a 300 ms delay.
	 */
	@Override
	public void scanOver() {
		sendSdcardScanFileBroadcast(this);
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				myHandler.sendEmptyMessageDelayed(MSG_SCANOVER, 300);
			}
		});
	}
	
	public void sendSdcardScanFileBroadcast(Context mContext) {
		Intent intent;
		// Before KitKat a media-mounted broadcast triggers a rescan; from KitKat on the scan-file
		// action is used for the storage root.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
		}else {
			intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		}
		intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
		mContext.sendBroadcast(intent);
	}

	/**
	 * Formatted garbageSize, set in showScanResult; it is also what later finish paths store as
	 * the last clean.
	 */
	private String totalCleanSize;
	
	/**
	 * 扫描成功后逻辑
	 */
	public void showScanResult(){
		// Stops the arc, fills the labels and list, then shrinks the top area to the scan-over
		// height over 200 ms while fading and sliding the gauges out.
		arcProgress.stopPlay();
		totalCleanSize = AppUtil.formetFileSize(garbageSize, false);
		btnFastClean.setText(getString(R.string.clean_btn_clean_name,AppUtil.formetFileSize(cleanGarbageSize,false)));
		tvTotalgarbagesize.setText(totalCleanSize);
		mAdapter = new ListTrashStickheaderAdapter(MainActivity.this, controler.garbageList);
		showList();
		Animation anim = new Animation() {
			private int endHeight;
			private int heightDelta;
			private int startHeight;
			{
				// The start height is read when the animation object is built, so it is the 55%
				// height set when the scan started.
				startHeight = scanView_top.getLayoutParams().height;
				endHeight = getResources().getDimensionPixelSize(R.dimen.cleanapp_scanover_top_height);
				heightDelta = endHeight - startHeight;
			};
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				
				Logger.d(this,"interpolatedTime："+interpolatedTime);
				// Height moves linearly from start to end height; alpha goes from 1 to 0.4 at the
				// end (1 - 0.6).
				scanView_top.getLayoutParams().height = (int)(startHeight + heightDelta * interpolatedTime);
				scanView_top.requestLayout();
				if (Build.VERSION.SDK_INT >= 14) {
					scanView_top.setAlpha((float) (1 -0.6*interpolatedTime));
					scanView_bottom.setAlpha((float) (1 - 0.6*interpolatedTime));
					progressView.setTranslationY(-500 * interpolatedTime);
					btnStopscan.setTranslationY(100*interpolatedTime);
					storageView.setTranslationX(300*interpolatedTime);
					memroyView.setTranslationX(-300*interpolatedTime);
				}
				// Records the final height as resizeHeight, which MSG_HEADERCHANGE needs, so the
				// fast-clean step depends on this animation having finished.
				if (interpolatedTime == 1) {
					Logger.d(this,"动画结束");
					resizeHeight = scanView_top.getLayoutParams().height;
					scanView_top.clearAnimation();						
					scanoverView.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		anim.setDuration(200);
		// Keeps the end state after the animation instead of snapping back.
		anim.setFillAfter(true);//动画结束后不恢复原状
		scanView_top.startAnimation(anim);
	}
	/**
	 * Zero until the scan-over animation finishes; it is the base for the header growth steps.
	 */
	int resizeHeight;
	
	@Override
	public void onPause() {
		super.onPause();
		UMengAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UMengAgent.onResume(this);
	}
	@Override
	public void copyDbFileComplete() {
		Logger.d(this,"数据库拷贝完成");
		runOnUiThread(new Runnable() {
			public void run() {
				controler
				.doingTask();
				arcProgress.startPlay();
				arcProgress.setBottomText(AppUtil.formetFileSize(garbageSize, false));
			}
		});
		
	}
	 /**
	  * News callbacks are left empty: loadNews runs, but its results are not shown on this screen.
	  */
	 @Override
	    public void showNetErrorView() {
			
		}
		 @Override
		public void showMoreNewsList(List<NewsDataBean> newsDataBeans) {
			
		}
		 @Override
		public void showNewsList(List<NewsDataBean> newsDataBeans) {
			
		}
		 @Override
		public void showNewsErrorView() {
			
		}
}
