/*
 * Scans the chat app's storage folders under external storage on background threads, sorts each
 * file found into cleanup categories, and lets the user select the quick categories and delete
 * their files. The scan tasks leave views alone: they post each file (message 10) and each
 * finished category (message 11) to ActivityHandler, whose handleScanMessage runs on the main
 * thread and updates the shared per-category lists, totals and selected sizes. Five quick
 * categories feed the big number, the checkboxes and the one-tap clean button; the other
 * categories are only totalled for the deep fragment. The fragments read and write that same state
 * through the getChirdFragment and setChirdFragment accessors, and closeFragment merges their temp
 * lists back.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.entity.WxAndQqScanPathInfo;
import com.eldatix.clean.fragment.CleanWxDeepFragment;
import com.eldatix.clean.fragment.CleanWxEasyFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.BackHandledFragment;
import com.eldatix.clean.model.BackHandledInterface;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.controler.SmartScanController;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for every view it binds; BackHandledInterface's setSelectedFragment
 * is left empty and back presses are handled in onKeyDown instead.
 */
public class CleanWxClearNewActivity extends BaseFragmentActivity implements View.OnClickListener,BackHandledInterface {
	private TextView statusText;
	private RelativeLayout mainView;
	private FrameLayout fragmentContainer;
	private LinearLayout garbageCheckLayout;
	private RelativeLayout garbageLayout;
	private RelativeLayout friendLayout;
	private RelativeLayout smallappLayout;
	private RelativeLayout faceLayout;
	private RelativeLayout headImageLayout;
	private RelativeLayout deepCleanLayout;
	private TextView topButtonText;
	private Fragment currentFragment; //当前最上层的Fragment
	private TextView bigNumText;
	private TextView unitText;
	private TextView easySizeText;
	private ImageView easyCacheIcon;
	private CheckBox easyCheckBox;
	private LinearLayout easyCheckLayout;
	Button fastCleanButton;
	/**
	 * Frame animation on the quick-scan spinner, started in initView and stopped in
	 * handleScanDone.
	 */
	AnimationDrawable easyCacheAnimation;
	/**
	 * Set by handleScanDone and handleDeepScanDone; the stored overall total is written only once
	 * both are true.
	 */
	public boolean easyScanDone;
	public boolean deepScanDone;
	/**
	 * The fragments most recently opened; handleFoundItem and handleScanTypeDone push refreshes to
	 * whichever of them is still added.
	 */
	CleanWxEasyFragment easyFragment;
	CleanWxDeepFragment deepFragment;
	/**
	 * Created in initView on the main thread, so every message posted from a scan task is handled
	 * on that thread.
	 */
	ActivityHandler messageHandler;
	/**
	 * Per-tick decrement and end value for the big-number countdown in startCleanProgress.
	 */
	private long animStep;
	private long remainingAfterClean;
	/**
	 * Created lazily in changeSize2String: one decimal below a gigabyte, two decimals from a
	 * gigabyte up.
	 */
	DecimalFormat decimalFormat;
	DecimalFormat gbDecimalFormat;
	private TextView btnText;
	private CheckBox garbageCheckBox;
	private TextView garbageSizeTv;
	/**
	 * Saved preselection choices per quick category, loaded in initData with default true and
	 * rewritten when the user taps that category's own checkbox; handleFoundItem marks new entries
	 * checked while the flag is on.
	 */
	boolean garbageFilesChecked;
	/**
	 * Selected byte totals and item counts per category, written by the checkbox handlers,
	 * handleFoundItem and the setChirdFragment setters, and read back by the fragments through the
	 * getters.
	 */
	public long headImageSelectedSize;
	public long headImageSelectedNum,friendSelectedNum,type10SelectedNum,smallappSelectedNum,faceSelectedNum,faceCoverSelectedNum,type15SelectedNum,type7SelectedNum,type16SelectedNum,type18SelectedNum;
	boolean headImageCacheChecked;
	public long friendSelectedSize,type10SelectedSize,smallappSelectedSize,faceSelectedSize,faceCoverSelectedSize,type15SelectedSize,type7SelectedSize,type16SelectedSize,type18SelectedSize;
	private CheckBox headImageCheckBox;
	private TextView headImageSizeTv;
	private  TextView friendSizeTv,smallappSizeTv,faceSizeTv;
	boolean friendCacheChecked,smallappCacheChecked,faceCacheChecked;
	private CheckBox friendCheckBox,smallappCheckBox,faceCheckBox;
	/**
	 * Names of the 32-character account folders found under MicroMsg; each one replaces the
	 * placeholder in matching scan paths.
	 */
	List<String> microMsgUserDirs;
	/**
	 * Entries taken out of the quick lists by deleteCheckedFiles; a background task deletes their
	 * files and then clears this list.
	 */
	List<CleanWxClearInfo> pendingDeleteInfos=new ArrayList<>();
	/**
	 * Label strings reused by the checkbox handlers and refreshSelectionUi before being set on the
	 * widgets.
	 */
	String buttonText="未发现";
	String garbageSizeText="未发现";
	String headImageSizeText="未发现";
	String friendSizeText="未发现";
	String smallappSizeText="未发现";
	String faceSizeText="未发现";
	/**
	 * Extras read in initData: the deep fragment's start page and sub-page, a comma list of five
	 * sizes, and its title, used only when comeFrom is finishActivity or bigGarbageFragment.
	 */
	private int startPage;
	/**
	 * comeFrom switches several behaviours: finishActivity and bigGarbageFragment open straight
	 * into the deep fragment and skip the quick categories, and the desktop shortcut value makes
	 * back presses start the main screen.
	 */
	private String comeFrom, clickAction;
	private String sizeString;
	private String deepTitle="";
	private int startSmallPage;
	private final int pageTypeOne=1;
	private final int pageTypeTwo=2;
	private final int pageTypeThree=3;
	private final int pageTypeFour=4;
	private final int pageTypeFive=5;
	private final int pageTypeTen=10;
	private final int pageTypeEleven=11;
	
	/**
	 * Category codes stored in CleanWxClearInfo.getType. The values 10 and 11 also serve as
	 * handler message codes: scan tasks post each file with what TYPE_DEEP_CLEAN and each finished
	 * category with what TYPE_SMALLAPP_CACHE. Garbage, friend, head image, mini program and face
	 * cache are the quick categories; the rest are deep-only.
	 */
	public static final int TYPE_GARBAGE_FILE = 1,TYPE_FRIEND_CACHE=2,TYPE_HEAD_IMAGE_CACHE = 5,
			TYPE_DEEP_CLEAN = 10, TYPE_CATEGORY_7 = 7,
			TYPE_CATEGORY_15 = 15, TYPE_CATEGORY_16 = 16, TYPE_CATEGORY_18 = 18,
			TYPE_SMALLAPP_CACHE = 11,
			TYPE_FACE_CACHE = 13, TYPE_FACE_COVER = 14;
	/** By getWxScanPaths type: 1 cache, 3 mini programs, 4 moments, 5 chat pictures, 6 videos, 7 stickers, 8 voice, 10 files, 12 channels. */
	private static final int[] SCAN_PATH_CATEGORY = {0, TYPE_GARBAGE_FILE, 0, TYPE_SMALLAPP_CACHE, TYPE_FRIEND_CACHE, TYPE_CATEGORY_7,
			TYPE_DEEP_CLEAN, TYPE_FACE_CACHE, TYPE_CATEGORY_15, 0, TYPE_CATEGORY_18, 0, TYPE_CATEGORY_16};

    /**
     * Raised in getContentViewId and lowered in finish(); once false, scanDirectory and
     * startFileScan stop early and handleFoundItem ignores messages.
     */
    boolean activityAlive=false;

	@Override
	public int getContentViewId() {
		activityAlive = true;
		return R.layout.activity_wxclear_new_host;
	}

	/**
	 * Binds views and listeners. Each quick row has a layout, a checkbox and a size label; row
	 * layouts open a detail fragment while label and check-area clicks forward to the checkbox, so
	 * both routes run the same checkbox case in onClick.
	 */
	@Override
	public void initView() {
		// Must exist before initData posts the scans, since every scan task sends through it.
		messageHandler =new ActivityHandler(this);
		RelativeLayout backLayout=(RelativeLayout) findViewById(R.id.rl_back);
		mainView = (RelativeLayout) findViewById(R.id.rl_wx_main_view);
		backLayout.setOnClickListener(this);
		statusText = (TextView) findViewById(R.id.tv_clean_wx_text);

		fragmentContainer = (FrameLayout) findViewById(R.id.container);

		bigNumText = (TextView) findViewById(R.id.tv_clean_wx_big_num);
		unitText = (TextView) findViewById(R.id.tv_clean_wx_mb);
		deepCleanLayout = (RelativeLayout) findViewById(R.id.clean_wx_deep_clean);
		topButtonText = (TextView) findViewById(R.id.tv_wx_top_buttom_text);
		deepCleanLayout.setOnClickListener(this);
		easySizeText = (TextView) findViewById(R.id.tv_clean_wx_easy_cache_size);
		easyCacheIcon = (ImageView) findViewById(R.id.pb_clean_wx_easy_cache);
		// Assumes the spinner's drawable is an AnimationDrawable; the cast fails otherwise.
		easyCacheAnimation = (AnimationDrawable) easyCacheIcon.getDrawable();
		easyCacheAnimation.start();
		easyCheckLayout = (LinearLayout) findViewById(R.id.ll_clean_wx_easy_cb);

		easyCheckBox = (CheckBox) findViewById(R.id.cb_clean_wx_easy_cb);
		easyCheckLayout.setOnClickListener(this);
		easyCheckBox.setOnClickListener(this);


		garbageLayout = (RelativeLayout) findViewById(R.id.rl_clean_wx_garbage_file);
		garbageCheckLayout = (LinearLayout) findViewById(R.id.ll_clean_wx_garbage_file_cb);
		garbageCheckBox = (CheckBox) findViewById(R.id.cb_clean_wx_garbage_file_cb);
		garbageSizeTv = (TextView) findViewById(R.id.tv_clean_wx_garbage_file_cache_size);
		garbageCheckLayout.setOnClickListener(this);
		garbageCheckBox.setOnClickListener(this);

		friendLayout = (RelativeLayout) findViewById(R.id.rl_clean_wx_friend_cache);
		friendCheckBox = (CheckBox) findViewById(R.id.cb_clean_wx_friend_cache_cb);
		friendSizeTv = (TextView) findViewById(R.id.tv_clean_wx_friend_cache_cache_size);
		friendLayout.setOnClickListener(this);
		friendCheckBox.setOnClickListener(this);
		friendSizeTv.setOnClickListener(this);

		smallappLayout = (RelativeLayout) findViewById(R.id.rl_clean_wx_smallapp_cache);
		smallappCheckBox = (CheckBox) findViewById(R.id.cb_clean_wx_smallapp_cache_cb);
		smallappSizeTv = (TextView) findViewById(R.id.tv_clean_wx_smallapp_cache_cache_size);
		smallappLayout.setOnClickListener(this);
		smallappCheckBox.setOnClickListener(this);
		smallappSizeTv.setOnClickListener(this);


		faceLayout = (RelativeLayout) findViewById(R.id.rl_clean_wx_face_cache);
		faceCheckBox = (CheckBox) findViewById(R.id.cb_clean_wx_face_cache_cb);
		faceSizeTv = (TextView) findViewById(R.id.tv_clean_wx_face_cache_cache_size);
		faceLayout.setOnClickListener(this);
		faceCheckBox.setOnClickListener(this);
		faceSizeTv.setOnClickListener(this);

		headImageLayout = (RelativeLayout) findViewById(R.id.rl_clean_wx_headimages_cache);
		headImageCheckBox = (CheckBox) findViewById(R.id.cb_clean_wx_headimages_cache_cb);
		headImageSizeTv = (TextView) findViewById(R.id.tv_clean_wx_headimages_cache_cache_size);
		headImageLayout.setOnClickListener(this);
		headImageCheckBox.setOnClickListener(this);
		headImageSizeTv.setOnClickListener(this);

		fastCleanButton = (Button) findViewById(R.id.btn_fastclean);
		btnText = (TextView) findViewById(R.id.tv_btn_text);
		// The clean button stays disabled with a scanning label until refreshSelectionUi finds
		// something selected.
		btnText.setText("扫描中...");
		fastCleanButton.setEnabled(false);
		fastCleanButton.setOnClickListener(this);
	}
	/**
	 * Reads the launch extras, opens the deep fragment at once in the two deep-only modes, loads
	 * the saved preselection flags, then starts the file scan and the cache-size query.
	 */
	@Override
	public void initData() {
		Logger.i(Logger.TAG, "xiaoming", "CleanWxClearNewActivity---initData ---- ");
			if(getIntent()!=null){
				comeFrom=getIntent().getStringExtra("clean_comefrom");
				clickAction=getIntent().getStringExtra("clean_action");
				startPage=getIntent().getIntExtra("setPage", 0);
				startSmallPage=getIntent().getIntExtra("setSmallPage", 0);
				sizeString=getIntent().getStringExtra("sizeString");
				deepTitle=getIntent().getStringExtra("deepTitle");
			}
			// Deep-only modes hide the main panel; the deep fragment fills the screen and
			// startFileScan later drops the quick categories.
			if("finishActivity".equals(comeFrom)||"bigGarbageFragment".equals(comeFrom)){
				mainView.setVisibility(View.GONE);
					deepFragment = new CleanWxDeepFragment();
					deepFragment.setStartPage(startPage, startSmallPage);
					try{
					// sizeString is expected as five comma-separated longs in the order
					// setCurrentSize takes, for example 100,200,0,0,50. A missing extra, a short
					// list or a bad number is swallowed by the catch, leaving setCurrentSize
					// uncalled.
					String[] s=sizeString.split(",");
					deepFragment.setCurrentSize(Long.parseLong(s[0]), Long.parseLong(s[1]), Long.parseLong(s[2]), Long.parseLong(s[3]), Long.parseLong(s[4]));
					}catch (Exception e){
					}
					deepFragment.setTitle(deepTitle);
					addFragmentNoAmin(deepFragment, "deep");
			}else{
				mainView.setVisibility(View.VISIBLE);
			}
			// The flags must be loaded before the scan starts, because handleFoundItem reads them
			// to preselect each entry as it arrives.
			garbageFilesChecked = PrefsCleanUtil.getInstance().getBoolean("clean_wx_garbage_files_checked", true);
			headImageCacheChecked = PrefsCleanUtil.getInstance().getBoolean("clean_wx_headimage_cache_checked", true);
			friendCacheChecked = PrefsCleanUtil.getInstance().getBoolean("clean_wx_friends_cache_checked", true);
			smallappCacheChecked = PrefsCleanUtil.getInstance().getBoolean("clean_wx_smallapp_cache_checked", true);
			faceCacheChecked = PrefsCleanUtil.getInstance().getBoolean("clean_wx_face_cache_checked", true);
			// Posting to the decor view defers both background jobs until this setup has returned
			// on the main thread.
			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					startFileScan();
					queryWeChatCache();
				}
			});
	}

	/**
	 * One handler for every bound view. The childPage and page locals only matter for the deep
	 * clean case, where page starts at 1.
	 */
	@Override
	public void onClick(View v) {
		int childPage=0;
		int page=1;
		switch (v.getId()) {
		case R.id.rl_back:
			// showPopupWindow returning true means it took over the press, so the screen stays
			// open.
			if (AppUtil.showPopupWindow(CleanWxClearNewActivity.this,2)) {
				Logger.i(Logger.TAG, "xiaoming", "CleanWxClearNewActivity---onClick --311-- 拦截下来弹窗用了");
			}else {
				// For the desktop shortcut entry, the main activity is started first, without a
				// transition, before finishing.
				if("clean_comefrom_desk_wxclean_shortcust".equals(comeFrom)){
					startActivity(new Intent(CleanWxClearNewActivity.this, FragmentViewPagerMainActivity.class));
					overridePendingTransition(0, 0);
				}
				finish();
			}
			break;
		case R.id.btn_fastclean:
			// isFastClick guards against repeated taps.
			if(!AppUtil.isFastClick()){
				// Each of these three flags is one-shot: when set it is cleared here and its
				// analytics event reported once.
				if(PrefsCleanUtil.getInstance().getBoolean("clean_wxclean_depth_return_onekeycleaning_click", false)){
					PrefsCleanUtil.getInstance().putBoolean("clean_wxclean_depth_return_onekeycleaning_click", false);
					UmengReporter.onEvent(this, "clean_wxclean_depth_return_onekeycleaning_click");
				}
				if(PrefsCleanUtil.getInstance().getBoolean("clean_wxclean_depthdelete_return_onekeycleaning_click", false)){
					PrefsCleanUtil.getInstance().putBoolean("clean_wxclean_depthdelete_return_onekeycleaning_click", false);
					UmengReporter.onEvent(this, "clean_wxclean_depthdelete_return_onekeycleaning_click");
				}
				if(PrefsCleanUtil.getInstance().getBoolean("clean_wxclean_cleanup_delete_return_onekeycleaning_click", false)){
					PrefsCleanUtil.getInstance().putBoolean("clean_wxclean_cleanup_delete_return_onekeycleaning_click", false);
					UmengReporter.onEvent(this, "clean_wxclean_cleanup_delete_return_onekeycleaning_click");
				}
				//微信未安装时单独统计
				if(!AppUtil.isAppInstalled(CleanAppApplication.getInstance(),"com.tencent.mm")){
					UmengReporter.onEvent(CleanAppApplication.getInstance(),"clean_notwx_wxclean_onekeycleaning_click");
				}
				// Records the time of this clean attempt under
				// clean_last_send_too_much_wx_garbage.
				PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_wx_garbage", System.currentTimeMillis());
				UmengReporter.onEvent(this, "clean_wxclean_clearmaster_click");
			    // Only the five quick categories count here; deep-only sizes are not part of this
			    // sum.
			    selectedTotalSize = garbageSelectedSize+friendSelectedSize+smallappSelectedSize+faceSelectedSize+headImageSelectedSize;
				if(selectedTotalSize >0){
					// Cancels the notification with this id and lowers the stored overall total by
					// the amount about to be cleaned, e.g. 800 MB stored minus 300 MB selected
					// leaves 500 MB.
					NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017105);
					PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", PrefsCleanUtil.getInstance().getLong("clean_wx_total_size")-selectedTotalSize);
					// The key includes the app version name, so the first-click report fires once
					// per version.
					if(PrefsCleanUtil.getInstance().getBoolean("wx_page_first_click_clean_btn"+CleanAppApplication.versionName,true)){
						PrefsCleanUtil.getInstance().putBoolean("wx_page_first_click_clean_btn"+CleanAppApplication.versionName, false);
						HttpClientController.reportUserOperate("1", CleanWxClearNewActivity.class.getSimpleName(),"wx_page_first_click_clean_btn");
					}
					HttpClientController.reportUserOperate("1", CleanWxClearNewActivity.class.getSimpleName(),"wx_page_click_clean_btn");
					if(NetworkUtil.hasNetWork()){
						HttpClientController.reportUserOperate("1", CleanWxClearNewActivity.class.getSimpleName(),"clean_wx_no_net_clean");
					}

					// With network and the CLEAN_FINISHDONE_NEWS_SWITCH preference on, files are
					// deleted and the result screen takes over: it receives the selected size and
					// five fields built from the type10, type16 plus type7, type15, a literal 0
					// and type18 totals, and this screen finishes.
					if(NetworkUtil.hasNetWork()&& PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
						deleteCheckedFiles();
						totalSize = totalSize - selectedTotalSize;
						String cleanDoneData=(type10TotalSize)+","+(type16TotalSize+type7TotalSize)+","+type15TotalSize+","+0+","+type18TotalSize;
						Intent intentGarbageClean = new Intent(CleanWxClearNewActivity.this, CleaningGarbageActivity.class);
						intentGarbageClean.putExtra("garbageSize", selectedTotalSize);
						if(TextUtils.isEmpty(comeFrom)){
							intentGarbageClean.putExtra("clean_comefrom", "WxClearActivity");
						}else{
							intentGarbageClean.putExtra("clean_comefrom", comeFrom);
						}
						intentGarbageClean.putExtra("clean_content", "clean_content_wxClean");
						intentGarbageClean.putExtra("clean_wx_to_cleandone_data", cleanDoneData);
						startActivity(intentGarbageClean);
						finish();
					}else{
						startCleanProgress();
						deleteCheckedFiles();
						resetSelection();
					}
				}else{
					Toast.makeText(this,getString(R.string.choose_needs_clean)+"项目", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.clean_wx_deep_clean:
			if(!AppUtil.isFastClick()){
				deepFragment = new CleanWxDeepFragment();
				// Picks the first non-empty deep list in this order to choose the opening page:
				// type 10 gives page 0, type 7 page 1, type 16 page 1 with child page 1, type 15
				// page 2, face cover page 3, type 18 page 4; with all empty it opens page 0.
				if (deepCleanList!=null&&deepCleanList.size()>0) {
					page=0;
				}else if(category7List!=null&&category7List.size()>0){
					page=1;
				}else if(category16List!=null&&category16List.size()>0){
					childPage = 1;
				}else if(category15List!=null&&category15List.size()>0){
					page=2;
				}else if (faceCoverList!=null&&faceCoverList.size()>0) {
					page=3;
				}else if (category18List!=null&&category18List.size()>0) {
					page=4;
				}else {
					page=0;
				}
				deepFragment.setStartPage(page, childPage);
				// Sizes go in the same order initData parses from sizeString, except that the face
				// cover total fills the fourth slot.
				deepFragment.setCurrentSize(type10TotalSize, type16TotalSize+type7TotalSize,type15TotalSize,faceCoverTotalSize,type18TotalSize);
				addFragment(deepFragment, "deep");
				UmengReporter.onEvent(this, "clean_wxclean_depthclean_click");
			}
			break;
			case R.id.ll_clean_wx_easy_cb:
				// Tapping the check area toggles the checkbox and re-enters onClick through its
				// listener.
				easyCheckBox.performClick();
				break;
		case R.id.cb_clean_wx_easy_cb:
			// The master checkbox selects or clears all five quick categories at once; it does not
			// change the saved preselection flags.
			boolean easyChecked=easyCheckBox.isChecked();
			if(easyChecked){
				garbageSelectedSize=garbageTotalSize;
				friendSelectedSize=friendTotalSize;
				// Counts come from the list sizes; the garbage category keeps no count.
				friendSelectedNum=friendCacheList.size();
				smallappSelectedSize=smallappTotalSize;
				smallappSelectedNum=smallappList.size();
				faceSelectedSize=faceTotalSize;
				faceSelectedNum=faceCacheList.size();
				headImageSelectedSize=headImageTotalSize;
				headImageSelectedNum=headImageList.size();
			}else {
				garbageSelectedSize=0;
				friendSelectedSize=0;
				friendSelectedNum=0;
				smallappSelectedSize=0;
				smallappSelectedNum=0;
				faceSelectedSize=0;
				faceSelectedNum=0;
				headImageSelectedSize=0;
				headImageSelectedNum=0;
			}
			// refreshSelectionUi reads only the size fields, so it can run before the entries'
			// checked flags are updated below.
			refreshSelectionUi();

			if(garbageFileList!=null&&garbageFileList.size()>0){
				for (int i = 0; i < garbageFileList.size(); i++) {
					garbageFileList.get(i).setChecked(easyChecked);
				}
			}

			if(headImageList!=null){
				// Temp-list entries are appended to the main list before the loop, so they are
				// flagged too.
				headImageList.addAll(headImageTempList);
				for (int i = 0; i < headImageList.size(); i++) {
					headImageList.get(i).setChecked(easyChecked);
				}
			}

			if(friendCacheList!=null){
				friendCacheList.addAll(friendCacheTempList);
				for (int i = 0; i <friendCacheList.size(); i++) {
					friendCacheList.get(i).setChecked(easyChecked);
				}
			}

			if(smallappList!=null){
				smallappList.addAll(smallappTempList);
				for (int i = 0; i <smallappList.size(); i++) {
					smallappList.get(i).setChecked(easyChecked);
				}
			}

				if(faceCacheList!=null){
					faceCacheList.addAll(faceCacheTempList);
					for (int i = 0; i <faceCacheList.size(); i++) {
						faceCacheList.get(i).setChecked(easyChecked);
					}
				}
			break;
			case R.id.ll_clean_wx_garbage_file_cb:
				garbageCheckBox.performClick();
				break;
		case R.id.cb_clean_wx_garbage_file_cb:
			// Saves the choice as the next preselection default, flags every garbage entry, then
			// shows the selected size in dark grey or the full size in light grey.
			boolean garbageChecked=garbageCheckBox.isChecked();
			if(garbageChecked){
				garbageSelectedSize=garbageTotalSize;
			}else {
				garbageSelectedSize=0;
			}
			PrefsCleanUtil.getInstance().putBoolean("clean_wx_garbage_files_checked", garbageChecked);
			garbageFilesChecked=garbageChecked;
			if(garbageFileList!=null && garbageFileList.size()>0){
				for (int i = 0; i < garbageFileList.size(); i++) {
					garbageFileList.get(i).setChecked(garbageChecked);
				}
			}
			if(garbageChecked){
				garbageSelectedSize=garbageTotalSize;
				garbageSizeText="已选"+AppUtil.formetFileSize(garbageSelectedSize, false);
				garbageSizeTv.setTextColor(0xff666666);
			}else {
				garbageSelectedSize=0;
				garbageSizeText=AppUtil.formetFileSize(garbageTotalSize, false);
				garbageSizeTv.setTextColor(0xffcccccc);
			}
			garbageSizeTv.setText(garbageSizeText);
			refreshSelectionUi();

			break;
			// Rows open CleanWxEasyFragment on a page per category: head images 0, friends 1, mini
			// programs 2, faces 3.
			case R.id.rl_clean_wx_headimages_cache:
				if(!AppUtil.isFastClick()){
					easyFragment=new CleanWxEasyFragment();
					easyFragment.setShowpage(0);
					addFragment(easyFragment, "head");
					UmengReporter.onEvent(this, "clean_wxclean_headportrait_cache_click");
				}
			break;
		case R.id.cb_clean_wx_headimages_cache_cb:
			// Same steps as the garbage case, plus an item count taken from the list size after
			// the temp entries are merged; a null list counts as 0.
			boolean headImageChecked=headImageCheckBox.isChecked();
			PrefsCleanUtil.getInstance().putBoolean("clean_wx_headimage_cache_checked", headImageChecked);
			headImageCacheChecked=headImageChecked;
			if(headImageList!=null){
				headImageList.addAll(headImageTempList);
				for (int i = 0; i < headImageList.size(); i++) {
					headImageList.get(i).setChecked(headImageChecked);
				}
			}
			if(headImageChecked){
				headImageSelectedSize=headImageTotalSize;
				headImageSelectedNum=headImageList!=null?headImageList.size():0;
				headImageSizeText="已选"+AppUtil.formetFileSize(headImageSelectedSize, false);
				headImageSizeTv.setTextColor(0xff666666);
			}else {
				headImageSelectedSize=0;
				headImageSelectedNum=0;
				headImageSizeText=AppUtil.formetFileSize(headImageTotalSize, false);
				headImageSizeTv.setTextColor(0xffcccccc);
			}
			headImageSizeTv.setText(headImageSizeText);
			refreshSelectionUi();
			break;
			case R.id.tv_clean_wx_headimages_cache_cache_size:
				// Label tap forwards to the checkbox.
				headImageCheckBox.performClick();
				break;
		case R.id.rl_clean_wx_friend_cache:
			if(!AppUtil.isFastClick()){
				easyFragment=new CleanWxEasyFragment();
				easyFragment.setShowpage(1);
				addFragment(easyFragment, "friend");
				UmengReporter.onEvent(this, "clean_wxclean_circleoffriends_cache_click");
			}
			break;
		case R.id.cb_clean_wx_friend_cache_cb:
			boolean friendChecked=friendCheckBox.isChecked();
			PrefsCleanUtil.getInstance().putBoolean("clean_wx_friends_cache_checked", friendChecked);
			friendCacheChecked=friendChecked;
			if(friendCacheList!=null){
				friendCacheList.addAll(friendCacheTempList);
				for (int i = 0; i <friendCacheList.size(); i++) {
					friendCacheList.get(i).setChecked(friendChecked);
				}
			}
			if(friendChecked){
				friendSelectedSize=friendTotalSize;
				friendSelectedNum=friendCacheList==null?0:friendCacheList.size();
				friendSizeText="已选"+AppUtil.formetFileSize(friendSelectedSize, false);
				friendSizeTv.setTextColor(0xff666666);
			}else {
				friendSelectedSize=0;
				friendSelectedNum=0;
				friendSizeText=AppUtil.formetFileSize(friendTotalSize, false);
				friendSizeTv.setTextColor(0xffcccccc);
			}
			friendSizeTv.setText(friendSizeText);
			refreshSelectionUi();
			break;
			case R.id.tv_clean_wx_friend_cache_cache_size:
				friendCheckBox.performClick();
				break;
		case R.id.rl_clean_wx_smallapp_cache://小程序
			if(!AppUtil.isFastClick()) {
				easyFragment = new CleanWxEasyFragment();
				easyFragment.setShowpage(2);
				addFragment(easyFragment, "smallapp");
				UmengReporter.onEvent(this, "clean_wxclean_smallprogram_click");
			}
			break;
		case R.id.cb_clean_wx_smallapp_cache_cb://小程序点击框
			boolean smallappChecked=smallappCheckBox.isChecked();
			PrefsCleanUtil.getInstance().putBoolean("clean_wx_smallapp_cache_checked", smallappChecked);
			smallappCacheChecked=smallappChecked;
			if(smallappList!=null){
				smallappList.addAll(smallappTempList);
				for (int i = 0; i <smallappList.size(); i++) {
					smallappList.get(i).setChecked(smallappChecked);
				}
			}
			if(smallappChecked){
				smallappSelectedSize=smallappTotalSize;
				smallappSelectedNum=smallappList!=null?smallappList.size():0;;
				smallappSizeText="已选"+AppUtil.formetFileSize(smallappSelectedSize, false);
				smallappSizeTv.setTextColor(0xff666666);
			}else {
				smallappSelectedSize=0;
				smallappSelectedNum=0;
				smallappSizeText=AppUtil.formetFileSize(smallappTotalSize, false);
				smallappSizeTv.setTextColor(0xffcccccc);
			}
			smallappSizeTv.setText(smallappSizeText);
			refreshSelectionUi();
			break;
		case R.id.tv_clean_wx_smallapp_cache_cache_size://小程序点击文字同样触发
			smallappCheckBox.performClick();
			break;
		case R.id.rl_clean_wx_face_cache:
			if(!AppUtil.isFastClick()) {
				easyFragment = new CleanWxEasyFragment();
				easyFragment.setShowpage(3);
				addFragment(easyFragment, "face");
			}
			break;
		case R.id.cb_clean_wx_face_cache_cb:
			boolean faceChecked=faceCheckBox.isChecked();
			PrefsCleanUtil.getInstance().putBoolean("clean_wx_face_cache_checked", faceChecked);
			faceCacheChecked=faceChecked;
			if(faceCacheList!=null){
				faceCacheList.addAll(faceCacheTempList);
				for (int i = 0; i <faceCacheList.size(); i++) {
					faceCacheList.get(i).setChecked(faceChecked);
				}
			}
			if(faceChecked){
				faceSelectedSize=faceTotalSize;
				faceSelectedNum=faceCacheList!=null?faceCacheList.size():0;;
				faceSizeText="已选"+AppUtil.formetFileSize(faceSelectedSize, false);
				faceSizeTv.setTextColor(0xff666666);
			}else {
				faceSelectedSize=0;
				faceSelectedNum=0;
				faceSizeText=AppUtil.formetFileSize(faceTotalSize, false);
				faceSizeTv.setTextColor(0xffcccccc);
			}
			faceSizeTv.setText(faceSizeText);
			refreshSelectionUi();
			break;
			case R.id.tv_clean_wx_face_cache_cache_size:
				faceCheckBox.performClick();
				break;

			default:
			break;
		}
	}
	/**
	 * Runs after a local clean: unchecks every box (setChecked does not fire the click listener,
	 * so no preference is rewritten), removes the cleaned bytes from each quick total and zeroes
	 * the selections. Example: a friend total of 40 MB with 40 MB selected drops to 0, and the row
	 * then shows as not found.
	 */
	private void resetSelection() {
		easyCheckBox.setChecked(false);
		garbageCheckBox.setChecked(false);
		friendCheckBox.setChecked(false);
		smallappCheckBox.setChecked(false);
		faceCheckBox.setChecked(false);
		headImageCheckBox.setChecked(false);
		totalSize-= selectedTotalSize;
		// Clamped at 0 so the big number never shows a negative size.
		if(totalSize<0){
			totalSize=0;
		}
		garbageTotalSize-=garbageSelectedSize;
		friendTotalSize-=friendSelectedSize;
		smallappTotalSize-=smallappSelectedSize;
		faceTotalSize-=faceSelectedSize;
		headImageTotalSize-=headImageSelectedSize;

		selectedTotalSize = 0;
		garbageSelectedSize = 0;
		friendSelectedSize = 0;
		smallappSelectedSize = 0;
		faceSelectedSize = 0;
		headImageSelectedSize = 0;
		refreshSelectionUi();
	}
	/**
	 * Moves every checked entry of the five quick lists into pendingDeleteInfos, then deletes
	 * those paths on a background task; the deep lists are left as they are.
	 */
	private void deleteCheckedFiles() {
		if(garbageFileList!=null&& garbageFileList.size()>0){
			for (int i = 0; i < garbageFileList.size(); i++) {
				if(garbageFileList.get(i).isChecked()){
					pendingDeleteInfos.add(garbageFileList.get(i));
					garbageFileList.remove(i);
					// Steps back after remove so the entry that shifted into slot i is not
					// skipped.
					i--;
				}
			}
		}
		if(friendCacheList!=null){
			// Temp entries join the main list first so checked ones among them are deleted too.
			friendCacheList.addAll(friendCacheTempList);
			for (int i = 0; i < friendCacheList.size(); i++) {
				if(friendCacheList.get(i).isChecked()){
					pendingDeleteInfos.add(friendCacheList.get(i));
					friendCacheList.remove(i);
					i--;
				}
			}
		}
		if(smallappList!=null){
			smallappList.addAll(smallappTempList);
			for (int i = 0; i < smallappList.size(); i++) {
				if(smallappList.get(i).isChecked()){
					pendingDeleteInfos.add(smallappList.get(i));
					smallappList.remove(i);
					i--;
				}
			}
		}
		if(faceCacheList!=null){
			faceCacheList.addAll(faceCacheTempList);
			for (int i = 0; i < faceCacheList.size(); i++) {
				if(faceCacheList.get(i).isChecked()){
					pendingDeleteInfos.add(faceCacheList.get(i));
					faceCacheList.remove(i);
					i--;
				}
			}
		}
		if(headImageList!=null){
			headImageList.addAll(headImageTempList);
			for (int i = 0; i < headImageList.size(); i++) {
				if(headImageList.get(i).isChecked()){
					pendingDeleteInfos.add(headImageList.get(i));
					headImageList.remove(i);
					i--;
				}
			}
		}
		ThreadTaskUtil.executeNormalTask(new Runnable() {

			@Override
			public void run() {
				// Only paths that still exist are deleted, and the list is cleared once the loop
				// ends.
				if (pendingDeleteInfos.size() > 0) {
					for (int i = 0; i < pendingDeleteInfos.size(); i++) {
						if (pendingDeleteInfos.get(i) != null) {
							File file = new File(pendingDeleteInfos.get(i)
									.getFilePath());
							if (file.exists()) {
								file.delete();
							}
						}

					}
				}
				pendingDeleteInfos.clear();
			}
		});
	}
	/**
	 * Formats a byte count into a number view and an optional unit view. At most 0 shows 0 MB;
	 * below 1000 raw bytes; below 1,048,576 KB with one decimal (1536 gives 1.5); below
	 * 1,073,741,824 MB from the size shifted right by 10 (5,242,880 gives 5.0); larger values GB
	 * with two decimals from the size shifted right by 20 (1,610,612,736 gives 1.50).
	 */
	public void changeSize2String(TextView tv, TextView unit, long size) {
		if (decimalFormat == null) decimalFormat = new DecimalFormat("0.0");
		if (size<=0 ) {
			if (unit != null) unit.setText("MB");
			tv.setText(String.valueOf(0) );
		} else if (size < 1000) {
			if (unit != null) unit.setText("B");
			tv.setText(String.valueOf(size));
		} else if (size < 1<<20) {
			if (unit != null) unit.setText("KB");
			// Values 1000 to 1023 already switch to KB and print 1.0.
			tv.setText(decimalFormat.format(size / (float)1024));
		} else if (size < 1<<30) {
			if (unit != null) unit.setText("MB");
			tv.setText(decimalFormat.format((size>>10) / (float)1024));
		} else {
			if (gbDecimalFormat == null) gbDecimalFormat = new DecimalFormat("0.00");
			if (unit != null) unit.setText("GB");
			tv.setText(gbDecimalFormat.format((size>>20) / (float)1024));
		}
	}
	/**
	 * Redraws the summary, the clean button and each quick row from the size fields. It does
	 * nothing until all four quick groups have reported and easyScanAllDone is set; it then
	 * recomputes totalSize and selectedTotalSize from the five category totals and selections, so
	 * changes to those fields show up through here.
	 */
	private void refreshSelectionUi() {
		if (garbageScanned&&friendCacheScanned&&headImageScanned&&smallappScanned&&easyScanAllDone) {
			totalSize=garbageTotalSize+friendTotalSize+smallappTotalSize+faceTotalSize+headImageTotalSize;
			selectedTotalSize = garbageSelectedSize+friendSelectedSize+smallappSelectedSize+faceSelectedSize+headImageSelectedSize;
			// Something found: the button is enabled only while something is selected, and the
			// master checkbox mirrors whether any selection exists.
			if (totalSize > 0) {
				easyCheckLayout.setVisibility(View.VISIBLE);
				if (selectedTotalSize> 0) {
					easySizeText.setText("已选"+AppUtil.formetFileSize(selectedTotalSize, false));
					easySizeText.setTextColor(0xff666666);
					buttonText = getString(R.string.onekeyclear)+" "+AppUtil.formetFileSize(selectedTotalSize, false);
					fastCleanButton.setEnabled(true);
					btnText.setText(buttonText);
					easyCheckBox.setChecked(true);
				} else {
					easySizeText.setText(AppUtil.formetFileSize(totalSize, false));
					easySizeText.setTextColor(0xffcccccc);
					fastCleanButton.setEnabled(false);
					btnText.setText(getString(R.string.clean_music_video));
					easyCheckBox.setChecked(false);
				}
			} else {
				// Nothing left: the button is disabled and the summary shows the not-found string.
				statusText.setText("可清理");
				fastCleanButton.setEnabled(false);
				btnText.setText(getString(R.string.clean_music_video));
				easyCheckBox.setChecked(false);
				easySizeText.setText(getString(R.string.clean_notfound));
				easySizeText.setTextColor(0xffcccccc);
			}

			// Each row takes one of three states: selected (checked, dark text with the selected
			// size), found but unselected (light text with the total), or empty (controls
			// disabled, the check control hidden, not-found label).
			if (garbageSelectedSize > 0) {
				garbageCheckLayout.setVisibility(View.VISIBLE);
				garbageCheckBox.setChecked(true);
				garbageSizeTv.setTextColor(0xff666666);
				garbageSizeTv.setText("已选" +AppUtil.formetFileSize(garbageSelectedSize, false));
			} else {
				garbageCheckBox.setChecked(false);
				garbageSizeTv.setTextColor(0xffcccccc);
				if (garbageTotalSize > 0) {
					garbageCheckLayout.setVisibility(View.VISIBLE);
					garbageSizeTv.setText(AppUtil.formetFileSize(garbageTotalSize, false));
				} else {
					garbageCheckBox.setEnabled(false);
					garbageLayout.setEnabled(false);
					garbageSizeTv.setEnabled(false);
					garbageCheckLayout.setVisibility(View.INVISIBLE);
					garbageSizeTv.setText("未发现");
				}
			}
			if (headImageSelectedSize > 0) {
				headImageCheckBox.setVisibility(View.VISIBLE);
				headImageCheckBox.setChecked(true);
				headImageSizeTv.setTextColor(0xff666666);
				headImageSizeTv.setText("已选" +AppUtil.formetFileSize(headImageSelectedSize, false));
			} else {
				headImageCheckBox.setChecked(false);
				headImageSizeTv.setTextColor(0xffcccccc);
				if (headImageTotalSize > 0) {
					headImageCheckBox.setVisibility(View.VISIBLE);
					headImageSizeTv.setText(AppUtil.formetFileSize(headImageTotalSize, false));
				} else {
					headImageCheckBox.setEnabled(false);
					headImageLayout.setEnabled(false);
					headImageSizeTv.setEnabled(false);
					headImageCheckBox.setVisibility(View.INVISIBLE);
					headImageSizeTv.setText("未发现");
				}
			}
			if(friendSelectedSize>0){
				friendCheckBox.setVisibility(View.VISIBLE);
				friendCheckBox.setChecked(true);
				friendSizeTv.setTextColor(0xff666666);
				friendSizeTv.setText("已选" +AppUtil.formetFileSize(friendSelectedSize, false));
			}else {
				friendCheckBox.setChecked(false);
				friendSizeTv.setTextColor(0xffcccccc);
				if (friendTotalSize > 0) {
					friendCheckBox.setVisibility(View.VISIBLE);
					friendSizeTv.setText(AppUtil.formetFileSize(friendTotalSize, false));
				} else {
					friendCheckBox.setEnabled(false);
					friendLayout.setEnabled(false);
					friendSizeTv.setEnabled(false);
					friendCheckBox.setVisibility(View.INVISIBLE);
					friendSizeTv.setText("未发现");
				}
			}
			if(smallappSelectedSize>0){
				smallappCheckBox.setVisibility(View.VISIBLE);
				smallappCheckBox.setChecked(true);
				smallappSizeTv.setTextColor(0xff666666);
				smallappSizeTv.setText("已选" +AppUtil.formetFileSize(smallappSelectedSize, false));
			}else {
				smallappCheckBox.setChecked(false);
				smallappSizeTv.setTextColor(0xffcccccc);
				if (smallappTotalSize > 0) {
					smallappCheckBox.setVisibility(View.VISIBLE);
					smallappSizeTv.setText(AppUtil.formetFileSize(smallappTotalSize, false));
				} else {
					smallappCheckBox.setEnabled(false);
					smallappLayout.setEnabled(false);
					smallappSizeTv.setEnabled(false);
					smallappCheckBox.setVisibility(View.INVISIBLE);
					smallappSizeTv.setText("未发现");
				}
			}
			if(faceSelectedSize>0){
				faceCheckBox.setVisibility(View.VISIBLE);
				faceCheckBox.setChecked(true);
				faceSizeTv.setTextColor(0xff666666);
				faceSizeTv.setText("已选" +AppUtil.formetFileSize(faceSelectedSize, false));
			}else {
				faceCheckBox.setChecked(false);
				faceSizeTv.setTextColor(0xffcccccc);
				if (faceTotalSize > 0) {
					faceCheckBox.setVisibility(View.VISIBLE);
					faceSizeTv.setText(AppUtil.formetFileSize(faceTotalSize, false));
				} else {
					faceCheckBox.setEnabled(false);
					faceLayout.setEnabled(false);
					faceSizeTv.setEnabled(false);
					faceCheckBox.setVisibility(View.INVISIBLE);
					faceSizeTv.setText("未发现");
				}
			}
		}

	}
	/**
	 * Redraws the big number on each return, so size changes made while another screen was on top
	 * appear. For desktop shortcut launches it also reports shortcut-click events, chosen by SDK
	 * level 26 and by a stored value of -2.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (bigNumText!=null&&unitText!=null){
			changeSize2String(bigNumText,unitText,totalSize);
		}
		if("clean_comefrom_desk_wxclean_shortcust".equals(comeFrom)){
			//从桌面快捷方式进入时的统计
			if(Build.VERSION.SDK_INT>=26){
				UmengReporter.onEvent(CleanAppApplication.getInstance(),"clean_wx_8shortcut_success_clickicon");
			}else{
				if(PrefsCleanUtil.getInstance().getLong("clean_8_send_wxclean_shortcust_time") == -2){
					UmengReporter.onEvent(CleanAppApplication.getInstance(),"clean_wx_fitmodel_success_clickicon");
				}
				UmengReporter.onEvent(CleanAppApplication.getInstance(),"clean_wx_defaultshortcut_success_clickicon");
			}

		}
	}
	/**
	 * Animates the big number down from totalSize to what remains after the selection, reposting
	 * itself every 1 ms. The step is the selection divided by 300 above 500 MB (selection shifted
	 * right by 20 exceeds 500) and by 150 otherwise. Example: 300 MB selected is 314,572,800
	 * bytes, a step of 2,097,152, about 150 ticks.
	 */
	private void startCleanProgress() {
		animStep = 0;
		remainingAfterClean = 0;
		remainingAfterClean=totalSize-selectedTotalSize;//还剩多少
		if((selectedTotalSize>>20)>500){//大于500M
			animStep=(selectedTotalSize)/300;
		}else {
			animStep=(selectedTotalSize)/150;
		}
		// An array holder lets the anonymous Runnable update the running value between posts.
		final long[] animTotal = {totalSize};
		messageHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Stops once one more step would pass the end value; a step of 0, under 150 bytes
				// selected, jumps straight to the end.
				if (animStep > 0 && animTotal[0] > remainingAfterClean + animStep) {
					animTotal[0] -= animStep;
					changeSize2String(bigNumText, unitText, animTotal[0]);
					messageHandler.postDelayed(this,1);
				} else {
					// The final frame snaps to the exact remainder and disables the button when
					// nothing is left.
					totalSize = remainingAfterClean;
					changeSize2String(bigNumText, unitText, totalSize);
					if (totalSize <= 0) {
						totalSize = 0;
						statusText.setText("可清理");
						fastCleanButton.setEnabled(false);
					}
				}
			}
		},0);
	}

	/**
	 * Asks QueryFileUtil for the app's cache size on a background task and posts the Long result
	 * as message 5, which the handler shows in the top text when above 0.
	 */
	private void queryWeChatCache(){
		ThreadTaskUtil.executeNormalTask(new Runnable() {
			@Override
			public void run() {
				QueryFileUtil queryFileUtil = new QueryFileUtil(getApplicationContext());
				Long weChatCache=queryFileUtil.getOneAppCache("com.tencent.mm",-1);
				Message m=messageHandler.obtainMessage();
				m.obj=weChatCache;
				m.what=5;
				messageHandler.sendMessage(m);
			}
		});
	}
	/**
	 * Handles one scanned file (message 10) on the main thread. Quick categories add to totalSize,
	 * trigger a big-number redraw (message 3), and come in checked with their size added to the
	 * selection when that category's saved flag is on; deep categories only grow their own total
	 * and list. Once the activity is finishing, messages are dropped.
	 */
	private void handleFoundItem(Message msg) {
		if (msg!=null&&activityAlive) {
			CleanWxClearInfo clionwxgarbageinfo = (CleanWxClearInfo) msg.obj;
			if (clionwxgarbageinfo != null) {
				int type = clionwxgarbageinfo.getType();
				switch (type) {
					case TYPE_GARBAGE_FILE:
						totalSize += clionwxgarbageinfo.getSize();
						messageHandler.sendEmptyMessage(3);
						if (garbageFilesChecked) {
							clionwxgarbageinfo.setChecked(true);
							garbageSelectedSize += clionwxgarbageinfo.getSize();
						}
						garbageTotalSize += clionwxgarbageinfo.getSize();
						garbageFileList.add(clionwxgarbageinfo);
						break;
					case TYPE_HEAD_IMAGE_CACHE:
						clionwxgarbageinfo.setType(TYPE_HEAD_IMAGE_CACHE);
						totalSize += clionwxgarbageinfo.getSize();
						messageHandler.sendEmptyMessage(3);
						if (headImageCacheChecked) {
							clionwxgarbageinfo.setChecked(true);
							headImageSelectedNum++;
							headImageSelectedSize += clionwxgarbageinfo.getSize();
						}
						headImageTotalSize += clionwxgarbageinfo.getSize();
						headImageList.add(clionwxgarbageinfo);
						break;
					case TYPE_DEEP_CLEAN:
						type10TotalSize += clionwxgarbageinfo.getSize();
						deepCleanList.add(clionwxgarbageinfo);
						break;
					case TYPE_FRIEND_CACHE:
						totalSize += clionwxgarbageinfo.getSize();
						messageHandler.sendEmptyMessage(3);
						if (friendCacheChecked) {
							clionwxgarbageinfo.setChecked(true);
							friendSelectedNum++;
							friendSelectedSize += clionwxgarbageinfo.getSize();
						}
						friendTotalSize += clionwxgarbageinfo.getSize();
						friendCacheList.add(clionwxgarbageinfo);
						break;
					case TYPE_CATEGORY_18:
						type18TotalSize += clionwxgarbageinfo.getSize();
						category18List.add(clionwxgarbageinfo);
						break;
					case TYPE_CATEGORY_7:
						clionwxgarbageinfo.setType(TYPE_CATEGORY_7);
						type7TotalSize += clionwxgarbageinfo.getSize();
						category7List.add(clionwxgarbageinfo);
						break;
					case TYPE_CATEGORY_16:
						type16TotalSize += clionwxgarbageinfo.getSize();
						category16List.add(clionwxgarbageinfo);
						break;
					case TYPE_CATEGORY_15:
						type15TotalSize += clionwxgarbageinfo.getSize();
						category15List.add(clionwxgarbageinfo);
						break;
					case TYPE_SMALLAPP_CACHE://小程序
						totalSize += clionwxgarbageinfo.getSize();
						messageHandler.sendEmptyMessage(3);
						if (smallappCacheChecked) {
							clionwxgarbageinfo.setChecked(true);
							smallappSelectedNum++;
							smallappSelectedSize += clionwxgarbageinfo.getSize();
						}
						smallappTotalSize += clionwxgarbageinfo.getSize();
						smallappList.add(clionwxgarbageinfo);
						break;
					case TYPE_FACE_COVER:
						faceCoverTotalSize += clionwxgarbageinfo.getSize();
						faceCoverList.add(clionwxgarbageinfo);
						break;
					// A face file that arrives after the quick scan is done is filed as face cover
					// instead, so the quick totals stay as shown.
					case TYPE_FACE_CACHE:
						if (!easyScanAllDone) {
							totalSize += clionwxgarbageinfo.getSize();
							messageHandler.sendEmptyMessage(3);
							if (faceCacheChecked) {
								clionwxgarbageinfo.setChecked(true);
								faceSelectedNum++;
								faceSelectedSize += clionwxgarbageinfo.getSize();
							}
							faceTotalSize += clionwxgarbageinfo.getSize();
							faceCacheList.add(clionwxgarbageinfo);
						} else {
							clionwxgarbageinfo.setType(TYPE_FACE_COVER);
							faceCoverTotalSize += clionwxgarbageinfo.getSize();
							faceCoverList.add(clionwxgarbageinfo);
						}
						break;
				}
				// Attached fragments get a per-item refresh with false; handleScanTypeDone sends
				// true when the category ends.
				if (easyFragment != null && easyFragment.isAdded()) {
					easyFragment.refreshChildFragment(clionwxgarbageinfo.getType(), false);
				}
				if (deepFragment != null && deepFragment.isAdded()) {
					deepFragment.refreshChildFragment(clionwxgarbageinfo.getType(), false);
				}
			}
		}
	}
	/**
	 * Handles message 11, whose obj is the finished category. Each case sets its flag and sorts
	 * its list; when garbage, friend, head image and mini program are all done it raises
	 * easyScanAllDone and sends message 2, and when type 10, face, 18, 15, 7 and 16 are all done
	 * it sends message 1. The garbage list is not sorted.
	 */
	private void handleScanTypeDone(Message msg) {
		if (msg!=null) {
			// obj must be an Integer; the cast unboxes it.
			int type=(Integer)msg.obj;
			switch (type) {
				case TYPE_GARBAGE_FILE:
					garbageScanned=true;
					if(garbageScanned&&friendCacheScanned&&headImageScanned&&smallappScanned){
						easyScanAllDone=true;
						messageHandler.sendEmptyMessage(2);
					}
					break;
				case TYPE_HEAD_IMAGE_CACHE:
					headImageScanned=true;
					sortByTime(headImageList);
					if(garbageScanned&&friendCacheScanned&&headImageScanned&&smallappScanned){
						easyScanAllDone=true;
						messageHandler.sendEmptyMessage(2);
					}
					break;
				case TYPE_DEEP_CLEAN:
					deepScanned=true;
					sortByTime(deepCleanList);
					if (deepScanned&&faceScanned&&category18Scanned&&category15Scanned&&category7Scanned&&category16Scanned) {
						messageHandler.sendEmptyMessage(1);
					}
					break;
				case TYPE_SMALLAPP_CACHE://小程序
					smallappScanned=true;
					sortByTime(smallappList);
					if(garbageScanned&&friendCacheScanned&&headImageScanned&&smallappScanned){
						easyScanAllDone=true;
						messageHandler.sendEmptyMessage(2);
					}
					break;
				case TYPE_FRIEND_CACHE:
					friendCacheScanned=true;
					sortByTime(friendCacheList);
					if(garbageScanned&&friendCacheScanned&&headImageScanned&&smallappScanned){
						easyScanAllDone=true;
						messageHandler.sendEmptyMessage(2);
					}
					break;
				case TYPE_CATEGORY_18:
					category18Scanned = true;
					sortByTime(category18List);
					if (deepScanned&&faceScanned&&category18Scanned&&category15Scanned&&category7Scanned&&category16Scanned) {
						messageHandler.sendEmptyMessage(1);
					}
					break;
				case TYPE_CATEGORY_7:
					category7Scanned = true;
					sortByTime(category7List);
					if (deepScanned&&faceScanned&&category18Scanned&&category15Scanned&&category7Scanned&&category16Scanned) {
						messageHandler.sendEmptyMessage(1);
					}
					break;
				case TYPE_CATEGORY_16:
					category16Scanned = true;
					sortByTime(category16List);
					if (deepScanned&&faceScanned&&category18Scanned&&category15Scanned&&category7Scanned&&category16Scanned) {
						messageHandler.sendEmptyMessage(1);
					}
					break;
				case TYPE_CATEGORY_15:
					category15Scanned = true;
					sortByTime(category15List);
					if (deepScanned&&faceScanned&&category18Scanned&&category15Scanned&&category7Scanned&&category16Scanned) {
						messageHandler.sendEmptyMessage(1);
					}
					break;
				case TYPE_FACE_CACHE:
					faceScanned = true;
					sortByTime(faceCacheList);
					sortByTime(faceCoverList);
					if (deepScanned&&faceScanned&&category18Scanned&&category15Scanned&&category7Scanned&&category16Scanned) {
						messageHandler.sendEmptyMessage(1);
					}
					// After faces finish, a second message 11 is queued with TYPE_FACE_COVER; no
					// case matches it, so it only gives the fragments a finished refresh for the
					// cover list.
					Message faceCoverMessage=messageHandler.obtainMessage();
					faceCoverMessage.what=CleanWxClearNewActivity.TYPE_SMALLAPP_CACHE;
					faceCoverMessage.obj=TYPE_FACE_COVER;
					messageHandler.sendMessage(faceCoverMessage);
					break;
			}
			if (easyFragment != null && easyFragment.isAdded()) {
				easyFragment.refreshChildFragment(type, true);
			}
			if (deepFragment != null && deepFragment.isAdded()) {
				deepFragment.refreshChildFragment(type, true);
			}
		}
	}
	/**
	 * Per-category finished flags set in handleScanTypeDone; startFileScan presets the quick ones
	 * in the deep-only modes, and getScanState exposes them to the fragments.
	 */
	public boolean deepScanned;
	/**
	 * Also decides whether a face file counts as quick cache or as face cover in handleFoundItem.
	 */
	public boolean easyScanAllDone;
	public boolean headImageScanned, friendCacheScanned, smallappScanned
			, faceScanned,garbageScanned;
	public boolean category7Scanned,category16Scanned,category15Scanned,category18Scanned;

	/**
	 * totalSize is the sum of the five quick totals shown in the big number and selectedTotalSize
	 * the sum of their selections; deep totals are kept apart and added in only when the overall
	 * size is stored.
	 */
	long  garbageTotalSize;
	long selectedTotalSize=0,totalSize=0;
	private long type10TotalSize;
	public long type7TotalSize;
	public long type16TotalSize;
	long type15TotalSize;
	long type18TotalSize;
	long faceCoverTotalSize;
	/**
	 * Runs on message 2, once the quick groups finish or when there is nothing to scan. Stops the
	 * spinner, redraws, and stores the combined total if the deep scan has already finished. An
	 * empty result outside the deep-only modes schedules message 4 after 500 ms, which opens the
	 * no-garbage screen when the network is up.
	 */
	private void handleScanDone() {
		if (easyCacheAnimation!=null) {
			easyCacheAnimation.stop();
		}
		easyCacheIcon.setVisibility(View.GONE);
		garbageLayout.setEnabled(true);
		refreshSelectionUi();
		easyScanDone=true;
		//保存微信垃圾总大小
		if (deepScanDone&&easyScanDone){
			// Example: quick 50 MB plus deep totals of 200, 30, 10, 0 and 5 MB stores 295 MB under
			// clean_wx_total_size.
			PrefsCleanUtil.getInstance().putLong("clean_wx_total_size",totalSize+type10TotalSize+(type16TotalSize+type7TotalSize)+type15TotalSize+faceCoverTotalSize+type18TotalSize);
		}
		if (totalSize <= 0&&(!"finishActivity".equals(comeFrom)&&!"bigGarbageFragment".equals(comeFrom))) {
			messageHandler.sendEmptyMessageDelayed(4, 500);
		}
	}

	/**
	 * Message 1. Stores the combined total only when the quick scan has also finished and
	 * totalSize is above 0; when the quick scan ends later, handleScanDone does the storing.
	 */
	private void handleDeepScanDone() {
		deepScanDone=true;
		if (deepScanDone&&easyScanDone&&totalSize>0){
			PrefsCleanUtil.getInstance().putLong("clean_wx_total_size",totalSize+type10TotalSize+(type16TotalSize+type7TotalSize)+type15TotalSize+faceCoverTotalSize+type18TotalSize);
		}
	}

	/**
	 * Scans one group of paths sharing a category on its own background task, each resolved under
	 * external storage, then posts message 11 with that category. The group must not be empty,
	 * since the category is read from its first entry, and every file goes out as message 10.
	 */
	private void scanPathGroup(final List<WxAndQqScanPathInfo> pathInfos) {
		ThreadTaskUtil.executeNormalTask(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < pathInfos.size(); i++) {
					File file = new File(Environment.getExternalStorageDirectory()+pathInfos.get(i).getFilePath());
					if(file.exists()){
						CleanWxClearNewActivity.this.scanDirectory(file,pathInfos.get(i).getType(),TYPE_DEEP_CLEAN);
					}
				}
				Message m = messageHandler.obtainMessage();
				m.what =TYPE_SMALLAPP_CACHE;
				m.obj=pathInfos.get(0).getType();
				messageHandler.sendMessage(m);
			}
		});
	}
	/**
	 * Walks a directory depth-first on the calling background thread and posts one
	 * CleanWxClearInfo per kept file with what set to typeMessage. It returns as soon as
	 * activityAlive turns false, so a finished screen stops a walk within one file.
	 */
	private void scanDirectory(File directory,final int fileType,int typeMessage) {
		if (!activityAlive||directory==null) {
			return;
		}
		File[] files = directory.listFiles();
		if (files!=null){
			for (final File file : files) {
				if (!activityAlive) {
					return;
				}
				if(file!=null){
					if (file.isDirectory()) {
						try {
							// Empty subfolders are deleted as they are met; failures are only
							// logged and the walk still descends into the folder.
							if(file.listFiles()==null||file.listFiles().length==0){
								file.delete();
							}
						} catch (Exception e) {
							Logger.iCatch(Logger.TAG, "xiaoming", "CleanWxClearNewActivity---wxFileScan ---- ", e);
						}
						scanDirectory(file,fileType,typeMessage);
						continue;
					}
					// Skips .nomedia markers and files under 5 bytes.
					if (".nomedia".equals(file.getName())||file.length()<5) {
						continue;
					}
					//根据不同的类型去控制
					if(fileType==TYPE_DEEP_CLEAN){
						//删除没有对应mp4的缩略图文件
						if(file.getName().contains(".jpg")){
							// For the type 10 category every .jpg is left out of the results; one
							// whose same-named .mp4 is missing is also deleted, e.g. a/b.jpg goes
							// unless a/b.mp4 exists.
							File videoFile=new File(file.getAbsolutePath().replace(".jpg", ".mp4"));
							if(!videoFile.exists()){
								file.delete();
							}
							continue;
						}
						CleanWxClearInfo clionwxgarbageinfo = new CleanWxClearInfo();
						clionwxgarbageinfo.setFilePath(file.getAbsolutePath());
						clionwxgarbageinfo.setSize(file.length());
						clionwxgarbageinfo.setDate(new Date(file.lastModified()));
						clionwxgarbageinfo.setTime(file.lastModified());
						clionwxgarbageinfo.setFileName(file.getName());
						clionwxgarbageinfo.setType(fileType);
						Message m = messageHandler.obtainMessage();
						m.what = typeMessage;
						m.obj = clionwxgarbageinfo;
						messageHandler.sendMessage(m);
					}else if(fileType==CleanWxClearNewActivity.TYPE_FACE_CACHE){
						CleanWxClearInfo clionwxgarbageinfo = new CleanWxClearInfo();
						// Face files are split: a path ending in _cover, or one with a sibling
						// named the same plus _cover, is a face cover; the rest are face cache and
						// are skipped in the deep-only modes.
						if(file.getAbsolutePath().endsWith("_cover")||new File(file.getAbsolutePath()+"_cover").exists()){
							clionwxgarbageinfo.setType(TYPE_FACE_COVER);
						}else {
							if("finishActivity".equals(comeFrom)||"bigGarbageFragment".equals(comeFrom)){
								continue;
							}
							clionwxgarbageinfo.setType(TYPE_FACE_CACHE);
						}
						clionwxgarbageinfo.setFilePath(file.getAbsolutePath());
						clionwxgarbageinfo.setSize(file.length());
						clionwxgarbageinfo.setDate(new Date(file.lastModified()));
						clionwxgarbageinfo.setTime(file.lastModified());
						clionwxgarbageinfo.setFileName(file.getName());
						Message m = messageHandler.obtainMessage();
						m.what =typeMessage;
						m.obj=clionwxgarbageinfo;
						messageHandler.sendMessage(m);
					}else{
						// Every other category keeps the group's category code.
						CleanWxClearInfo clionwxgarbageinfo = new CleanWxClearInfo();
						clionwxgarbageinfo.setFilePath(file.getAbsolutePath());
						clionwxgarbageinfo.setSize(file.length());
						clionwxgarbageinfo.setDate(new Date(file.lastModified()));
						clionwxgarbageinfo.setTime(file.lastModified());
						clionwxgarbageinfo.setFileName(file.getName());
						clionwxgarbageinfo.setType(fileType);
						Message m = messageHandler.obtainMessage();
						m.what = typeMessage;
						m.obj = clionwxgarbageinfo;
						messageHandler.sendMessage(m);
					}
				}
			}
		}
	}
	/**
	 * Per-category result lists filled by handleFoundItem and handed to the fragments by
	 * reference. The Temp lists are returned by getChirdFragmentListTemp; restoreTempLists and the
	 * checkbox and delete paths append them back to the main lists. Garbage files have no temp
	 * list.
	 */
	List<CleanWxClearInfo> garbageFileList=new ArrayList<>(),
			friendCacheList = new ArrayList<>(),
			friendCacheTempList = new ArrayList<>(),
			headImageList = new ArrayList<>(),
			headImageTempList = new ArrayList<>(),
			deepCleanList = new ArrayList<>(),
			deepCleanTempList = new ArrayList<>(),
			faceCacheList = new ArrayList<>(),
			faceCacheTempList = new ArrayList<>(),
			faceCoverList = new ArrayList<>(),
			faceCoverTempList = new ArrayList<>(),
			category18List= new ArrayList<>(),
			category18TempList = new ArrayList<>(),
			smallappList= new ArrayList<>(),
			smallappTempList = new ArrayList<>(),
			category7List= new ArrayList<>(),
			category7TempList = new ArrayList<>(),
			category16List= new ArrayList<>(),
			category16TempList = new ArrayList<>(),
			category15List= new ArrayList<>(),
			category15TempList = new ArrayList<>();
	long  friendTotalSize;
	long   headImageTotalSize;

	long smallappTotalSize;//小程序
	long  faceTotalSize;

	long garbageSelectedSize;
	/**
	 * Builds the scan plan on a background task: finds the account folders under MicroMsg, assigns
	 * each configured path a category, expands the account placeholder, groups the paths by
	 * category and starts one scanPathGroup task per group. When the folder is missing or no paths
	 * remain it sends message 2 so the quick scan still completes.
	 */
	private void startFileScan() {
		ThreadTaskUtil.executeNormalTask(new Runnable() {

			@Override
			public void run() {
				File file_MicroMsg = new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg");
				if(file_MicroMsg.exists()){
					// Reset on each run so repeated scans do not double the account list.
					if (microMsgUserDirs==null) {
						microMsgUserDirs=new ArrayList<>();
					}else {
						microMsgUserDirs.clear();
					}
					File[] microMsgUserDirs_F = file_MicroMsg.listFiles();
					for (int i = 0; microMsgUserDirs_F != null && i < microMsgUserDirs_F.length; i++) {
						// Only folder names exactly 32 characters long are taken as account
						// folders.
						if (microMsgUserDirs_F[i].getName().length()==32) {
							microMsgUserDirs.add(microMsgUserDirs_F[i].getName());
						}
					}
					List<WxAndQqScanPathInfo> wxAndQqScanPathInfos= SmartScanController.getWxScanPaths();
					// getWxScanPaths numbers its kinds as the smart scan does; each path takes this screen's category
					// (avatars and account icons the head image cache)
					for (int i = 0; i < wxAndQqScanPathInfos.size(); i++) {
						String path = wxAndQqScanPathInfos.get(i).getFilePath();
						// matches needs the whole path to end in that segment, so /x/avatar
						// becomes TYPE_HEAD_IMAGE_CACHE whatever its kind, while /x/avatar/y keeps
						// the table's category.
						wxAndQqScanPathInfos.set(i, new WxAndQqScanPathInfo(path.matches(".*/(avatar|brandicon)") ? TYPE_HEAD_IMAGE_CACHE : SCAN_PATH_CATEGORY[wxAndQqScanPathInfos.get(i).getType()], path));
					}
					// Deep-only modes mark the quick groups finished up front and drop their
					// paths, so only deep categories are scanned.
					if ("finishActivity".equals(comeFrom)||"bigGarbageFragment".equals(comeFrom)) {
						garbageScanned = true;
						friendCacheScanned = true;
						headImageScanned = true;
						smallappScanned=true;
						easyScanAllDone = true;
						for (int i = 0; i < wxAndQqScanPathInfos.size(); i++) {
							if (wxAndQqScanPathInfos.get(i).getType()==TYPE_GARBAGE_FILE||wxAndQqScanPathInfos.get(i).getType()==TYPE_HEAD_IMAGE_CACHE
									||wxAndQqScanPathInfos.get(i).getType()==TYPE_FRIEND_CACHE||wxAndQqScanPathInfos.get(i).getType()==TYPE_SMALLAPP_CACHE) {
								wxAndQqScanPathInfos.remove(i);
								i--;
							}
						}
					}
					for (int i = 0; i < wxAndQqScanPathInfos.size(); i++) {
						// A path containing the ssssss placeholder is replaced by one copy per
						// account folder appended at the end, e.g. /x/ssssss/y with two accounts
						// gives two paths with each folder name in its place; with no account
						// folders the path is kept unchanged.
						if (wxAndQqScanPathInfos.get(i).getFilePath().contains("ssssss")&&microMsgUserDirs!=null&&microMsgUserDirs.size()>0) {
							for (String name:microMsgUserDirs) {
								String filePath=wxAndQqScanPathInfos.get(i).getFilePath().replace("ssssss",name);
								wxAndQqScanPathInfos.add(new WxAndQqScanPathInfo(wxAndQqScanPathInfos.get(i).getType(), filePath));
							}
							// i-- keeps the loop on the entry that moved into this slot; the
							// appended copies no longer hold the placeholder, so the loop passes
							// over them.
							wxAndQqScanPathInfos.remove(i);
							i--;
						}
					}
					if (wxAndQqScanPathInfos.size()>0) {
						// Each pass takes the first remaining path and pulls every later path of
						// the same category into its group, e.g. categories 2, 10, 2, 13 give
						// groups (2, 2), (10) and (13).
						while (wxAndQqScanPathInfos.size()>0) {
							List<WxAndQqScanPathInfo> wxAndQqScanPathInfosGroup=new ArrayList<>();
							wxAndQqScanPathInfosGroup.add(wxAndQqScanPathInfos.get(0));
							wxAndQqScanPathInfos.remove(0);
							if (wxAndQqScanPathInfos.size()>0) {
								for (int i = 0; i < wxAndQqScanPathInfos.size(); i++) {
									if (wxAndQqScanPathInfos.get(i).getType()==wxAndQqScanPathInfosGroup.get(0).getType()) {
										wxAndQqScanPathInfosGroup.add(wxAndQqScanPathInfos.get(i));
										wxAndQqScanPathInfos.remove(i);
										i--;
									}
								}
							}
							if(wxAndQqScanPathInfosGroup.size()>0){
								//扫描activity已销毁了，不再执行了
								if (!activityAlive) {
									return;
								}
								scanPathGroup(wxAndQqScanPathInfosGroup);
							}
						}
						// Returning here leaves the empty-result message below for the no-path
						// case only.
						return;
					}
				}
				Logger.i(Logger.TAG, "xiaoming", "CleanWxClearNewActivity---run --无数据-- ");
				messageHandler.sendEmptyMessage(2);
			}
		});
	}
	/**
	 * Tells a fragment whether a category is final. TYPE_FACE_CACHE follows easyScanAllDone
	 * because later face files are filed as cover; TYPE_FACE_COVER follows faceScanned. Unknown
	 * codes, including TYPE_GARBAGE_FILE, return false.
	 */
	public boolean getScanState(int scanState) {
		switch (scanState) {
			case TYPE_HEAD_IMAGE_CACHE:
				return headImageScanned;
			case TYPE_DEEP_CLEAN:
				return deepScanned;
			case TYPE_FRIEND_CACHE:
				return friendCacheScanned;
			case TYPE_CATEGORY_18:
				return category18Scanned;
			case TYPE_CATEGORY_7:
				return category7Scanned;
			case TYPE_CATEGORY_16:
				return category16Scanned;
			case TYPE_CATEGORY_15:
				return category15Scanned;
			case TYPE_SMALLAPP_CACHE:
				return smallappScanned;
			case TYPE_FACE_CACHE:
				return easyScanAllDone;
			case TYPE_FACE_COVER:
				return faceScanned;
			default:
				return false;
		}
	}

	/**
	 * In normal mode, merges the temp lists back, hides the container with a slide-out animation
	 * and removes currentFragment when that animation ends if it is still added; the argument only
	 * gates the work by its null check. In the deep-only modes the deep fragment is the whole
	 * screen, so closing it finishes the activity.
	 */
	public void closeFragment(Fragment fragment) {
		if(!"finishActivity".equals(comeFrom)&&!"bigGarbageFragment".equals(comeFrom)){
			if (fragment != null) {
				restoreTempLists();
				fragmentContainer.setVisibility(View.GONE);
				Animation animation=AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
				fragmentContainer.setAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						if (currentFragment.isAdded()) {
							getSupportFragmentManager().beginTransaction().remove(CleanWxClearNewActivity.this.currentFragment).commit();
						}
					}
				});
			}
		}else{
			finish();
		}
	}
	/**
	 * Shows an added fragment or adds a new one into the container, records it as currentFragment
	 * for closeFragment and back handling, and slides the container in.
	 */
	public void addFragment(Fragment f, String tag) {
		if (f != null) {
			if (f.isAdded())
				getSupportFragmentManager().beginTransaction().show(f).commit();
			else
				getSupportFragmentManager().beginTransaction().add(R.id.container, f).commit();
			currentFragment = f;
			fragmentContainer.setVisibility(View.VISIBLE);
			Animation animation=AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right_250);
			fragmentContainer.setAnimation(animation);
		}
	}
	/**
	 * Same without animation; initData uses it for the deep-only start.
	 */
	public void addFragmentNoAmin(Fragment f, String tag) {
		if (f != null) {
			fragmentContainer.setVisibility(View.VISIBLE);
			if (f.isAdded())
				getSupportFragmentManager().beginTransaction().show(f).commit();
			else
				getSupportFragmentManager().beginTransaction().add(R.id.container, f).commit();
			currentFragment = f;
		}
	}
	/**
	 * Returns the live list for a category, the same object handleFoundItem appends to, so
	 * fragment changes to it affect this screen's state. Garbage files and unknown codes give
	 * null.
	 */
	public List<CleanWxClearInfo> getChirdFragmentList(int type){
		switch (type) {
			case TYPE_HEAD_IMAGE_CACHE:
				return headImageList;
			case TYPE_DEEP_CLEAN:
				return deepCleanList;
			case TYPE_FRIEND_CACHE:
				return friendCacheList;
			case TYPE_CATEGORY_18:
				return category18List;
			case TYPE_CATEGORY_7:
				return category7List;
			case TYPE_CATEGORY_16:
				return category16List;
			case TYPE_CATEGORY_15:
				return category15List;
			case TYPE_SMALLAPP_CACHE:
				return smallappList;
			case TYPE_FACE_CACHE:
				return faceCacheList;
			case TYPE_FACE_COVER:
				return faceCoverList;
			default:
				return null;
		}
	}
	/**
	 * Appends every temp list to its main list and then clears it, so the temp lists are empty
	 * after each fragment close.
	 */
	private void restoreTempLists() {
		friendCacheList.addAll(friendCacheTempList);
		headImageList.addAll(headImageTempList);
		deepCleanList.addAll(deepCleanTempList);
		faceCacheList.addAll(faceCacheTempList);
		faceCoverList.addAll(faceCoverTempList);
		category18List.addAll(category18TempList);
		smallappList.addAll(smallappTempList);
		category7List.addAll(category7TempList);
		category16List.addAll(category16TempList);
		category15List.addAll(category15TempList);
		friendCacheTempList.clear();
		headImageTempList.clear();
		deepCleanTempList.clear();
		faceCacheTempList.clear();
		faceCoverTempList.clear();
		category18TempList.clear();
		smallappTempList.clear();
		category7TempList.clear();
		category16TempList.clear();
		category15TempList.clear();
	}
	/**
	 * Temp counterpart of getChirdFragmentList, with the same null cases.
	 */
	public List<CleanWxClearInfo> getChirdFragmentListTemp(int type){
		switch (type) {
			case TYPE_HEAD_IMAGE_CACHE:
				return headImageTempList;
			case TYPE_DEEP_CLEAN:
				return deepCleanTempList;
			case TYPE_FRIEND_CACHE:
				return friendCacheTempList;
			case TYPE_CATEGORY_18:
				return category18TempList;
			case TYPE_CATEGORY_7:
				return category7TempList;
			case TYPE_CATEGORY_16:
				return category16TempList;
			case TYPE_CATEGORY_15:
				return category15TempList;
			case TYPE_SMALLAPP_CACHE:
				return smallappTempList;
			case TYPE_FACE_CACHE:
				return faceCacheTempList;
			case TYPE_FACE_COVER:
				return faceCoverTempList;
			default:
				return null;
		}
	}
	/**
	 * Total size by category; type 10 reads type10TotalSize and unknown codes give 0.
	 */
	public long getChirdFragmentTotalSize(int type){
		switch (type) {
			case TYPE_HEAD_IMAGE_CACHE:
				return headImageTotalSize;
			case TYPE_DEEP_CLEAN:
				return type10TotalSize;
			case TYPE_FRIEND_CACHE:
				return friendTotalSize;
			case TYPE_CATEGORY_18:
				return type18TotalSize;
			case TYPE_CATEGORY_7:
				return type7TotalSize;
			case TYPE_CATEGORY_16:
				return type16TotalSize;
			case TYPE_CATEGORY_15:
				return type15TotalSize;
			case TYPE_SMALLAPP_CACHE:
				return smallappTotalSize;
			case TYPE_FACE_CACHE:
				return faceTotalSize;
			case TYPE_FACE_COVER:
				return faceCoverTotalSize;
			default:
				return 0;
		}
	}
	/**
	 * Lets a fragment overwrite a category total. The summary is redrawn only when getScanState
	 * reports that category finished; refreshSelectionUi then recomputes totalSize from the quick
	 * totals before the big number is drawn.
	 */
	public void setChirdFragmentTotalSize(int type,long size){
		switch (type) {
			case TYPE_HEAD_IMAGE_CACHE:
				headImageTotalSize=size;
				break;
			case TYPE_DEEP_CLEAN:
				type10TotalSize=size;
				break;
			case TYPE_FRIEND_CACHE:
				friendTotalSize=size;
				break;
			case TYPE_CATEGORY_18:
				type18TotalSize=size;
				break;
			case TYPE_CATEGORY_7:
				type7TotalSize=size;
				break;
			case TYPE_CATEGORY_16:
				type16TotalSize=size;
				break;
			case TYPE_CATEGORY_15:
				type15TotalSize=size;
				break;
			case TYPE_SMALLAPP_CACHE:
				smallappTotalSize=size;
				break;
			case TYPE_FACE_CACHE:
				faceTotalSize=size;
				break;
			case TYPE_FACE_COVER:
				faceCoverTotalSize=size;
				break;
		}
		if (getScanState(type)) {
			refreshSelectionUi();
			changeSize2String(bigNumText, unitText, totalSize);
		}
	}
	/**
	 * Selected item count by category; unknown codes give 0.
	 */
	public long getChirdFragmentSelectNum(int type){
		switch (type) {
			case TYPE_HEAD_IMAGE_CACHE:
				return headImageSelectedNum;
			case TYPE_DEEP_CLEAN:
				return type10SelectedNum;
			case TYPE_FRIEND_CACHE:
				return friendSelectedNum;
			case TYPE_CATEGORY_18:
				return type18SelectedNum;
			case TYPE_CATEGORY_7:
				return type7SelectedNum;
			case TYPE_CATEGORY_16:
				return type16SelectedNum;
			case TYPE_CATEGORY_15:
				return type15SelectedNum;
			case TYPE_SMALLAPP_CACHE:
				return smallappSelectedNum;
			case TYPE_FACE_CACHE:
				return faceSelectedNum;
			case TYPE_FACE_COVER:
				return faceCoverSelectedNum;
			default:
				return 0;
		}
	}
	/**
	 * Count setter; redraws under the same getScanState rule as the size setter.
	 */
	public void setChirdFragmentSelectNum(int type,long selectNum) {
		switch (type) {
			case TYPE_HEAD_IMAGE_CACHE:
				headImageSelectedNum=selectNum;
				break;
			case TYPE_DEEP_CLEAN:
				type10SelectedNum=selectNum;
				break;
			case TYPE_FRIEND_CACHE:
				friendSelectedNum=selectNum;
				break;
			case TYPE_CATEGORY_18:
				type18SelectedNum=selectNum;
				break;
			case TYPE_CATEGORY_7:
				type7SelectedNum=selectNum;
				break;
			case TYPE_CATEGORY_16:
				type16SelectedNum=selectNum;
				break;
			case TYPE_CATEGORY_15:
				type15SelectedNum=selectNum;
				break;
			case TYPE_SMALLAPP_CACHE:
				smallappSelectedNum=selectNum;
				break;
			case TYPE_FACE_CACHE:
				faceSelectedNum=selectNum;
				break;
			case TYPE_FACE_COVER:
				faceCoverSelectedNum=selectNum;
				break;
		}
		if (getScanState(type)) {
			refreshSelectionUi();
			changeSize2String(bigNumText, unitText, totalSize);
		}
	}
	/**
	 * Selected byte size by category; unknown codes give 0.
	 */
	public long getChirdFragmentSelectSize(int type){
		switch (type) {
			case TYPE_HEAD_IMAGE_CACHE:
				return headImageSelectedSize;
			case TYPE_DEEP_CLEAN:
				return type10SelectedSize;
			case TYPE_FRIEND_CACHE:
				return friendSelectedSize;
			case TYPE_CATEGORY_18:
				return type18SelectedSize;
			case TYPE_CATEGORY_7:
				return type7SelectedSize;
			case TYPE_CATEGORY_16:
				return type16SelectedSize;
			case TYPE_CATEGORY_15:
				return type15SelectedSize;
			case TYPE_SMALLAPP_CACHE:
				return smallappSelectedSize;
			case TYPE_FACE_CACHE:
				return faceSelectedSize;
			case TYPE_FACE_COVER:
				return faceCoverSelectedSize;
			default:
				return 0;
		}
	}
	/**
	 * Selected-size setter; for quick categories the new value flows into selectedTotalSize and
	 * the button label on the next refreshSelectionUi.
	 */
	public void setChirdFragmentSelectSize(int type,long selectedSize) {
		switch (type) {
			case TYPE_HEAD_IMAGE_CACHE:
				headImageSelectedSize=selectedSize;
				break;
			case TYPE_DEEP_CLEAN:
				type10SelectedSize=selectedSize;
				break;
			case TYPE_FRIEND_CACHE:
				friendSelectedSize=selectedSize;
				break;
			case TYPE_CATEGORY_18:
				type18SelectedSize=selectedSize;
				break;
			case TYPE_CATEGORY_7:
				type7SelectedSize=selectedSize;
				break;
			case TYPE_CATEGORY_16:
				type16SelectedSize=selectedSize;
				break;
			case TYPE_CATEGORY_15:
				type15SelectedSize=selectedSize;
				break;
			case TYPE_SMALLAPP_CACHE:
				smallappSelectedSize=selectedSize;
				break;
			case TYPE_FACE_CACHE:
				faceSelectedSize=selectedSize;
				break;
			case TYPE_FACE_COVER:
				faceCoverSelectedSize=selectedSize;
				break;
		}
		if (getScanState(type)) {
			refreshSelectionUi();
			changeSize2String(bigNumText, unitText, totalSize);
		}
	}
	/**
	 * Back presses are routed through onKeyDown instead, so this keeps no state.
	 */
	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {

	}
	/**
	 * The deep-only modes use the default back behaviour; a visible fragment is closed and the
	 * press consumed, with a redraw once both scans are done; otherwise the popup may consume the
	 * press, and shortcut launches start the main activity before the default back behaviour runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if("finishActivity".equals(comeFrom)||"bigGarbageFragment".equals(comeFrom)){
				return super.onKeyDown(keyCode, event);
			}
			if (fragmentContainer.getVisibility() == View.VISIBLE) {
				closeFragment(currentFragment);
				if (easyScanDone&&deepScanDone) {
					refreshSelectionUi();
				}
				return true;
			}else {
				if("clean_comefrom_desk_wxclean_shortcust".equals(comeFrom)){
					if (AppUtil.showPopupWindow(CleanWxClearNewActivity.this,2)) {
						return true;
					}
					startActivity(new Intent(CleanWxClearNewActivity.this, FragmentViewPagerMainActivity.class));
					overridePendingTransition(0, 0);
				}else {
					Logger.i(Logger.TAG, "xiaoming", "CleanWxClearNewActivity---onKeyDown --1941-- ");
					if (AppUtil.showPopupWindow(CleanWxClearNewActivity.this,2)) {
						Logger.i(Logger.TAG, "xiaoming", "CleanWxClearNewActivity---onKeyDown --1943-- ");
						return true;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Lowering activityAlive first stops scan walks and drops further found-item messages. A zero
	 * quick total also zeroes the stored overall total.
	 */
	@Override
	public void finish() {
		activityAlive=false;
		if (totalSize==0) {
			PrefsCleanUtil.getInstance().putLong("clean_wx_total_size",0);
		}
		super.finish();
	}

	/**
	 * Sorts in place on the main thread; the fragments hold the same list objects, so they see the
	 * new order on their next refresh.
	 */
	private void sortByTime(List<CleanWxClearInfo> list) {

		try {
			Collections.sort(list, new Comparator<CleanWxClearInfo>() {
				@Override
				public int compare(CleanWxClearInfo apk1, CleanWxClearInfo apk2) {
					long time1 = apk1.getTime();
					long time2 = apk2.getTime();
					// Checked entries are compared as Long.MAX_VALUE instead of their time, so
					// they rank ahead of unchecked ones.
					// Everything else sorts newest first. Exceptions from the sort are only
					// logged.
					if(apk2.isChecked()) {
						time2 = Long.MAX_VALUE;
					}

					if (apk1.isChecked()) {
						time1 = Long.MAX_VALUE;
					}

					return (time1 < time2 ? 1 : (time1 == time2 ? 0 : -1));
				}
			});
		} catch (Exception e) {
			Logger.i(Logger.TAG, "xiaoming", "sortList---sort  " + e.toString());
		}
	}
	/**
	 * Holds the activity weakly so a queued scan message does not keep a destroyed screen alive;
	 * messages arriving after the activity is collected are dropped.
	 */
	static class ActivityHandler extends Handler{
		WeakReference<CleanWxClearNewActivity> activityReference;

		private ActivityHandler(CleanWxClearNewActivity activity) {
			this.activityReference= new WeakReference<>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			CleanWxClearNewActivity activity = activityReference.get();
			if (activity != null) {
				activity.handleScanMessage(msg);
			}
		}
	}
	/**
	 * Dispatch for handler messages: 1 deep scan done, 2 quick scan done, 3 redraw the big number,
	 * 4 open the no-garbage screen, 5 show the app's storage use, 10 one scanned file, 11 one
	 * category finished.
	 */
	private void handleScanMessage(Message msg) {
		switch (msg.what){
			case 1:
				handleDeepScanDone();
				break;
			case 2:
				handleScanDone();
				break;
			case 3:
				changeSize2String(bigNumText, unitText, totalSize);
				break;
			case 4:
				// Without network the screen stays open in its empty state.
				if(NetworkUtil.hasNetWork()){
					UmengReporter.onEvent(CleanWxClearNewActivity.this, "clean_wxclean_zero_show");
					Intent intent = new Intent(CleanWxClearNewActivity.this, CleanNoGarbageAnimActivity.class);
					intent.putExtra("clean_content", "clean_content_wxClean");
					startActivity(intent);
					finish();
				}
				break;
			case 5:
				if(msg.obj!=null){
					Long weChatCache=(Long)msg.obj;
					if(weChatCache>0){
						//显示微信占用的存储
						topButtonText.setText("微信占用"+AppUtil.formetFileSize(weChatCache, false)+"手机存储");
					}
				}
				break;
			case 10://扫描到单个文件
				handleFoundItem(msg);
				break;
			case 11://某一类型扫描完成
				handleScanTypeDone(msg);
				break;
			default:
				break;
		}
	}
}
