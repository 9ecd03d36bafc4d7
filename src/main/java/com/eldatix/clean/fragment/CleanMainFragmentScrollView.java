/*
 * Runs the cleaner's home page: it binds the header scan circle, the main button and the entry
 * rows, colours them from stored preference values, and sends taps to the cleaning, chat, video,
 * notification and market screens. A garbage scan goes through GarbageScanController, whose
 * callbacks copyDbFileComplete, increaseSize and scanOver post messages to MainHandler, so
 * dispatchMessage updates the size text and button on the main thread; the main button's text is
 * the scan state that onClick switches on. A server-fed floating icon rotates through its icon
 * list, with the current position kept both in floatIconIndex and in the preference "icon_ad",
 * while top-bar native ads, a business icon and a market entry appear according to preference
 * switches. EventBus events from other screens reset or resync the garbage state, so initData
 * registers and onDestroy unregisters, and initView must run before anything sends to mHandler.
 */
package com.eldatix.clean.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanAppMarketActivity;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleanNoNetCleanFinishActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.activity.CleanNotifyCleanFirstActivity;
import com.eldatix.clean.activity.CleanNotifySetting;
import com.eldatix.clean.activity.CleanOnlyShortVideoActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.activity.CleanScanGarbageNewActivity;
import com.eldatix.clean.activity.CleanScanResultListActivity;
import com.eldatix.clean.activity.CleanWxClearNewActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdShowCallback;
import com.eldatix.clean.adhelper.CleanDoneAdHelper;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.cleandone.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.controler.CleanProgressCallback;
import com.eldatix.clean.controler.GarbageScanController;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.FreeMomeryInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.ReportInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanShortVideoUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainScanCircleView;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.toutiao.R;
import com.eldatix.toutiao.wxapi.NotifyCleanService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, AdShowCallback, CleanProgressCallback, QueryFileUtil.ScanFileListener, BounceZoomScrollView.reBackScrollState {
	/**
	 * Last memory use percentage read from the preference "clean_memory_record"; a value of 0 or
	 * below leaves the accelerate row text untouched in both refresh methods.
	 */
	private int memoryPercent;
	/**
	 * Wall-clock start of the current scan, set on the scan tap; msgScanOver stores and reports
	 * now minus this value as the scan duration.
	 */
	private long scanStartTime;
	/**
	 * False until the first in-page scan. The first tap goes through startScan, which creates
	 * garbageManager; later taps reuse it and zero both size counters before restarting from
	 * copyDbFile.
	 */
	private boolean scanStarted = false;
	/**
	 * Status level behind the header icon: 0 plain green, 1 red trash, 2 green tick after a clean,
	 * 3 red phone after three or more days without cleaning. The clean tap picks its analytics
	 * event from it, and level 0 sends none.
	 */
	private int garbageLevel = 0;
	/**
	 * Set when the user taps stop during a scan and cleared when cleaning begins; while set,
	 * increaseSize stops the circle animation once more than 5 MB has been found.
	 */
	private boolean stopRequested = false;
	/**
	 * Set as the layout id is handed out in getContentViewId; lazyLoad checks it before marking
	 * the page loaded.
	 */
	private boolean contentInited = false;
	private String comeFrom;
	private LinearLayout adContainer;
	private ImageView adIcon,qqDot,wxDot;
	private TextView adTipText;
	private RelativeLayout adLayout,cleanLayout,funLayout,pageNumberLayout,appMarketLayout,marketLayout, mainAllLayout, bottomMessageLayout, popLayout;
	private TextView garbageSizeText, garbageUnitText, garbageDetailText, accelerateText, qqText, wxText, videoText,mainButtonText,funTitleText,funContentText;
	private ImageView accelerateIcon, qqIcon, wxIcon, bigVideoIcon, cleanIcon, notifyIcon, calendarIcon, waveIcon, cleanStatusIcon,funIcon,businessIcon,appMarketIcon,marketIcon;
	/**
	 * Two URL entries fetched by loadUrlAds on a worker thread: webAdX fills and drives the fun
	 * row, webAdY the app market row. Both stay null while there is no network.
	 */
	private UrlAdInfo.ApkListBean webAdX;
	private UrlAdInfo.ApkListBean webAdY;
	private CleanMainScanCircleView scanCircleView;
	/**
	 * Created on the first in-page scan. The event handlers and the detail tap read its
	 * garbageList, so they depend on a scan having run in this page.
	 */
	public GarbageScanController garbageManager;
	private BusinessAdController businessAdControl;
	/**
	 * Bytes found by the current scan, shown in the header. totalGarbageSize grows with it but
	 * also shrinks through reduceSize, and it is the total handed to the detail list.
	 */
	private long garbageSize,totalGarbageSize;
	private RelativeLayout scanGarbageLayout;
	/**
	 * Position of the native ad shown from a returned list; nothing here changes it, so the first
	 * ad of the list is used.
	 */
	private int adIndex = 0;
	private TextView dayNumText,businessText,cleanStatusText,appMarketTitleText,appMarketContentText;
	private LinearLayout businessLayout;
	private boolean hasLoaded = false;
	CleanFloatMoveView floatMoveView;
	private ImageView popArrowIcon;
	private int screenHeight;
	private int screenWidth;
	private RelativeLayout.LayoutParams floatLayoutParams;
	/**
	 * Latest floating-icon response, or null when it held no icons; click handling returns early
	 * while it is null.
	 */
	ADFloatInfo floatAdInfo;
	private ProgressDialog waitDialog;
	MainHandler mHandler;
	private DialogWithTitle titleDialog;
	/**
	 * floatIconIndex captured when the download dialog opens, so confirming downloads that icon
	 * even if the rotation has moved on in the meantime.
	 */
	private int dialogIconIndex;
	/**
	 * Server flags, true when the response field is 1: clickReload moves the floating icon to the
	 * next entry after a tap, initReload moves it when the page comes back without a tap.
	 * toggleFloatIcon applies both rules.
	 */
	private boolean clickReload;
	private boolean initReload;
	/**
	 * Position of the floating icon in floatAdInfo's list; it is kept in step with the preference
	 * "icon_ad", and most readers take the preference value as the source.
	 */
	int floatIconIndex = 0;
	boolean floatFlag = false;
	private ImageView shortVideoIcon;
    /**
     * Created lazily by changeSize2String and reused for each size update during a scan.
     */
    DecimalFormat formatOneDecimal;
    DecimalFormat formatTwoDecimal;
    /**
     * what codes for MainHandler messages; dispatchMessage switches on them, so the values must
     * stay distinct.
     */
    private final int msgSizeIncrease = 20;
	private final int msgScanOver = 21;
	private final int msgCopyDbDone = 22;
	private final int msgShowViews = 23;
    private final int msgHideMemoryHint = 24;
	private final int msgFloatIcon = 32;
	private final int msgMarketUpdate = 25;
	private final int msgDismissDialog = 35;



	/**
	 * Marks contentInited as the layout id is handed out, which lazyLoad checks before setting
	 * hasLoaded.
	 */
	@Override
	public int getContentViewId() {
        contentInited = true;
		return R.layout.fragment_main_srcollview;
	}

	/**
	 * Binds the views and click listeners, starts the server data load unless the arguments forbid
	 * it, and posts the preference-driven layout work to the decor view so it runs on the main
	 * thread after initView has returned.
	 */
	@Override
	public void initView() {
		// Created first: initReqServiceData, the posted runnable, the refresh methods and the
		// floating-icon code all send messages to it.
		mHandler = new MainHandler(this);
		shortVideoIcon=obtainView(R.id.item_shortvideo_img);
		BounceZoomScrollView bounceZoomScrollView = this.obtainView(R.id.bzsv_main);
		this.mainAllLayout = (RelativeLayout) this.obtainView(R.id.rl_clean_mainpage_all);
		RelativeLayout topLayout = this.obtainView(R.id.rl_main_top);
		scanGarbageLayout = (RelativeLayout) this.obtainView(R.id.scan_garbage_btn);
		marketLayout = (RelativeLayout) this.obtainView(R.id.rl_market);
		marketIcon = (ImageView) this.obtainView(R.id.cleanapp_iv_market);
		RelativeLayout accelerateLayout = (RelativeLayout) this.obtainView(R.id.rl_item_main_content_accelerate);
		accelerateText = (TextView) this.obtainView(R.id.tv_item_main_content_accelerate);
		this.businessLayout = this.obtainView(R.id.ll_business);
		accelerateIcon = (ImageView) this.obtainView(R.id.iv_item_main_pic_accelerate);
		wxIcon = (ImageView) this.obtainView(R.id.iv_item_main_pic_wx);
		qqIcon = (ImageView) this.obtainView(R.id.iv_item_main_pic_qq);
		bigVideoIcon = (ImageView) this.obtainView(R.id.iv_item_main_pic_big);
		cleanIcon = (ImageView) this.obtainView(R.id.iv_item_main_pic_clean);
		RelativeLayout bigLayout = (RelativeLayout) this.obtainView(R.id.rl_item_main_content_big);
		cleanLayout = (RelativeLayout) this.obtainView(R.id.rl_item_main_content_clean);
		wxText = (TextView) this.obtainView(R.id.tv_item_main_content_wx);
		qqText = (TextView) this.obtainView(R.id.tv_item_main_content_qq);
		videoText = (TextView) this.obtainView(R.id.tv_item_main_content_big);
		funLayout = (RelativeLayout) this.obtainView(R.id.rl_item_main_content_fun);
		RelativeLayout notifyCleanLayout = (RelativeLayout) this.obtainView(R.id.rl_item_main_content_notify_clean);
		View notifyTopHintView = this.obtainView(R.id.v_notify_top_hint);
		funIcon = (ImageView) this.obtainView(R.id.iv_item_main_pic_fun);
		funTitleText = (TextView) this.obtainView(R.id.tv_item_main_title_fun);
		funContentText = (TextView) this.obtainView(R.id.tv_item_main_content_fun);
		RelativeLayout wxLayout = (RelativeLayout) this.obtainView(R.id.rl_item_main_content_wx);
		RelativeLayout qqLayout = (RelativeLayout) this.obtainView(R.id.rl_item_main_content_qq);
		wxDot = (ImageView) this.obtainView(R.id.item_wx_dot);
		qqDot = (ImageView) this.obtainView(R.id.item_qq_dot);
		mainButtonText = (TextView) this.obtainView(R.id.tv_main_btn_text);
		appMarketLayout = (RelativeLayout) this.obtainView(R.id.rl_item_main_content_app);
		dayNumText = (TextView) this.obtainView(R.id.tv_main_bottom_day_num);
		appMarketIcon = (ImageView) this.obtainView(R.id.iv_item_main_pic_app);
		appMarketTitleText = (TextView) this.obtainView(R.id.tv_item_main_title_app);
		appMarketContentText = (TextView) this.obtainView(R.id.tv_item_main_content_app);
		pageNumberLayout = (RelativeLayout) this.obtainView(R.id.rl_main_page_number);
		garbageSizeText = (TextView) this.obtainView(R.id.scan_garbagesize_tv);
		garbageUnitText = (TextView) this.obtainView(R.id.scan_garbagemb_tv);
		garbageDetailText = (TextView) this.obtainView(R.id.scan_garbage_detail_tv);
		calendarIcon = (ImageView) this.obtainView(R.id.iv_bottom_calendar);
		waveIcon = (ImageView) this.obtainView(R.id.iv_bottom_wave);
		notifyIcon = (ImageView) this.obtainView(R.id.iv_item_main_pic_notify_clean);
		cleanStatusIcon = (ImageView) this.obtainView(R.id.clean_garbage_img);
		cleanStatusText = this.obtainView(R.id.clean_garbage_tv1);
		scanCircleView = (CleanMainScanCircleView) this.obtainView(R.id.rl_main_top_change_bg);
		adIcon = (ImageView) this.obtainView(R.id.cleanapp_iv_ad);
		adLayout = (RelativeLayout) this.obtainView(R.id.cleanapp_iv_ad_rlyt);
		adContainer = this.obtainView(R.id.rl_ad);
		adTipText = this.obtainView(R.id.news_summary_ad);
		pageNumberLayout.setOnClickListener(this);
		garbageDetailText.setOnClickListener(this);
		this.scanGarbageLayout.setOnClickListener(this);
		bigLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		this.marketLayout.setOnClickListener(this);
		accelerateLayout.setOnClickListener(this);
		cleanLayout.setOnClickListener(this);
		this.funLayout.setOnClickListener(this);
		businessLayout.setOnClickListener(this);
		businessText = this.obtainView(R.id.tv_main_business);
		businessIcon = this.obtainView(R.id.iv_main_business);
		this.cleanStatusIcon.setOnClickListener(this);
		notifyCleanLayout.setOnClickListener(this);
		appMarketLayout.setOnClickListener(this);
		bounceZoomScrollView.setDropRlView(topLayout);
		// The notification-clean row and its hint are hidden below API 18, the level that
		// introduced the notification listener service.
		if (Build.VERSION.SDK_INT < 18) {
			notifyCleanLayout.setVisibility(View.GONE);
			notifyTopHintView.setVisibility(View.GONE);
		}
		// Until the user accepts the agreement the main screen says is_allow_init_data false, and
		// the server data waits for allowInitData and initReqServiceData.
		if (getArguments() == null || getArguments().getBoolean("is_allow_init_data", true)) {
			initReqServiceData();
		}
		// The button starts green; scan results and header events later switch it to yellow or
		// red.
		this.mainButtonText.setBackgroundResource(R.drawable.clean_new_main_page_btn_green);
		ImageHelper.setSoftDrawable(getActivity(),this.calendarIcon,R.drawable.clean_new_main_page_calendar);
		ImageHelper.setSoftDrawable(getActivity(),this.waveIcon,R.drawable.clean_new_main_page_bottom_wave);
		ImageHelper.setSoftDrawable(getActivity(),this.accelerateIcon,R.drawable.clean_new_main_page_fast_black);
		ImageHelper.setSoftDrawable(getActivity(),this.wxIcon,R.drawable.clean_new_main_page_wechat_black);
		ImageHelper.setSoftDrawable(getActivity(),this.qqIcon,R.drawable.clean_new_main_page_qq_black);
		ImageHelper.setSoftDrawable(getActivity(),this.bigVideoIcon,R.drawable.clean_new_main_page_video_black);
		ImageHelper.setSoftDrawable(getActivity(),this.notifyIcon,R.drawable.clean_new_main_page_notify_black);
		ImageHelper.setSoftDrawable(getActivity(),this.cleanIcon,R.drawable.clean_new_main_page_app_manager_black);
		ImageHelper.setSoftDrawable(getActivity(),funIcon,R.drawable.clean_new_main_page_game);
		// Kept across repeated initView calls; onDestroy drops the reference.
		if (businessAdControl==null){
			businessAdControl = new BusinessAdController();
		}
		getActivity().getWindow().getDecorView().post(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				// Days since first launch by day number; the preference default is now, so a first
				// launch gives 0 and shows 1. Example: first opened on day 100, today day 102, so
				// numDays is 2 and the text reads 3. A negative result, as after a clock change,
				// shows 0.
				final int numDays = TimeUtil.getTimeByDay() - TimeUtil.changeTimeToDay(PrefsCleanUtil.getInstance().getLong("clean_first_open_app", System.currentTimeMillis()));
				if(numDays<0){
					dayNumText.setText("0");
				}else{
					dayNumText.setText((numDays + 1)+ "");
				}

				// The qq red dot stays until the qq row is tapped, which stores first_qq as false
				// and hides it.
				if(PrefsCleanUtil.getInstance().getBoolean("first_qq",true)){
					qqDot.setVisibility(View.VISIBLE);
				}
				if (PrefsCleanUtil.getInstance().getBoolean("clean_main_app_uninstall", true)){
					cleanLayout.setVisibility(View.VISIBLE);
				}
				if (!PrefsCleanUtil.getInstance().getBoolean("clean_main_fun", false)){
					funLayout.setVisibility(View.GONE);
				}

				// With the top-bar ad switch on, the ad replaces the market icon; AdController
				// answers through IsADShow and then the request callbacks, which call showAdView.
				if(PrefsCleanUtil.getInstance().getBoolean("clean_main_ad_switch", false)) {
					adContainer.setVisibility(View.VISIBLE);
					marketLayout.setVisibility(View.GONE);
					marketIcon.setVisibility(View.GONE);
					AdController.getInstance().isShowAd("clean_main_topbar_ad", null, CleanMainFragmentScrollView.this);
                }else {
					adContainer.setVisibility(View.GONE);


					//市场icon开关控制
					if (!PrefsCleanUtil.getInstance().getBoolean("clean_main_marketicon_switch", false)) {
                        marketLayout.setVisibility(View.GONE);
						marketIcon.setVisibility(View.GONE);
						//市场icon关闭后 请求业务icon广告
						requestBusinessAd();
					}else{
						mHandler.sendEmptyMessageDelayed(msgShowViews, 1500);
					}

				}

				// The fun row is decided again when webAdX already has a path URL, following the
				// clean_main_fun switch.
				if(webAdX!=null&&!TextUtils.isEmpty(webAdX.getPathurl())){
					if (!PrefsCleanUtil.getInstance().getBoolean("clean_main_fun", false)){
						funLayout.setVisibility(View.GONE);
					}else{
						funLayout.setVisibility(View.VISIBLE);
					}
				}

				Logger.i(Logger.TAG,"corvin","CleanMainFragmentScrollView---run ---- "+1);
				// The float ad request is made before the view is built; the view then gets its
				// listeners before updateFloatVisibility applies the closed-for-today rule.
				requestFloatAd();
				initFloatView();

				setupFloatListeners();
				updateFloatVisibility();
			}
		});
	}

	/**
	 * Builds the 60 dp floating icon and adds it to the root layout at the right edge, a third of
	 * the way down, after resetting the stored icon position to 0. Example: on a 1080 px wide
	 * screen at density 3, 60 dp is 180 px, so the left margin is 900 px.
	 */
	private void initFloatView() {
		Logger.i(Logger.TAG,"corvin","CleanMainFragmentScrollView---initFADView ---- ");
		PrefsCleanUtil.getInstance().putInt("icon_ad",0);
		//创建FADIcon
		floatMoveView = new CleanFloatMoveView(getActivity());
		floatMoveView.requestFocus(0);
		//创建FADIcon的layoutParams
		int dimen = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 60);
		floatLayoutParams = new RelativeLayout.LayoutParams(dimen,dimen);
		//获取屏幕宽高
		screenHeight = CleanAppApplication.getMetrics().heightPixels;
		screenWidth = CleanAppApplication.getMetrics().widthPixels;
		floatLayoutParams.setMargins(screenWidth-dimen,screenHeight/3,0,0);
		floatMoveView.setLayoutParams(floatLayoutParams);
		mainAllLayout.addView(floatMoveView);

	}


	/**
	 *  FADIcon显示的逻辑
	 */
	private void updateFloatVisibility() {
		// Visible just when today's day number is later than the day stored by the close button,
		// so a closed icon stays hidden for the rest of that day and comes back on a later day.
		if (TimeUtil.getTimeByDay() >TimeUtil.changeTimeToDay(PrefsCleanUtil.getInstance().getLong(Constants.MOVE_AD+"day_long"))){
			floatMoveView.setVisibility(View.VISIBLE);
		}else{
			floatMoveView.setVisibility(View.GONE);
		}
	}

	/**
	 * Acts on a tapped type-1 floating icon. A mini program entry launches by its id through the
	 * WeChat API; an entry needing login without a stored user detail starts the chat-app login,
	 * with a wait dialog that msgDismissDialog closes after 5 seconds, or a toast when the app is
	 * missing; otherwise the icon's web URL opens in an external browser for link type 1 or in
	 * CleanBrowserActivity.
	 */
	private void openFloatAction(final int linkType, final Context context, final ADFloatInfo.IconListBean.WeChatAppletBean appl, final CleanSelfUserInfo userInfo, final int isNeedLogin) {
		if (appl != null) {
			IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			req.userName = appl.getAppID(); // 填小程序原始id
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 发布版
			api.sendReq(req);
		} else {
			if (isNeedLogin == 1 && (userInfo == null || userInfo != null && userInfo.getDetail() == null)) {
				AppUtil.send2wx(context);
				if (AppUtil.hasInstalled(context, "com.tencent.mm")) {
					waitDialog = ProgressDialog.show(context, null, context.getString(R.string.clean_getwx_login), true);
					mHandler.sendEmptyMessageDelayed(msgDismissDialog, 5000);
				} else {
					Toast.makeText(context, context.getString(R.string.clean_no_wx_fail), Toast.LENGTH_SHORT).show();
				}

			} else {
				if (linkType == 1) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					//设置跳转的网址
					intent.setData(Uri.parse(floatAdInfo.getIconList().get(floatIconIndex).getWebUrl()));
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), CleanBrowserActivity.class);
					intent.putExtra("webView", floatAdInfo.getIconList().get(floatIconIndex).getWebUrl());
					startActivity(intent);
				}
			}
		}
        // A tap statistic follows each branch. Type 5 is the value sent from tap paths here, while
        // type 7 is sent from the paths that put an icon on screen.
        HttpClientController.sendStatistics(floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), floatAdInfo.getIconList().get(floatIconIndex).getIconName(),
                floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), floatAdInfo.getIconList().get(floatIconIndex).getClassCode(), 5, (floatAdInfo.getIconList().get(floatIconIndex).getId()) + "", 0);
	}


	/**
	 * FADIcon 的点击、长按、关闭按钮的监听事件
	 */
	private void setupFloatListeners() {

		// A long press shows the close mark; the next plain tap hides it instead of opening the
		// icon.
		floatMoveView.setOnlongclick(new CleanFloatMoveView.OnLongClickListenner() {
			@Override
			public void isShowCancel(boolean isShow) {
				floatMoveView.setShowCancel(true);

			}
		});

		floatMoveView.setOnclickListenner(new CleanFloatMoveView.OnclickIcomClickListenner() {
			@Override
			public void doSomething(boolean isShow) {
				// Marks a tap so the next onResume rotates the icon by the clickReload rule rather
				// than initReload.
				floatClicked = true;
				if (floatMoveView.isShowCancel()) {
					floatMoveView.setShowCancel(false);
				} else {
					if (floatAdInfo == null || floatAdInfo.getIconList() == null || floatAdInfo.getIconList().size() == 0) {
						return;
					}
					// The position comes from the preference, which initFloatView, requestFloatAd
					// and the rotation code keep up to date.
					floatIconIndex = PrefsCleanUtil.getInstance().getInt("icon_ad", 0);
					int iconType = floatAdInfo.getIconList().get(floatIconIndex).getIconType();
					final int linkType = floatAdInfo.getIconList().get(floatIconIndex).getLinkType();
					final int isNeedLogin = floatAdInfo.getIconList().get(floatIconIndex).getIsNeedLogin();
					CleanSelfUserInfo userInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
					final ADFloatInfo.IconListBean.WeChatAppletBean appl = floatAdInfo.getIconList().get(floatIconIndex).getWeChatApplet();
					// Type 1 opens a link or mini program, type 3 downloads an APK; other types
					// are ignored.
					switch (iconType) {
						case 1:

							openFloatAction(linkType, getActivity(), appl, userInfo ,isNeedLogin);

							break;
						// On Wi-Fi the APK download starts at once; otherwise a confirm dialog
						// asks first, and its sure button downloads the icon saved in
						// dialogIconIndex.
						case 3:
							//开始下载并安装apk
							if(NetworkUtil.isWifi()) {
								new SelfPushView().startDownload(floatAdInfo.getIconList().get(floatIconIndex).getDownUrl(),
										floatAdInfo.getIconList().get(floatIconIndex).getApkName(),
										floatAdInfo.getIconList().get(floatIconIndex).getPackName(),
										floatAdInfo.getIconList().get(floatIconIndex).getIcon(),
										floatAdInfo.getIconList().get(floatIconIndex).getVerName(),
										floatAdInfo.getIconList().get(floatIconIndex).getVerCode(),
										floatAdInfo.getIconList().get(floatIconIndex).getClassCode(),
										floatAdInfo.getIconList().get(floatIconIndex).getPageKey());
								// Cleared on this path, so the next onResume applies the
								// initReload rule instead of clickReload.
								floatClicked=false;
							}else{
								// The dialog is built once and reused; its title and content text
								// are set again for each icon.
								if(titleDialog == null){
									titleDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
										@Override
										public void sure() {
											new SelfPushView().startDownload(floatAdInfo.getIconList().get(dialogIconIndex).getDownUrl(),
													floatAdInfo.getIconList().get(dialogIconIndex).getApkName(),
													floatAdInfo.getIconList().get(dialogIconIndex).getPackName(),
													floatAdInfo.getIconList().get(dialogIconIndex).getIcon(),
													floatAdInfo.getIconList().get(dialogIconIndex).getVerName(),
													floatAdInfo.getIconList().get(dialogIconIndex).getVerCode(),
													floatAdInfo.getIconList().get(dialogIconIndex).getClassCode(),
													floatAdInfo.getIconList().get(dialogIconIndex).getPageKey());
										}
										@Override
										public void cancel() {
											titleDialog.dismiss();
										}
									});
								}
								dialogIconIndex = floatIconIndex;
								titleDialog.setDialogTitle(getString(R.string.clean_download_prompt));
								titleDialog.setDialogContent(String.format(getString(R.string.clean_download_content),floatAdInfo.getIconList().get(floatIconIndex).getApkName()));
								titleDialog.setCancelable(false);
								titleDialog.show();
							}
							HttpClientController.sendStatistics(floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), floatAdInfo.getIconList().get(floatIconIndex).getIconName(),
									floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), floatAdInfo.getIconList().get(floatIconIndex).getClassCode(), 5, (floatAdInfo.getIconList().get(floatIconIndex).getId()) + "", 0);
							// With clickReload the position moves on after a tap and wraps at the
							// end. Example: three icons at position 2 become 3, which wraps to 0,
							// and 0 is stored; an exposure statistic goes out for the new icon.
							if (floatAdInfo != null && clickReload) {
								floatIconIndex = floatIconIndex + 1;

								if (floatIconIndex >= floatAdInfo.getIconList().size()) {
									floatIconIndex = 0;
									PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
								} else {
									PrefsCleanUtil.getInstance().putInt("icon_ad", floatIconIndex);
								}

								HttpClientController.sendStatistics(floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), floatAdInfo.getIconList().get(floatIconIndex).getIconName(),
										floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), floatAdInfo.getIconList().get(floatIconIndex).getClassCode(), 7, (floatAdInfo.getIconList().get(floatIconIndex).getId()) + "", 0);
								// The worker sleeps 3 seconds, then posts msgFloatIcon with a
								// further 3-second delay, so the next icon's image appears about 6
								// seconds after the tap.
								final TimerTask delayTask = new TimerTask() {

									@Override
									public void run() {
										try {
											Thread.sleep(3 * 1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										mHandler.sendEmptyMessageDelayed(msgFloatIcon, 3000);
									}
								};
								ThreadTaskUtil.executeNormalTask(delayTask);
								break;
							} else if (floatAdInfo != null && !clickReload) {
								if (floatIconIndex >= floatAdInfo.getIconList().size()) {
									floatIconIndex = 0;
									PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
								} else {
									PrefsCleanUtil.getInstance().putInt("icon_ad", floatIconIndex);
								}

								HttpClientController.sendStatistics(floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), floatAdInfo.getIconList().get(floatIconIndex).getIconName(),
										floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), floatAdInfo.getIconList().get(floatIconIndex).getClassCode(), 7, (floatAdInfo.getIconList().get(floatIconIndex).getId()) + "", 0);

							}
							break;
						default:
							break;
					}

				}

			}
		});
		// Closing hides the icon and stores the time; updateFloatVisibility compares that time's
		// day number with today's on the next initView.
		floatMoveView.setxIconClickListenner(new CleanFloatMoveView.XIconClickListenner() {
			@Override
			public void xIconClick() {
				UmengReporter.onEvent(getActivity(), "clean_homepage_movead_close_click");
				floatMoveView.setVisibility(View.GONE);


				long time = System.currentTimeMillis();
				PrefsCleanUtil.getInstance().putLong(Constants.MOVE_AD+"day_long", time);
			}
		});
		// Passes the icon's focus state to the host activity; the cast requires this fragment to
		// sit in FragmentViewPagerMainActivity.
		floatMoveView.setmFocusListenner(new CleanFloatMoveView.FocusListenner() {
			@Override
			public void focusenable(boolean enable) {
				((FragmentViewPagerMainActivity)getActivity()).setmViewPagerFocusListenner(enable);
			}
		});
	}

	/**
	 * firstResume is cleared by the first onResume. hasPaused is set in onPause and consumed by
	 * the next visible onResume or setUserVisibleHint; floatClicked is consumed by the next
	 * onResume.
	 */
	private boolean firstResume = true;
	boolean hasPaused=false;
	private boolean floatClicked=false;
	/**
	 * Fetches the floating-icon list and prepares it: an empty answer clears floatAdInfo,
	 * otherwise the reload flags are read, the position resets to 0, mini program entries are
	 * adapted to whether the chat app is installed, and the first icon's image is shown. An error
	 * hides the floating icon.
	 */
	private void requestFloatAd() {
		HttpClientController.requesIdentifytAd("cleanmainfloat", new HttpClientController.RequestResultListener() {

			@Override
			public <T extends BaseResponseData> void onSuccess(T responseData) {
				floatAdInfo = (ADFloatInfo) responseData;
				if (floatAdInfo == null || floatAdInfo.getIconList() == null || floatAdInfo.getIconList().size() == 0) {
					floatAdInfo = null;
					return;
				} else {
					if (floatAdInfo.getClickReload() == 1) {
						clickReload = true;
					} else {
						clickReload = false;
					}
					if (floatAdInfo.getInitReload() == 1) {
						initReload = true;
					} else {
						initReload = false;
					}
					floatIconIndex = 0;

					// Mini program entries lose the applet when the chat app is missing, so a tap
					// falls back to the entry's link; when it is installed, the applet's icon and
					// name replace the entry's own where present.
					Iterator<ADFloatInfo.IconListBean> iterator = floatAdInfo.getIconList().iterator();
					while (iterator.hasNext()) {
						ADFloatInfo.IconListBean mIconListbe = iterator.next();
						if (mIconListbe.getWeChatApplet() != null && !AppUtil.hasInstalled(getActivity(), "com.tencent.mm")) {
							mIconListbe.setWeChatApplet(null);
							continue;
						}
						if (mIconListbe.getWeChatApplet() != null && AppUtil.hasInstalled(getActivity(), "com.tencent.mm")) {
							if (mIconListbe.getWeChatApplet().getIcon() != null) {
								mIconListbe.setIcon(mIconListbe.getWeChatApplet().getIcon());
							}
							if (mIconListbe.getWeChatApplet().getName() != null) {
								mIconListbe.setTips(mIconListbe.getWeChatApplet().getName());
							}
						}

					}

					// The icon field may hold several comma-separated images; the part before the
					// first comma is used. Example: "a.png,b.png" shows a.png. A leading comma,
					// found at index 0, sets no image.
					String iconIamgeUrl = floatAdInfo.getIconList().get(0).getIcon();
					if (TextUtil.isEmpty(iconIamgeUrl) || !iconIamgeUrl.contains(",")) {

						floatMoveView.setImageResorce(iconIamgeUrl);
					} else {
						int endIndex = iconIamgeUrl.indexOf(",");
						if (endIndex > 0) {
							String iconPath = iconIamgeUrl.substring(0, endIndex);
							floatMoveView.setImageResorce(iconPath);
						}
					}
					// The exposure statistic is sent just when the icon is on screen.
					PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
					if (floatMoveView.getVisibility() == View.VISIBLE) {

						HttpClientController.sendStatistics(floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), "" + floatAdInfo.getIconList().get(floatIconIndex).getIconName(),
								"" + floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), "" + floatAdInfo.getIconList().get(floatIconIndex).getClassCode(), 7, "" + floatAdInfo.getIconList().get(floatIconIndex).getId(), 0);
					}
				}


			}

			@Override
			public void onError(Throwable error, boolean isNetworkError) {
				floatMoveView.setVisibility(View.GONE);
			}
		});
	}

	/** Loads the page's server switches and URL entries, then fills the market views. */
	public void initReqServiceData() {
		// Worker-thread work; msgMarketUpdate is sent after loadUrlAds so the handler reads the
		// freshly set webAdX and webAdY.
		ThreadTaskUtil.executeNormalTask(new Runnable() {
			@Override
			public void run() {
				Logger.i(Logger.TAG,"maren","----mainpage----getCleanFinishMsgSwitchByOnce---");
				HttpClientController.getCleanFinishMsgSwitchByOnce();
				loadUrlAds();
				mHandler.sendEmptyMessage(msgMarketUpdate);
			}
		});
	}

	/** The agreement was accepted: the page may load its data from now on. */
	public void allowInitData() {
		// Only flips the argument that initView reads; the load itself happens in
		// initReqServiceData.
		if (getArguments() != null) {
			getArguments().putBoolean("is_allow_init_data", true);
		}
	}

	/** This home page shows no function guide. */
	public boolean isFuncGuideShowing() {
		return false;
	}

	public void reverGuide() {
	}

	public void dismissGuide() {
	}

	/** Set by the header garbage card once it has shown its guide. */
	public boolean guideShown;

	/** The header card in front: the visible one among this page's child fragments, or null. */
	public android.support.v4.app.Fragment getHeadCurrentFragment() {
		// Returns the first child fragment that is both visible and marked user-visible; null
		// entries in the list are skipped, and null is returned when none matches.
		for (android.support.v4.app.Fragment fragment : getChildFragmentManager().getFragments()) {
			if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()) {
				return fragment;
			}
		}
		return null;
	}

	/** The header card in front gives its page state (1 normal, 2 yellow, 3 red): the scan circle and button follow it. */
	public void resetBackgroundStyle(int pageState, String headerName) {
		Logger.d(Logger.TAG, "home_header", headerName + " resetBackgroundStyle " + pageState);
		// State 3 gives the red tint, 2 the orange one and any other value green, the same three
		// colours the scan result uses for the circle.
		scanCircleView.setCircleColor(pageState == 3 ? 0x3FD54801 : pageState == 2 ? 0x3FFC9643 : 0x3F32BD7B);
		mainButtonText.setBackgroundResource(helper.HeaderStyles.buttonBackground(pageState));
	}

	/** The short video card was tapped (clickType: where, see HomeClickType): opens the short video cleaner. */
	public void dealShortVideoClick(boolean fromItem, int clickType) {
		// Both parameters are only logged; the action matches the short video row tap without its
		// first-tap event flag.
		Logger.d(Logger.TAG, "home_header", "dealShortVideoClick " + fromItem + " " + clickType);
		UmengReporter.onEvent(getActivity(), "homepage_videoclean_click");
		getActivity().startActivity(new Intent(getActivity(), CleanOnlyShortVideoActivity.class));
		PrefsCleanUtil.getInstance().putLong("isHomeTime", System.currentTimeMillis());
		PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey", false);
	}

	/** The main screen is finishing: drops the page's pending delayed messages. */
	public void pageFinishWork() {
		// Passing null removes every pending message and runnable of mHandler, including the
		// delayed hint and market animations.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	private void requestBusinessAd() {
		// Loads the business icon and text into the business row for the main page type.
		businessAdControl.requesBusinessAd(BusinessAdController.TYPE_MAIN_PAGE,businessIcon,getActivity(),businessText);
	}

	@Override
	public void initData() {
		// Registers the onEventMainThread handlers, which EventBus calls on the main thread;
		// onDestroy unregisters them.
		EventBus.getDefault().register(this);
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Logger.i(Logger.TAG,"business","setUserVisibleHint  getUserVisibleHint() :"+getUserVisibleHint());
		Logger.i(Logger.TAG,"business","setUserVisibleHint  hasPause() :"+hasPaused);
		Logger.i(Logger.TAG,"business","setUserVisibleHint  isResumed()() :"+isResumed());
		// Back in view after a pause: the floating icon rotates by the initReload rule, the
		// business row is shown again, and the pause flag is consumed. In view without a prior
		// pause: the business ad and the current floating icon just record an exposure.
		if (getUserVisibleHint()&&isResumed()&&hasPaused ) {
			//只有再次可见执行一次
			if (floatMoveView != null && floatMoveView.getVisibility()==View.VISIBLE) {
				toggleFloatIcon(false);
			}
			businessAdControl.dealBusinessAdShowStatus(false,BusinessAdController.TYPE_MAIN_PAGE,businessIcon,getActivity(),businessText);
			//暂停 onPause()状态时 再次回到上个可见fragment是 再次执行一次
			if (businessAdControl!=null){
				Logger.i(Logger.TAG,"business","--setUserVisibleHint-setViewStatues-mCleanBusinessAdControler--"+businessAdControl);
				businessAdControl.setViewStatues(true,businessIcon, businessText);
			}
			hasPaused=false;
		}
		else if(getUserVisibleHint()&&isResumed()){
			businessAdControl.ShowAdEvent(BusinessAdController.TYPE_MAIN_PAGE);
			// The bounds check guards the list lookup in case the position no longer fits the
			// list.
			if (floatAdInfo != null&&floatAdInfo.getIconList()!= null && floatAdInfo.getIconList().size()>0&&floatIconIndex<floatAdInfo.getIconList().size() && floatMoveView.getVisibility()==View.VISIBLE) {
				HttpClientController.sendStatistics(floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), "" + floatAdInfo.getIconList().get(floatIconIndex).getIconName(),
						"" + floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), "" + floatAdInfo.getIconList().get(floatIconIndex).getClassCode(), 7, "" + floatAdInfo.getIconList().get(floatIconIndex).getId(), 0);
			}
		}
	}

	@Override
	public void onPause() {
		// Read by onResume and setUserVisibleHint to tell a return from a first show; the business
		// row is hidden while paused.
		hasPaused=true;
		if(businessAdControl!=null)businessAdControl.setViewStatues(false,businessIcon,businessText);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstResume){
			firstResume=false;
		}
		// Rotation on return happens just when the page is the visible tab and was paused;
		// floatClicked picks the rule and is then cleared.
		if(!firstResume&&getUserVisibleHint()) {
			if (hasPaused) {
				if (floatMoveView != null&&floatMoveView.getVisibility()==View.VISIBLE) {
					toggleFloatIcon(floatClicked);
					floatClicked=false;
				}
				businessAdControl.dealBusinessAdShowStatus(false,BusinessAdController.TYPE_MAIN_PAGE,businessIcon,getActivity(),businessText);
				//暂停 onPause()状态时 再次回到上个可见fragment是 再次执行一次
				if (businessAdControl!=null){
					businessAdControl.setViewStatues(true,businessIcon, businessText);
				}
				hasPaused=false;
			}
		}

		// Entry texts and colours are refreshed on each resume, so stored values written while the
		// page was away are shown.
		refreshEntryStatus();
		updateShortVideoIcon();
	}

	private void updateShortVideoIcon() {
		// The short video icon hides when no short video app name is known; its drawable is set in
		// both cases.
		if (TextUtil.isEmpty(CleanShortVideoUtil.getShortVideoName())){
			shortVideoIcon.setVisibility(View.GONE);
		}else{
			shortVideoIcon.setVisibility(View.VISIBLE);
		}
		shortVideoIcon.setImageDrawable(getResources().getDrawable(CleanShortVideoUtil.getCurrentDrawable(CleanShortVideoUtil.getShortVideoName(),CleanAppApplication.getInstance())));
	}

	@SuppressWarnings("deprecation")
	private void refreshEntryStatus() {
		if (getActivity()!=null) {
			int lastDay = PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0);
			if (lastDay > 0 && TimeUtil.getTimeByDay() >= lastDay + 3) {
				ImageHelper.setSoftDrawable(getActivity(),this.cleanStatusIcon,R.drawable.clean_main_red_phone);
				garbageLevel = 3;
				this.cleanStatusText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
			} else if (TimeUtil.getTimeByDay() > lastDay) {
				ImageHelper.setSoftDrawable(getActivity(),this.cleanStatusIcon,R.drawable.clean_main_red_trash);
				garbageLevel = 1;
			} else {
				// trimmed (set after a garbage clean) is consumed here. The green tick (level 2)
				// shows once after the clean, then plain green (level 0).
				if (CleanAppApplication.trimmed) {
					CleanAppApplication.trimmed = false;
					ImageHelper.setSoftDrawable(getActivity(),this.cleanStatusIcon,R.drawable.clean_main_green_phone_tick);
					garbageLevel = 2;
					this.cleanStatusText.setText(getResources().getString(R.string.clean_garbage_phone_clean2));
				} else {
					ImageHelper.setSoftDrawable(getActivity(),this.cleanStatusIcon,R.drawable.clean_main_green_phone);
					garbageLevel = 0;
					this.cleanStatusText.setText(getResources().getString(R.string.clean_garbage_phone_clean2));
				}
			}

			memoryPercent = PrefsCleanUtil.getInstance().getInt("clean_memory_record");

			// Above 60 percent the row turns orange, but on the first visit of an app version it
			// stays grey and msgHideMemoryHint, 5 seconds later, clears that flag and lets
			// refreshMainStatus apply the orange.
			if (memoryPercent > 0) {
				accelerateText.setText("内存占用" + memoryPercent + "%");
				if (memoryPercent > 60) {
					if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.versionName, true)) {
						mHandler.sendEmptyMessageDelayed(msgHideMemoryHint, 5000);
						accelerateText.setTextColor(0xFF999999);
						ImageHelper.setLocalResource(getActivity(), this.accelerateIcon, R.drawable.clean_new_main_page_fast_black);
					} else {
						accelerateText.setTextColor(0xFFFF9C01);
						ImageHelper.setLocalResource(getActivity(), this.accelerateIcon, R.drawable.clean_new_main_page_fast_yellow);
					}
				} else {
					// Each row may post its own msgHideMemoryHint; running refreshMainStatus
					// several times gives the same result.
					mHandler.sendEmptyMessageDelayed(msgHideMemoryHint, 5000);
					accelerateText.setTextColor(0xFF999999);
					ImageHelper.setLocalResource(getActivity(), this.accelerateIcon, R.drawable.clean_new_main_page_fast_black);
				}

			}

			long wxSize = PrefsCleanUtil.getInstance().getLong("clean_wx_total_size", 0);
			if (wxSize > 0) {
				this.wxText.setText("立即清理，可节省" + AppUtil.formetFileSize(wxSize, false) + "空间");
			} else {
				wxText.setText(getActivity().getString(R.string.clean_wx_chat_fast));
			}
			// Sizes are compared in whole MiB: wxSize >> 20 must exceed 50, so 50 MiB stays grey
			// and 51 MiB turns orange. The same first-visit delay applies as for memory.
			if (wxSize >> 20 > 50) {
				if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.versionName, true)) {
					mHandler.sendEmptyMessageDelayed(msgHideMemoryHint, 5000);
					this.wxText.setTextColor(0xFF999999);
					ImageHelper.setLocalResource(getActivity(), this.wxIcon, R.drawable.clean_new_main_page_wechat_black);
				} else {
					this.wxText.setTextColor(0xFFFF9C01);
					ImageHelper.setLocalResource(getActivity(), this.wxIcon, R.drawable.clean_new_main_page_wechat_yellow);
				}
			} else {
				mHandler.sendEmptyMessageDelayed(msgHideMemoryHint, 5000);
				this.wxText.setTextColor(0xFF999999);
				ImageHelper.setLocalResource(getActivity(), this.wxIcon, R.drawable.clean_new_main_page_wechat_black);
			}

			long qqSize = PrefsCleanUtil.getInstance().getLong("clean_qq_total_size", 0);
			// The qq text names the stored size when it is positive, otherwise a plain prompt.
			if (qqSize > 0) {
				qqText.setText("清理垃圾，释放" + AppUtil.formetFileSize(qqSize, false) + "空间");
			} else {
				qqText.setText("清理垃圾，释放更多空间");
			}

			if (qqSize >> 20 > 50) {
				if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.versionName, true)) {
					mHandler.sendEmptyMessageDelayed(msgHideMemoryHint, 5000);
					this.qqText.setTextColor(0xFF999999);
					ImageHelper.setLocalResource(getActivity(), this.qqIcon, R.drawable.clean_new_main_page_qq_black);

				} else {
					this.qqText.setTextColor(0xFFFF9C01);
					ImageHelper.setLocalResource(getActivity(), this.qqIcon, R.drawable.clean_new_main_page_qq_yellow);
				}
			} else {
				mHandler.sendEmptyMessageDelayed(msgHideMemoryHint, 5000);
				this.qqText.setTextColor(0xFF999999);
				ImageHelper.setLocalResource(getActivity(), this.qqIcon, R.drawable.clean_new_main_page_qq_black);
			}

			long videoSize = PrefsCleanUtil.getInstance().getLong("clean_video_total_size", 0);
			if (videoSize > 0) {
				videoText.setText(getActivity().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean) + AppUtil.formetFileSize(videoSize, false));
			} else {
				videoText.setText(getActivity().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean));
			}

			if (videoSize >> 20 > 50) {
				if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.versionName, true)) {
					mHandler.sendEmptyMessageDelayed(msgHideMemoryHint, 5000);
					videoText.setTextColor(0xFF999999);
					ImageHelper.setLocalResource(getActivity(), this.bigVideoIcon, R.drawable.clean_new_main_page_video_black);
				} else {
					videoText.setTextColor(0xFFFF9C01);
					ImageHelper.setLocalResource(getActivity(), this.bigVideoIcon, R.drawable.clean_new_main_page_video_yellow);

				}
			} else {
				mHandler.sendEmptyMessageDelayed(msgHideMemoryHint, 5000);
				videoText.setTextColor(0xFF999999);
				ImageHelper.setLocalResource(getActivity(), this.bigVideoIcon, R.drawable.clean_new_main_page_video_black);
			}

		}

	}

	@Override
	protected void lazyLoad() {
		// Marks the page loaded once its layout exists and it is visible; nothing else is loaded
		// here.
		if (contentInited && isVisible && !hasLoaded) {
			hasLoaded = true;
		}
	}

	@Override
	protected boolean onBackPressed() {
		// Returning false leaves the back press to the host.
		return false;
	}

	/**
	 * Starts a scan: records the tap time and count, creates the controller on first use, clears
	 * its list and registers this page as the static scan listener. copyDbFile then leads to
	 * copyDbFileComplete, msgCopyDbDone and doingTask(0).
	 */
	private void startScan() {
		PrefsCleanUtil.getInstance().putLong("clean_click_sacn_btn", System.currentTimeMillis());
		PrefsCleanUtil.getInstance().putInt("clean_click_sacn_btn_number", PrefsCleanUtil.getInstance().getInt("clean_click_sacn_btn_number", 0) + 1);
		// sNeedRefresh is a static flag shared with the main activity; starting a scan turns it
		// off.
		FragmentViewPagerMainActivity.sNeedRefresh = false;
		if (garbageManager == null) {
			garbageManager = new GarbageScanController(getActivity(), this);
		}
		garbageManager.clearGarbageList();
		QueryFileUtil.scanFileListener = this;
		garbageManager.copyDbFile();
	}

	/**
	 * A non-empty garbage size from the memory cleaner puts the page back to its ready state and
	 * stamps "clean_cleaned_in_half_minutes", so a scan tap within the next 60 seconds opens a
	 * finish page instead. The button ends up with the scan label.
	 */
	public void onEventMainThread(FreeMomeryInfo info) {
		if (!TextUtils.isEmpty(info.getGarbageSize())) {
			Logger.d(Logger.TAG, "fix", "--onEventMainThread--FreeMomeryInfo-内存加速清理不影响主页状态-->");
			PrefsCleanUtil.getInstance().putLong(Constants.EXIT_TIME, System.currentTimeMillis());
			mainButtonText.setText(getResources().getString(R.string.clean_finish_button));
			this.mainButtonText.setBackgroundResource(R.drawable.clean_new_main_page_btn_green);
			this.scanCircleView.setCircleColor(0x3F32BD7B);

			resetGarbageView();
			FragmentViewPagerMainActivity.sNeedRefresh = false;
			this.mainButtonText.setText(getResources().getString(R.string.scan_garbage));
			PrefsCleanUtil.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis());
        }
    }

	/**
	 * Shows the status icon and text in place of the scan readout. No stored clean day stores
	 * today and shows the clean2 string; a clean today shows today's total when positive, else the
	 * clean1 string; any other day shows the clean1 string.
	 */
	private void resetGarbageView() {
		cleanStatusIcon.setVisibility(View.VISIBLE);
		cleanStatusText.setVisibility(View.VISIBLE);
		this.pageNumberLayout.setVisibility(View.GONE);
		garbageDetailText.setVisibility(View.GONE);
		this.mainButtonText.setBackgroundResource(R.drawable.clean_new_main_page_btn_green);


		if (PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0) == 0) {
			PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());
			cleanStatusText.setText(getResources().getString(R.string.clean_garbage_phone_clean2));
		} else if (TimeUtil.getTimeByDay() == PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0)) {
			long todayCleanSize = PrefsCleanUtil.getInstance().getLong("clean_today_total_clean_garbage", 0);
			if (todayCleanSize > 0) {
				cleanStatusText.setText("今日累计清理"+AppUtil.formetSizeThreeNumber(todayCleanSize));
			} else {
				cleanStatusText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
			}
		} else {
			cleanStatusText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
		}
	}

	/**
	 * 查看详情页面垃圾大小联动控制
	 *
	 * @param info
	 */
	public void onEventMainThread(CleanGarbageSizeInfo info) {
		Logger.d(Logger.TAG, "fix", "--onEventMainThread--CleanGarbageSizeInfo-查看详情页面垃圾大小联动控制-->");
		// Bands in whole MiB: below 300 green, above 600 red, 300 to 600 yellow. Example: 450 MiB
		// gives yellow. A size of 0 resets the page to the ready state with the scan label.
		garbageSize = info.getGarbageSize();
		if (garbageSize != 0) {
			if (garbageSize >> 20 < 300) {
				this.mainButtonText.setBackgroundResource(R.drawable.clean_new_main_page_btn_green);
			} else if (garbageSize >> 20 > 600) {
				this.mainButtonText.setBackgroundResource(R.drawable.clean_new_main_page_btn_red);
			} else {
				this.mainButtonText.setBackgroundResource(R.drawable.clean_new_main_page_btn_yellow);
			}
			changeSize2String(garbageSizeText, garbageUnitText, garbageSize);
		} else {
			resetGarbageView();
			this.mainButtonText.setText(getResources().getString(R.string.scan_garbage));
		}
	}

	/**
	 * 查看详情页面垃圾大小联动控制
	 */
	public void onEventMainThread(OnelevelGarbageInfo info) {
		Logger.d(Logger.TAG, "fix", "--onEventMainThread--OnelevelGarbageInfo-查看详情页面垃圾大小联动控制-->");
		// Finds the entries with the event's type and app name and copies the event's check state
		// and sub-entries onto them; garbageManager must exist, so this relies on a scan having
		// run.
		for (int i = 0; i < garbageManager.garbageList.size(); i++) {
			if (garbageManager.garbageList.get(i).getGarbagetype().equals(info.getGarbagetype())) {
				if (garbageManager.garbageList.get(i).getAppGarbageName().equals(info.getAppGarbageName())) {
					garbageManager.garbageList.get(i).setAllchecked(info.isAllchecked());
					garbageManager.garbageList.get(i).setSubGarbages(info.getSubGarbages());
				}
			}
		}
	}



	@Override
	public void onDestroy() {
		// Unregisters the bus so no more events reach this fragment.
		EventBus.getDefault().unregister(this);
		if (businessAdControl!=null)businessAdControl = null;
		super.onDestroy();
	}

	private void loadUrlAds() {
		// Runs on the initReqServiceData worker; without network both entries keep their earlier
		// values, null at first.
		if (NetworkUtil.hasNetWork()) {
			this.webAdX = AppUtil.getUrl("6C84B603F86F4213427BCC9141D818E");
			this.webAdY = AppUtil.getUrl("F5FFA564A5C6C6EEB23C808CB3AF093");
		}
	}

	@Override
	public void ADonSuccessShowView(int type) {

	}

	@Override
	public void ADonFailedHideView(int type) {

	}

	@Override
	public void ADonDismissHideView(int type) {

	}

	@Override
	public void IsADShow(boolean isShow, AdControllerInfo info) {
		// AdController reports whether the top-bar slot should show; resources 2 and 4 go on to
		// showAd, whose results return through BaiduAdRequest or GDTAdRequest.
		if (isShow && info != null && info.getDetail() != null) {
			switch (info.getDetail().getResource()) {
				case 2:
				case 4:
					AdController.getInstance().showAd(info, getActivity(), null, this);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 百度广告请求成功后触发
	 */
	@Override
	public void BaiduAdRequest(boolean isRequest, List<NativeResponse> mListAd, final AdControllerInfo info) {
		// Accepted just for the top-bar ad code with a non-empty list and a resource other than 1;
		// the ad at adIndex is shown.
		if (isRequest && info.getDetail().getResource() != 1 && info.getDetail().getCommonSwitch() != null) {
			if ("clean_main_topbar_ad".equals(info.getDetail().getAdsCode())) {
				if (mListAd != null && mListAd.size() > 0) {
					Logger.d(Logger.TAG, "ad", "FinishDone baiduAdRequest true  title head--->" + mListAd.size());
					showAdView(true, mListAd, null, info, adIndex);
				}
			}
		}
	}

	@Override
	public void GDTAdRequest(boolean isRequest, List<NativeADDataRef> mListAd, final AdControllerInfo info) {
		// Same filter as BaiduAdRequest; the list goes to the second branch of showAdView.
		if (isRequest && info.getDetail().getResource() != 1 && info.getDetail().getCommonSwitch() != null) {
			if ("clean_main_topbar_ad".equals(info.getDetail().getAdsCode())) {
				if (mListAd != null && mListAd.size() > 0) {
					Logger.d(Logger.TAG, "ad", "FinishDone GDTAdRequest true  title head--->" + mListAd.size());
					showAdView(false, null, mListAd, info, adIndex);
				}
			}
		}
	}

	@Override
	public void GDTMediaAdRequest(boolean isRequest, List<NativeExpressADView> mListAd, final AdControllerInfo info) {

	}

	@Override
	public void ToutiaoAdRequest(boolean isRequest, List<TTNativeAd> mListAd, AdControllerInfo info) {

	}

	@Override
	public void BaiduMediaAdRequest(boolean isRequest, List<NativeResponse> mListAd, AdControllerInfo info) {

	}

	/**
	 * 首次进入时显示底部提示，并让市场icon做晃动动画
	 */
	public void showViewAnim() {
		// After 2 seconds, if the page is still attached and visible: on the very first run the
		// bottom hint stub is inflated, faded in and faded out 6 seconds later, and the market
		// icon shakes when visible. The first-run flag is cleared once the hint layout is found.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getActivity()!=null&&getUserVisibleHint()) {
					if (PrefsCleanUtil.getInstance().getBoolean("clean_first_in_show_notify_down", true)){
						((ViewStub) obtainView(R.id.vs_clean_main_fragment_buttom_view)).inflate();
						bottomMessageLayout = (RelativeLayout) obtainView(R.id.rl_main_fragment_buttom_message);
						if (bottomMessageLayout != null) {
							PrefsCleanUtil.getInstance().putBoolean("clean_first_in_show_notify_down", false);
							fadeInView(bottomMessageLayout);
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (bottomMessageLayout != null && bottomMessageLayout.getVisibility() == View.VISIBLE) {
										fadeOutView(bottomMessageLayout);
									}
								}
							},6000);
						}
					}

					if (marketIcon != null && marketIcon.getVisibility() == View.VISIBLE) {
						Animation shakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_round_anim);
						marketIcon.startAnimation(shakeAnim);
					}

				}
			}
		}, 2000);
	}

	/**
	 * Fades the view to transparent over 600 ms and sets it GONE at the end. fadeOutAnim is kept
	 * after the first start, so later calls from scroll, taps or the timer do nothing.
	 */
	private void fadeOutView(final View view) {
		if (null != view && view.getVisibility() == View.VISIBLE && fadeOutAnim == null) {
			fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
			fadeOutAnim.setDuration(600);
			fadeOutAnim.setFillAfter(true);
			fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					view.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			view.startAnimation(fadeOutAnim);
		}
	}

	/**
	 * Cancels a running fade-in, makes the view visible and fades it in over 600 ms, keeping the
	 * final alpha.
	 */
	private void fadeInView(View view) {
		if (null != view) {
			if (null != fadeInAnim) {
				fadeInAnim.cancel();
			}
			view.setVisibility(View.VISIBLE);
			fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
			fadeInAnim.setDuration(600);
			fadeInAnim.setFillAfter(true);
			view.startAnimation(fadeInAnim);
		}
	}


	private AlphaAnimation fadeOutAnim = null;
	private AlphaAnimation fadeInAnim = null;

	@Override
	public void scroll(int dy) {
		// Scrolling dismisses the bottom hint when it is showing.
		if (bottomMessageLayout != null && bottomMessageLayout.getVisibility() == View.VISIBLE) {
			fadeOutView(bottomMessageLayout);
		}
	}

	@Override
	public void showTotalMemory(long memory) {
	}

	@Override
	public void countRunningMemory(long progress) {
	}

	@Override
	public void showTotalStorage(long totalStorage) {
	}

	@Override
	public void countUseStorage(long progress) {
	}

	@Override
	public void cleanOver() {
	}

	@Override
	public void interuptClean(Long interuptSize) {
	}

	@Override
	public void copyDbFileComplete() {
		// The getActivity check stops messages once the page is detached; the handler does the
		// view work.
		if (getActivity() != null) {
			mHandler.sendEmptyMessage(msgCopyDbDone);
		}
	}


	@Override
	public void scanOver() {
		Logger.i(Logger.TAG, "corvin", "CleanMainFragmentScrollView---scanOver ----扫描正式结束" + System.currentTimeMillis());
		if (getActivity() != null) {
			// msgScanOver runs 50 ms later, after size messages already in the queue; the media
			// scanner is also asked to rescan external storage.
			mHandler.sendEmptyMessageDelayed(msgScanOver,50);
			sendSdcardScanFileBroadcast(getActivity());
		}
	}

	public void sendSdcardScanFileBroadcast(Context context) {
		Intent intent;
		// Below API 19 the broadcast is ACTION_MEDIA_MOUNTED; from 19 on it is
		// ACTION_MEDIA_SCANNER_SCAN_FILE, both with a file URI of the external storage root.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
		} else {
			intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		}
		intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
		getActivity().sendBroadcast(intent);
	}

	/**
	 * 扫描完成触发上报垃圾扫描结果
	 * 少于24个小时不调用
	 */
	private void reportGarbageResults() {
		// Builds one report per scanned entry on a worker thread. Memory entries and entries
		// without type are skipped, APK entries without a package name too; cache, ad, APK, other
		// and remain-data map to litter types 1 to 5. A null entry ends the run with nothing sent.
		if (garbageManager != null && garbageManager.garbageList != null) {
			ThreadTaskUtil.executeNormalTask(new Runnable() {

				@Override
				public void run() {
					// The 24-hour gate and the network check are made at send time on the worker.
					if(NetworkUtil.hasNetWork()&&TimeUtil.getShowTimeLimitHour("report_garbage_scan_result", 24)) {
						List<ReportInfo> reportList = new ArrayList<>();
						for (OnelevelGarbageInfo sub : garbageManager.garbageList) {
							if (sub == null) {
								return;
							}
							if (sub.getGarbagetype() == null || sub.getGarbagetype().equals(GarbageType.TYPE_MEMORY)) {
								continue;
							}
							ReportInfo reportInfo = new ReportInfo();

							if (sub.getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
								reportInfo.setLitterType(1);
							} else if (sub.getGarbagetype().equals(GarbageType.TYPE_AD)) {
								reportInfo.setLitterType(2);
							} else if (sub.getGarbagetype().equals(GarbageType.TYPE_APK)) {
								if (!TextUtils.isEmpty(sub.getAppPackageName())) {
									reportInfo.setLitterType(3);
								} else {
									continue;
								}
							} else if (sub.getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
								reportInfo.setLitterType(4);
							} else if (sub.getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
								reportInfo.setLitterType(5);
							}

							reportInfo.setVerCode("" + CleanAppApplication.versionCode);
							reportInfo.setVerName("" + CleanAppApplication.versionName);

							reportInfo.setLitterName(sub.getGarbagetype().toString());
							reportInfo.setType(1);
							// Sizes go in KB by integer division: 2,097,152 bytes report as 2048.
							reportInfo.setLitterSize(sub.getTotalSize() / 1024);
							if (sub.getAppGarbageName() != null) {
								reportInfo.setApkName(sub.getAppGarbageName());
							} else {
								reportInfo.setApkName("");
							}

							if (sub.getAppPackageName() != null) {
								reportInfo.setPackName(sub.getAppPackageName());
							} else {
								reportInfo.setPackName("");
							}
							reportList.add(reportInfo);
						}
						HttpClientController.reportGarbage(reportList);
					}else{
						return;
					}
				}
			});
		}

	}


	@Override
	public void scanFile(String name) {

	}


	@Override
	public void increaseSize(long currentSize) {
		// Posts the delta to the handler, which adds it to both size fields on the main thread;
		// the stop check below reads garbageSize as last updated there. 5 * (1 << 20) is 5,242,880
		// bytes.
		Message msg = mHandler.obtainMessage();
		msg.what = msgSizeIncrease;
		msg.obj = currentSize;
		mHandler.sendMessage(msg);

		if (garbageSize > 5 * (1 << 20) && stopRequested) {
			FragmentViewPagerMainActivity.sNeedRefresh = true;
			this.scanCircleView.stopAnim();
		}
	}

	@Override
	public void reduceSize(long size) {
		// Just the detail total shrinks; the header figure keeps the scanned size.
		totalGarbageSize -= size;
	}

	@Override
	public void totalSize(int maxSize) {

	}

	@Override
	public void currentNumber() {

	}

	/**
	 * Moves or re-shows the floating icon. It advances when the page returns without a tap and
	 * initReload is set, or after a tap with clickReload; otherwise it keeps the position,
	 * resetting it to 0 if past the end. Example: four icons at position 3 advance to 4, wrap to
	 * 0, and 0 is stored. Then the field is reread from the preference, the image set and an
	 * exposure sent.
	 */
	private void toggleFloatIcon(boolean floatClicked) {
		if ((!floatClicked && initReload) || (floatClicked && clickReload)) {
			if (floatAdInfo != null && floatAdInfo.getIconList() != null) {
				floatIconIndex = floatIconIndex + 1;
				//如果显示的个数已经达到列表中的显示数量上线，需要重新开始显示，并且重置pref中存取的位置信息
				if (floatIconIndex >= floatAdInfo.getIconList().size()) {
					floatIconIndex = 0;
					PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
				} else {
					PrefsCleanUtil.getInstance().putInt("icon_ad", floatIconIndex);
				}
				floatIconIndex = PrefsCleanUtil.getInstance().getInt("icon_ad", 0);
				HttpClientController.sendStatistics(floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), "" + floatAdInfo.getIconList().get(floatIconIndex).getIconName(),
						"" + floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), "" + floatAdInfo.getIconList().get(floatIconIndex).getClassCode(), 7, "" + floatAdInfo.getIconList().get(floatIconIndex).getId(), 0);
				String iconIamgeUrl = floatAdInfo.getIconList().get(floatIconIndex).getIcon();
				if (TextUtil.isEmpty(iconIamgeUrl) || !iconIamgeUrl.contains(",")) {
					floatMoveView.setImageResorce(iconIamgeUrl);
				} else {
					int endIndex = iconIamgeUrl.indexOf(",");
					if (endIndex > 0) {
						String iconPath = iconIamgeUrl.substring(0, endIndex);
						floatMoveView.setImageResorce(iconPath);
					}
				}
				}
		} else {
			if (floatAdInfo != null && floatAdInfo.getIconList() != null) {

				if (floatIconIndex >= floatAdInfo.getIconList().size()) {

					floatIconIndex = 0;
					PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
				}
				floatIconIndex = PrefsCleanUtil.getInstance().getInt("icon_ad", 0);
				String iconIamgeUrl = floatAdInfo.getIconList().get(floatIconIndex).getIcon();
				if (TextUtil.isEmpty(iconIamgeUrl) || !iconIamgeUrl.contains(",")) {
					floatMoveView.setImageResorce(iconIamgeUrl);
				} else {
					int endIndex = iconIamgeUrl.indexOf(",");
					if (endIndex > 0) {
						String iconPath = iconIamgeUrl.substring(0, endIndex);
						floatMoveView.setImageResorce(iconPath);
					}
				}
				HttpClientController.sendStatistics(floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), "" + floatAdInfo.getIconList().get(floatIconIndex).getIconName(),
						"" + floatAdInfo.getIconList().get(floatIconIndex).getPageKey(), "" + floatAdInfo.getIconList().get(floatIconIndex).getClassCode(), 7, "" + floatAdInfo.getIconList().get(floatIconIndex).getId(), 0);
			}
		}
	}


	@Override
	protected void onRefreshMemory() {
		super.onRefreshMemory();
		AppUtil.getMemoryPer();
	}

	/**
	 * Colours the rows like refreshEntryStatus without the first-visit grey step;
	 * msgHideMemoryHint runs it once that step is over. The qq text keeps its wording here; just
	 * its colour changes.
	 */
	private void refreshMainStatus() {

		if (getActivity()!=null) {
			memoryPercent = PrefsCleanUtil.getInstance().getInt("clean_memory_record");

			if (memoryPercent > 0) {
				accelerateText.setText("内存占用" + memoryPercent + "%");
				if (memoryPercent > 60) {
					accelerateText.setTextColor(0xFFFF9C01);
					ImageHelper.setLocalResource(getActivity(), this.accelerateIcon, R.drawable.clean_new_main_page_fast_yellow);
				} else {
					accelerateText.setTextColor(0xFF999999);
					ImageHelper.setLocalResource(getActivity(), this.accelerateIcon, R.drawable.clean_new_main_page_fast_black);

				}

			}

			long wxSize = PrefsCleanUtil.getInstance().getLong("clean_wx_total_size", 0);
			if (wxSize > 0) {
				this.wxText.setText("立即清理，可节省" + AppUtil.formetFileSize(wxSize, false) + "空间");
			} else {
				wxText.setText(getActivity().getString(R.string.clean_wx_chat_fast));
			}
			if (wxSize >> 20 > 50) {
				this.wxText.setTextColor(0xFFFF9C01);
				ImageHelper.setLocalResource(getActivity(), this.wxIcon, R.drawable.clean_new_main_page_wechat_yellow);
			} else {

				this.wxText.setTextColor(0xFF999999);
				ImageHelper.setLocalResource(getActivity(), this.wxIcon, R.drawable.clean_new_main_page_wechat_black);

			}

			long qqSize = PrefsCleanUtil.getInstance().getLong("clean_qq_total_size", 0);
			if (qqSize >> 20 > 50) {
				this.qqText.setTextColor(0xFFFF9C01);
				ImageHelper.setLocalResource(getActivity(), this.qqIcon, R.drawable.clean_new_main_page_qq_yellow);
			} else {
				this.qqText.setTextColor(0xFF999999);
				ImageHelper.setLocalResource(getActivity(), this.qqIcon, R.drawable.clean_new_main_page_qq_black);
			}

			long videoSize = PrefsCleanUtil.getInstance().getLong("clean_video_total_size", 0);
			if (videoSize > 0) {
				videoText.setText(getActivity().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean) + AppUtil.formetFileSize(videoSize, false));
			} else {
				videoText.setText(getActivity().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean));
			}

			if (videoSize >> 20 > 50) {
				videoText.setTextColor(0xFFFF9C01);
				ImageHelper.setLocalResource(getActivity(), this.bigVideoIcon, R.drawable.clean_new_main_page_video_yellow);
			} else {
				videoText.setTextColor(0xFF999999);
				ImageHelper.setLocalResource(getActivity(), this.bigVideoIcon, R.drawable.clean_new_main_page_video_black);

			}

		}

	}

	public void setComeFrom(String al) {
		comeFrom = al;
	}


	/**
	 * Holds the fragment through a WeakReference so queued delayed messages do not keep it alive;
	 * once it is collected, messages are dropped.
	 */
	static class MainHandler extends Handler {
		WeakReference<CleanMainFragmentScrollView> activityRef;

		private MainHandler(CleanMainFragmentScrollView activity) {
			activityRef = new WeakReference<CleanMainFragmentScrollView>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {

			if (activityRef != null && activityRef.get() != null)
				activityRef.get().dispatchMessage(msg);
		}
	}

	/**
	 * Runs each posted event on the main thread, where the views may be touched.
	 */
	private void dispatchMessage(Message msg) {
		switch (msg.what) {
			case msgSizeIncrease:
				long sizeChanged = (long) msg.obj;
				// Each found chunk adds to both totals and redraws the header figure.
				this.garbageSize += sizeChanged;
				totalGarbageSize += sizeChanged;
				changeSize2String(garbageSizeText, garbageUnitText, garbageSize);
				break;

			case msgScanOver:
				// Final colours by whole MiB: above 300 and below 600 yellow, above 600 red.
				// Exactly 300 or 600, or anything lower, keeps the current colour.
				if ((garbageSize >> 20) > 300 && (garbageSize >> 20) < 600) {
					this.scanCircleView.setCircleColor(0x3FFC9643);
					this.mainButtonText.setBackgroundResource(R.drawable.clean_new_main_page_btn_yellow);
				} else if ((garbageSize >> 20) > 600) {
					this.scanCircleView.setCircleColor(0x3FD54801);
					this.mainButtonText.setBackgroundResource(R.drawable.clean_new_main_page_btn_red);
				}


				Long now = System.currentTimeMillis();
				PrefsCleanUtil.getInstance().putLong("clean_click_scan_garbage_time", now - scanStartTime);
				HttpClientController.reportUserTimeOperate(now - scanStartTime, CleanMainFragmentScrollView.class.getSimpleName(), "clean_scan_time");
				this.scanCircleView.stopAnim();
				mainButtonText.setText(CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean));
				// More than 200 MiB switches the status icon to the red trash and sets level 1.
				if ((garbageSize >> 20) > 200) {
					ImageHelper.setSoftDrawable(getActivity(),this.cleanStatusIcon,R.drawable.clean_main_red_trash);

					garbageLevel = 1;
				}
				FragmentViewPagerMainActivity.sNeedRefresh = false;
				this.garbageDetailText.setEnabled(true);
				garbageDetailText.setText(getActivity().getString(R.string.check_garbage_detail));
				// Unregisters from the static listener set in startScan and in the rescan path.
				QueryFileUtil.scanFileListener = null;
				// The path database is refreshed when TimeUtil's 3-day gate allows.
				if (TimeUtil.getShowTimeLimitDay(Constants.CLEAN_UPDATE_DB_TIME, 3)) {
					HttpClientController.getCleanFilePathDb();
				}
				reportGarbageResults();
				break;

			case msgCopyDbDone:
				// The database copy is done: the figure restarts at 0 B and the controller
				// continues with task 0.
				this.garbageSizeText.setText("0");
				this.garbageUnitText.setText("B");
				garbageManager.doingTask(0);
				break;
			case msgDismissDialog:
				// Closes the login wait dialog opened by openFloatAction.
				waitDialog.dismiss();
				break;
			case msgShowViews:
				// Fills the market icon from its URL entry; the pop tip is inflated when its name
				// is set and the market was not tapped today, since the market tap stores today's
				// day number.
				final UrlAdInfo.ApkListBean bean = AppUtil.getUrl("9388B8938F89302E980CAC7ECBC7629");
				if (bean != null) {
					if (!TextUtils.isEmpty(bean.getIcon()))
						ImageHelper.displayImageWithNoDefalutPicId(marketIcon, bean.getIcon(), getActivity());
					marketLayout.setVisibility(View.VISIBLE);
					marketIcon.setVisibility(View.VISIBLE);

					if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_main_top_float_day",0)&&!TextUtils.isEmpty(bean.getWebName())){
						//仅在当天未点过市场入口且有市场链接名称的时候显示
						((ViewStub) obtainView(R.id.vs_clean_main_fragment_top_market_view)).inflate();
						TextView popTips = obtainView(R.id.tv_main_pop);
						popArrowIcon = obtainView(R.id.iv_main_top_jian);
						popLayout = obtainView(R.id.rl_main_pop);
						popTips.setText(bean.getWebName());
						popLayout.setOnClickListener(this);
					}
				}
				showViewAnim();
				break;

			case msgFloatIcon:
				// Shows the image of the icon at the current position, taking the part before the
				// first comma.
				String iconIamgeUrl = floatAdInfo.getIconList().get(floatIconIndex).getIcon();
				if (TextUtil.isEmpty(iconIamgeUrl) || !iconIamgeUrl.contains(",")) {
					floatMoveView.setImageResorce(iconIamgeUrl);
				} else {
					int endIndex = iconIamgeUrl.indexOf(",");
					if (endIndex > 0) {
						String iconPath = iconIamgeUrl.substring(0, endIndex);
						floatMoveView.setImageResorce(iconPath);
					}
				}
				break;
			case msgHideMemoryHint:
				// Ends the first-visit grey period for this app version, then recolours the rows.
				PrefsCleanUtil.getInstance().putBoolean("clean_first_in_main_dont_show_text_color" + CleanAppApplication.versionName, false);
				refreshMainStatus();
				break;
			case msgMarketUpdate:
				// Fills the fun row from webAdX where its fields are set, and shows the app market
				// row when its switch is on, filling it when webAdY has an icon.
				if (webAdX != null) {
					if (!TextUtil.isEmpty(webAdX.getIcon())) {
						ImageHelper.displayImage(funIcon, webAdX.getIcon(), R.drawable.clean_new_main_page_game, getActivity());
					}
					if (!TextUtils.isEmpty(webAdX.getWebName())) {
						funTitleText.setText(webAdX.getWebName());
					}
					if (!TextUtils.isEmpty(webAdX.getDes())) {
						funContentText.setText(webAdX.getDes());
					}
				}
				if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_MAIN_APPMARKET_SWITCH, false)) {
					appMarketLayout.setVisibility(View.VISIBLE);
					if (webAdY != null && webAdY.getIcon() != null) {
						appMarketTitleText.setText(webAdY.getWebName());
						appMarketContentText.setText(webAdY.getDes());
						ImageHelper.displayImage(appMarketIcon, webAdY.getIcon(), R.drawable.clean_main_appmarket, getActivity());
					}
				}


				break;

		}
	}

	@Override
	public void onClick(View v) {
		// Any tap fades the bottom hint and stops the market shake before dispatching by view id.
		if (bottomMessageLayout != null && bottomMessageLayout.getVisibility() == View.VISIBLE) {
			fadeOutView(bottomMessageLayout);
		}
		marketIcon.clearAnimation();
		switch (v.getId()) {
			case R.id.rl_item_main_content_wx:
				// isFastClick filters quick repeated taps.
				if (!AppUtil.isFastClick()) {
					UmengReporter.onEvent(getActivity(), "click_wechatclean");
					if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
						UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_notwx_clickwxclean");
					}

					if (PrefsCleanUtil.getInstance().getBoolean("clean_first_click_wx_buttom" + CleanAppApplication.versionName, true)) {
						PrefsCleanUtil.getInstance().putBoolean("clean_first_click_wx_buttom" + CleanAppApplication.versionName, false);
						UmengReporter.onEvent(getActivity(), "newuser_sywxclean_click");
						HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "first_new_version_wx_btn");
					}
					HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "new_version_wx_btn");
					getActivity().startActivity(new Intent(getActivity(), CleanWxClearNewActivity.class));

				}
				break;
			case R.id.rl_item_main_content_big:
				if (!AppUtil.isFastClick()) {

					if (PrefsCleanUtil.getInstance().getBoolean("clean_news_homepage_videoclean_click" +
							CleanAppApplication.versionName, true)) {
						UmengReporter.onEvent(getActivity(), "clean_news_homepage_videoclean_click");
						PrefsCleanUtil.getInstance().putBoolean("clean_news_homepage_videoclean_click" +
								CleanAppApplication.versionName, false);
					}
					PrefsCleanUtil.getInstance().putBoolean("clean_show_video_new" +CleanAppApplication.versionName, false);
					UmengReporter.onEvent(getActivity(), "homepage_videoclean_click");
					getActivity().startActivity(new Intent(getActivity(), CleanOnlyShortVideoActivity.class));
					PrefsCleanUtil.getInstance().putLong("isHomeTime", System.currentTimeMillis());
					PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey", false);
				}
				break;
			case R.id.rl_item_main_content_clean:
				if (!AppUtil.isFastClick()) {
					UmengReporter.onEvent(getActivity(), "clean_homepage_softwaremanagement_click");

					getActivity().startActivity(new Intent(getActivity(), CleanAppManagerActivity.class));
					PrefsCleanUtil.getInstance().putLong("isHomeTime", System.currentTimeMillis());
					PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey", false);
				}
				break;
			case R.id.rl_item_main_content_notify_clean:
				if (!AppUtil.isFastClick()) {
					if (PrefsCleanUtil.getInstance().getBoolean("clean_first_news_homepage_noticeboardclean_click"+CleanAppApplication.versionName,true)){
						PrefsCleanUtil.getInstance().putBoolean("clean_first_news_homepage_noticeboardclean_click"+CleanAppApplication.versionName,false);
						HttpClientController.reportUserOperate("1",CleanMainFragmentScrollView.class.getSimpleName(), "first_new_version_notify_clean_click");
						UmengReporter.onEvent(getActivity(),"clean_news_homepage_noticeboardclean_click");
					}else{
						HttpClientController.reportUserOperate("1",CleanMainFragmentScrollView.class.getSimpleName(), "new_version_notify_clean_click");
						UmengReporter.onEvent(getActivity(),"clean_homepage_noticeboardclean_click");
					}

					if (AppUtil.isNotifyPermissionEnabled()) {
						if (PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true)) {
							if (NotifyCleanService.notifyCount > 0 || !NetworkUtil.hasNetWork()) {
								getActivity().startActivity(new Intent(getActivity(), CleanNotifyCleanActivity.class));
							} else {
								Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
								intent.putExtra("clean_comefrom", "clean_comefrom_main");
								intent.putExtra("clean_content", "clean_content_notifyClean");
								startActivity(intent);
							}
						} else {
							Intent intent = new Intent(getActivity(), CleanNotifySetting.class);
							intent.putExtra("clean_comefrom", "clean_comefrom_main");
							getActivity().startActivity(intent);
						}
					} else {
						getActivity().startActivity(new Intent(getActivity(), CleanNotifyCleanFirstActivity.class));
					}
				}
				break;
			case R.id.rl_main_pop:
				// The pop tip forwards to the market entry; the status icon and page number
				// forward to the scan button.
				marketLayout.performClick();
				break;
			case R.id.clean_garbage_img:
				scanGarbageLayout.performClick();
				break;
			case R.id.rl_main_page_number:
				scanGarbageLayout.performClick();
				break;
			case R.id.scan_garbage_detail_tv:
				UmengReporter.onEvent(getActivity(), "c_garbage");
				// Opens the detail list with the scanned entries and totalGarbageSize; if the list
				// can't be cast to Serializable, it opens without it.
				Intent intent = new Intent(getActivity(), CleanScanResultListActivity.class);
				Bundle bundle = new Bundle();
				try {
					bundle.putSerializable("garbageList", (Serializable) garbageManager.garbageList);
				} catch (Exception e) {

				}
				bundle.putLong("garbageSize", totalGarbageSize);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);

				break;
			case R.id.scan_garbage_btn:
				if (!AppUtil.isFastClick()) {
					// The button text is the state: the finish-button label resets to the scan
					// label; scan or start-clean starts a scan; stop-clean stops; finish-clean
					// starts cleaning.
					if (mainButtonText.getText().equals(getResources().getString(R.string.clean_finish_button))) {
						resetGarbageView();
						FragmentViewPagerMainActivity.sNeedRefresh = false;
						this.mainButtonText.setText(getResources().getString(R.string.scan_garbage));
					} else if (mainButtonText.getText().equals(getResources().getString(R.string.scan_garbage)) || mainButtonText.getText().equals(getResources().getString(R.string.clean_start_clean))) {
						scanStartTime = System.currentTimeMillis();

						// A clean stamped less than 60 seconds ago skips the scan: with network
						// and the news switch on, the news finish page opens after caching its ad;
						// otherwise the offline finish page. Example: stamp at t, tap at t plus 30
						// seconds, finish page.
						long interval = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0L);
						if (System.currentTimeMillis() - interval < 60000) {

							if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
								CleanDoneAdHelper.getInstance().cacheCleanDoneAd(3,null);
								Intent intent1 = new Intent(getActivity(), CleanFinishDoneNewsListActivity.class);
								intent1.putExtra("clean_comefrom", "clean_comefrom_main");
								intent1.putExtra("garbageSize", 0);
								getActivity().startActivity(intent1);
							} else {
								Intent intent1 = new Intent(getActivity(), CleanNoNetCleanFinishActivity.class);
								intent1.putExtra("clean_comefrom", "clean_comefrom_main");
								getActivity().startActivity(intent1);
							}
							return;
						}
						if (PrefsCleanUtil.getInstance().getBoolean("clean_scan_in_secend_page", false)) {//开启二级页扫描过渡页
							startActivity(new Intent(getActivity(), CleanScanGarbageNewActivity.class));
						} else {
							cleanStatusIcon.setVisibility(View.GONE);
							cleanStatusText.setVisibility(View.GONE);
							this.pageNumberLayout.setVisibility(View.VISIBLE);
							garbageDetailText.setText(getActivity().getString(R.string.clean_scaning));
							garbageDetailText.setVisibility(View.VISIBLE);
							this.garbageDetailText.setEnabled(false);
							this.scanCircleView.setCircleColor(0x3F32BD7B);
							this.scanCircleView.setCircleSize(10);
							this.scanCircleView.setHideRegionSize(30);
							this.scanCircleView.readyViewDraw();
							this.scanCircleView.startAnim();
							UmengReporter.onEvent(getActivity(), "r_scan");
							if (PrefsCleanUtil.getInstance().getBoolean("clean_first_scan_clean_buttom" + CleanAppApplication.versionName, true)) {
								Logger.i(Logger.TAG, "umeng", "新用户首页垃圾扫描点击次数");
								PrefsCleanUtil.getInstance().putBoolean("clean_first_scan_clean_buttom" + CleanAppApplication.versionName, false);
								HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "first_new_version_scan_btn");
								UmengReporter.onEvent(getActivity(), "newuser_ljclean_click");
							}
							HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "new_version_scan_btn");
							// The first scan goes through startScan; later ones reuse
							// garbageManager, zero both totals and restart from copyDbFile.
							if (!scanStarted) {
								scanStarted = true;
								startScan();
								PrefsCleanUtil.getInstance().putLong(Constants.EXIT_TIME, 0L);
								mainButtonText.setText(getResources().getString(R.string.clean_stop_clean));
								garbageManager.clearGarbageList();
							} else {
								FragmentViewPagerMainActivity.sNeedRefresh = false;
								PrefsCleanUtil.getInstance().putLong(Constants.EXIT_TIME, 0L);
								mainButtonText.setText(getResources().getString(R.string.clean_stop_clean));
								garbageManager.clearGarbageList();
								garbageSize = 0;
								totalGarbageSize = 0;
								QueryFileUtil.scanFileListener = this;
								garbageManager.copyDbFile();
							}
						}
					} else if (mainButtonText.getText().equals(getResources().getString(R.string.clean_stop_clean))) {
						// Stopping shows the clean label at once; above 5 MiB the animation stops
						// now, else increaseSize stops it when the total passes 5 MiB.
						mainButtonText.setText(getResources().getString(R.string.clean_finish_clean));
						UmengReporter.onEvent(getActivity(), "c_stopscan");
						stopRequested = true;
						if (garbageSize > 5 * (1 << 20)) {
							FragmentViewPagerMainActivity.sNeedRefresh = true;
							this.scanCircleView.stopAnim();
						}
					} else if (mainButtonText.getText().equals(getResources().getString(R.string.clean_finish_clean))) {
						// Opens the cleaning screen with the found size, then a worker runs the
						// clean and stores the bookkeeping: today's total grows by garbageSize and
						// today becomes the last clean day, which refreshEntryStatus and
						// resetGarbageView read.
						Intent intent1 = new Intent(getActivity(), CleaningGarbageActivity.class);
						intent1.putExtra("clean_comefrom", "clean_comefrom_main");
						intent1.putExtra("clean_content","clean_content_garbageClean");
						intent1.putExtra("garbageSize", garbageSize);
						getActivity().startActivity(intent1);
						ThreadTaskUtil.executeNormalTask(new Runnable() {
							@Override
							public void run() {

								if (PrefsCleanUtil.getInstance().getBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName, true)) {
									Logger.i(Logger.TAG, "umeng", "新用户首页立即清理点击次数");
									PrefsCleanUtil.getInstance().putBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName, false);
									UmengReporter.onEvent(getActivity(), "newuser_syljclean_click");
									HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "first_new_version_clean_btn");
								}
								HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "new_version_clean_btn");
								FragmentViewPagerMainActivity.sNeedRefresh = false;
								stopRequested = false;
								garbageManager.onkeyCleanALl();
								UmengReporter.onEvent(getActivity(), "c_clean");
								PrefsCleanUtil.getInstance().putLong("clean_today_total_clean_garbage", PrefsCleanUtil.getInstance().getLong("clean_today_total_clean_garbage", 0L) + garbageSize);
								PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());
								PrefsCleanUtil.getInstance().putLong("clean_click_main_fastclean_time", System.currentTimeMillis());
								PrefsCleanUtil.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
							}
						});

						// Level 0 sends no event.
						switch (garbageLevel) {

							case 1:
								UmengReporter.onEvent(getActivity(), "clean_homepage_ljcleancan_click");
								break;
							case 2:
								UmengReporter.onEvent(getActivity(), "clean_homepage_ljcleangreen_click");
								break;
							case 3:
								UmengReporter.onEvent(getActivity(), "clean_homepage_ljcleanred_click");
								break;

						}
					}
				}
				break;
			case R.id.rl_item_main_content_accelerate:
				if (!AppUtil.isFastClick()) {
					PrefsCleanUtil.getInstance().putLong("clean_click_speed_btn_time", System.currentTimeMillis());
					if (PrefsCleanUtil.getInstance().getBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, true)) {
						PrefsCleanUtil.getInstance().putBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, false);
						UmengReporter.onEvent(getActivity(), "newuser_syjsclean_click");
						HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "first_new_version_speed_btn");
					}
					HttpClientController.reportUserOperate("1", CleanMainFragmentScrollView.class.getSimpleName(), "new_version_speed_btn");
					UmengReporter.onEvent(getActivity(), "c_speed");
					// A memory clean less than 60 seconds ago goes to a finish page instead;
					// otherwise the time is stored and the cleaning screen opens with the stored
					// size, 300 MiB (314,572,800 bytes) by default.
					long lastTime = System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("memory_is_cleaned");
					if (lastTime < 60000) {
						UmengReporter.onEvent(getActivity(), "jsclean_continuous_click");

						if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
							Intent intent3 = new Intent(getActivity(), CleanFinishDoneNewsListActivity.class);
							intent3.putExtra("clean_comefrom", "clean_comefrom_main");
							intent3.putExtra("clean_content", "clean_content_memoryClean");
							intent3.putExtra("garbageSize", 0);
							getActivity().startActivity(intent3);
						} else {
							Intent intent3 = new Intent(getActivity(), CleanNoNetCleanFinishActivity.class);
							intent3.putExtra("clean_comefrom", "clean_comefrom_main");
							intent3.putExtra("clean_content", "clean_content_memoryClean");
							getActivity().startActivity(intent3);
						}

						return;
					}
					PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
					long cleanMemory = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 300 * (1 << 20));

					Intent intent2 = new Intent(getActivity(), CleaningGarbageActivity.class);
					intent2.putExtra("clean_comefrom", "clean_comefrom_main");
					intent2.putExtra("clean_content","clean_content_memoryClean");
					intent2.putExtra("clean_action", "startCleanMemory");
					intent2.putExtra("garbageSize", cleanMemory);

					getActivity().startActivity(intent2);
				}
				break;

			case R.id.rl_item_main_content_qq:
				if (!AppUtil.isFastClick()) {
					if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mobileqq")) {
						UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_notqq_clickqqclean");
					}
					// The first qq tap clears first_qq and hides its red dot.
					if (PrefsCleanUtil.getInstance().getBoolean("first_qq", true)) {
						PrefsCleanUtil.getInstance().putBoolean("first_qq", false);
						qqDot.setVisibility(View.GONE);
					}
					getActivity().startActivity(new Intent(getActivity(), CleanQqClearActivity.class));
					UmengReporter.onEvent(getActivity(), "clean_qqclean_click");
					if (PrefsCleanUtil.getInstance().getBoolean("clean_newuser_syqqclean_click" + CleanAppApplication.versionName, true)) {
						Logger.i(Logger.TAG, "umeng", "新用户通知栏清理完成页推荐位广告展示");
						UmengReporter.onEvent(getActivity(), "clean_newuser_syqqclean_click");
						PrefsCleanUtil.getInstance().putBoolean("clean_newuser_syqqclean_click" + CleanAppApplication.versionName, false);
					}
				}
				break;
			case R.id.rl_item_main_content_app:
				if (!AppUtil.isFastClick()) {
					getActivity().startActivity(new Intent(getActivity(), CleanAppMarketActivity.class));
					PrefsCleanUtil.getInstance().putLong("isHomeTime", System.currentTimeMillis());
					PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey", false);
				}
				break;

			case R.id.rl_item_main_content_fun:
				if (!AppUtil.isFastClick()) {
					// Reports the fun entry, then opens its URL in the external browser for link
					// open type 1, or in CleanBrowserActivity with ads off otherwise; nothing
					// happens while webAdX is null.
					SelfUrlReportInfo info = new SelfUrlReportInfo();
					if (webAdX != null) {
						info.setApkname(webAdX.getWebName());
						info.setDownurl(webAdX.getPathurl());
						info.setClasscode("6C84B603F86F4213427BCC9141D818E");
						info.setSource(webAdX.getSource());
						HttpClientController.reportUrlNameAndUrl(info, 5);
						UmengReporter.onEvent(getActivity(), "c_xiha");
						if (webAdX.getLinkOpenType() != 1) {
							Intent intent4 = new Intent(getActivity(), CleanBrowserActivity.class);
							intent4.putExtra("webView", webAdX.getPathurl());
							intent4.putExtra("do_not_show_ad", true);
							intent4.putExtra("clean_browser_title", webAdX.getWebName());
							getActivity().startActivity(intent4);
						} else {
							Intent intent4 = new Intent(Intent.ACTION_VIEW);
							intent4.addCategory(Intent.CATEGORY_BROWSABLE);
							intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent4.setData(Uri.parse(webAdX.getPathurl()));
							getActivity().startActivity(intent4);
						}
					}


				}
				break;
			// The business controller handles the tap for the main page type.
			case R.id.ll_business:
				//跳转到业务内容页
				businessAdControl.ClickAdDealData(getActivity(),BusinessAdController.TYPE_MAIN_PAGE,businessIcon, businessText);


				break;
			case R.id.rl_market:
				// Storing today's day number keeps the pop tip from showing again today.
				PrefsCleanUtil.getInstance().putInt("clean_main_top_float_day", TimeUtil.getTimeByDay());
				if (popLayout!=null){
					popLayout.setVisibility(View.GONE);
					popArrowIcon.setVisibility(View.GONE);
				}
				UmengReporter.onEvent(getActivity(), "clean_main_top_market_click");
				startActivity(new Intent(getActivity(), CleanAppMarketActivity.class));
				PrefsCleanUtil.getInstance().putLong("isHomeTime", System.currentTimeMillis());
				PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey", false);
				break;
		}

	}

	/**
	 * 广告数据上报
	 * 0=曝光 1=点击
	 */
	public void adStatisticsReport(AdControllerInfo adInfo, int type) {
		// Uses the ad id of the first common switch entry.
		HttpClientController.adStatisticsReport(adInfo.getDetail().getId(), adInfo.getDetail().getAdsCode(), adInfo.getDetail().getCommonSwitch().get(0).getAdsId(), adInfo.getDetail().getResource(), type);
	}

	/**
	 * 显示广告view
	 *
	 * @param isBaidu 是否是百度广告
	 */
	private void showAdView(boolean isBaidu, List<NativeResponse> mList, List<NativeADDataRef> gList, final AdControllerInfo adInfo, final int index) {
		// Skips when detached or finishing. Shows the ad at index with a download label for app
		// ads and its icon URL, or its image when there is no icon, records the impression and
		// reports exposure; a container tap forwards the click to the ad object and reports it.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		adContainer.setVisibility(View.VISIBLE);
		adTipText.setVisibility(View.VISIBLE);
		adLayout.setVisibility(View.VISIBLE);
		if (isBaidu) {
			Logger.d(Logger.TAG, "ad", "FinishDone baiduAdRequest  true  headIcon>" + mList.get(index).getIconUrl());
			if (mList.get(index).isDownloadApp()) {
				adTipText.setText(getResources().getString(R.string.clean_finish_download));
			}else{
				adTipText.setText(getResources().getString(R.string.clean_ad_tip));
			}
			if (adIcon != null && !TextUtil.isEmpty(mList.get(index).getIconUrl())) {
				ImageLoaderUtils.displayCircle(getActivity(), adIcon, mList.get(index).getIconUrl());
			} else {
				ImageLoaderUtils.displayCircle(getActivity(), adIcon, mList.get(index).getImageUrl());
			}

			mList.get(index).recordImpression(adContainer);
			if (adContainer != null) {
				adContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mList.get(index).handleClick(v);
						adStatisticsReport(adInfo, 1);
					}
				});
			}

			adStatisticsReport(adInfo, 0);

		} else {//显示GDT广告
			if(gList.get(index).isAPP()){
				adTipText.setText(getResources().getString(R.string.clean_finish_download));
			}else{
				adTipText.setText(getResources().getString(R.string.clean_ad_tip));
			}
			if (adIcon != null && !TextUtil.isEmpty(gList.get(index).getIconUrl())) {
				ImageLoaderUtils.displayCircle(getActivity(), adIcon, gList.get(index).getIconUrl());
			} else {
				ImageLoaderUtils.displayCircle(getActivity(), adIcon, gList.get(index).getImgUrl());
			}

			gList.get(index).onExposured(adContainer);
			if (adContainer != null) {
				adContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gList.get(index).onClicked(adContainer);
						adStatisticsReport(adInfo, 1);
					}
				});
			}

			adStatisticsReport(adInfo, 0);

		}
	}

	/**
	 * Formats a byte count into figure and unit. The unit steps at 1000 of the lower unit while
	 * dividing by 1024. Examples: 999 bytes show 999 B; 150,000 bytes 146 KB; 5,000,000 bytes 4.8
	 * MB; 2,147,483,648 bytes 2.00 GB; 0 or less shows 0 MB.
	 */
	public void changeSize2String(TextView sizeTv, TextView unitTv, long size) {
		if(formatOneDecimal==null){
			formatOneDecimal = new DecimalFormat("0.0");
		}
		if(formatTwoDecimal==null){
			formatTwoDecimal = new DecimalFormat("0.00");
		}

		if (size <= 0) {
			unitTv.setText("MB");
			sizeTv.setText(String.valueOf(0));
		} else if (size < 1000) {
			unitTv.setText("B");
			sizeTv.setText(String.valueOf(size));
		} else if (size < (1<<10) * 1000) {
			unitTv.setText("KB");
			// From 100 KB up the figure drops its decimal, shifting right by 10 instead.
			if (size >= (1<<10) * 100) {
				sizeTv.setText(String.valueOf(size >> 10));
			} else {
				sizeTv.setText(formatOneDecimal.format(size / (float) 1024));
			}
		} else if (size < (1<<20) * 1000) {
			unitTv.setText("MB");
			if (size >= (1<<20) * 100) {
				sizeTv.setText(String.valueOf(size >> 20));
			} else {
				sizeTv.setText(formatOneDecimal.format((size >> 10) / (float) 1024));
			}
		} else {
			unitTv.setText("GB");
			// From 10 GiB one decimal, below that two.
			if (size >= (1L<<30) * 10) {
				sizeTv.setText(formatOneDecimal.format((size >> 20) / (float) 1024));
			} else {
				sizeTv.setText(formatTwoDecimal.format((size >> 20) / (float) 1024));
			}
		}
	}

}
