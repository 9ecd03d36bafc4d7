/*
 * Shows a server-configured floating icon ad for one page code in a given ImageView and tips
 * TextView, and handles its clicks. A successful requesBusinessAd fills iconList, drops entries
 * whose app is already installed, shows the entry at currentIndex and reports an exposure. Until a
 * request has succeeded, dealBusinessAdShowStatus and ClickAdDealData do nothing, because they
 * need a non-empty list. dealBusinessAdShowStatus either moves to the next icon or shows the
 * current one again, depending on the server's reload flags. A click opens a mini program, asks
 * the user to log in, opens a web page or downloads an APK, and may rotate the icon through the
 * handler.
 */
package com.eldatix.clean.controler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.toutiao.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller is also the image-load listener for the rotation paths, so a load result there
 * sets the tips of the entry at currentIndex.
 */
public class BusinessAdController implements ImageHelper.onResLoadListner {
	/** The page code of the home tab's business icon. */
	public static final String TYPE_MAIN_PAGE = "cleanmainpage";


	//主业务浮标广告位
	public static String MAIN_PAGE_AD_KEY = "cleanmainpage";
	//清理-视频浮标广告位
	public static String VIDEO_MAIN_AD_KEY = "cleanvideomain";
	//清理-APP清单浮标广告位
	public static String APP_MAIN_AD_KEY = "cleanappmain";
	//清理-手机加速浮标广告位
	public static String SPEED_FINISH_AD_KEY = "cleanspeedfinish";
	//清理-应用通知浮标广告位
	public static String NOTICE_FINISH_AD_KEY = "cleannoticefinish";
	//清理-微信清理浮标广告位
	public static String WECHAT_FINISH_AD_KEY = "cleanwechatfinish";
	//清理-QQ清理浮标广告位
	public static String QQ_FINISH_AD_KEY = "cleanqqfinish";
	//清理-垃圾清理浮标广告位
	public static String CLEAN_FINISH_AD_KEY = "cleancleanfinish";
	//清理-图片缓存浮标广告位
	public static String PIC_CACHE_FINISH_AD_KEY = "cleanpiccachefinish";
	//清理-安全检测浮标广告位
	public static String SAFE_DETECTION_FINISH_AD_KEY = "cleansafedetectionfinish";
	//清理-卸载残留浮标广告位
	public static String UNINSTALL_FINISH_AD_KEY = "cleanuninstallfinish";
	//清理-病毒查杀浮标广告位
	public static String ANTIVIRUS_FINISH_AD_KEY = "cleanantivirusfinish";
	//清理-手机优化浮标广告位
	public static String OPTIMIZE_FINISH_AD_KEY = "cleanoptimizefinish";
	//清理-我的浮标广告位
	public static String MY_PAGE_AD_KEY = "cleanmy";

	//清理-视频剪辑广告位
	public static String VIDEO_CLIPS_AD_KEY = "cleanvideoclips";
	/** 短视频清理页的浮标 */
	public static final String PAGE_SHORT_VIDEO = "cleanvideoclips";
	/** 完成页自营CPC横幅按功能取的浮标位 */
	public static final String CPC_FUNCTION_DEFAULT = "cleancpcdefault";
	public static final String CPC_FUNCTION_GARBAGE = "cleancpcgarbage";
	public static final String CPC_FUNCTION_WX = "cleancpcwx";
	public static final String CPC_FUNCTION_UNINSTALL = "cleancpcuninstall";
	public static final String CPC_FUNCTION_QQ = "cleancpcqq";
	public static final String CPC_FUNCTION_PIC_CACHE = "cleancpcpiccache";
	public static final String CPC_FUNCTION_OPTIMIZE = "cleancpcoptimize";
	public static final String CPC_FUNCTION_MEMORY = "cleancpcmemory";
	public static final String CPC_FUNCTION_NOTIFY = "cleancpcnotify";
	public static final String CPC_FUNCTION_ANTIVIRUS = "cleancpcantivirus";
	public static final String CPC_FUNCTION_NET_ACCELERATE = "cleancpcnetaccelerate";
	/** 完成页横幅未按功能区分时的浮标位 */
	public static final String DEFAULT_FUNCTION = CPC_FUNCTION_DEFAULT;
	/** 视频清理页浮标 */
	public static final String VIDEO_CLEAN_AD_ID = "cleanvideoclean";
	/** 购物页的网页入口 */
	public static final String SHOPPING_AD_CODE = "cleanshopping";

	/** 页面自己加载浮标图时的请求结果 */
	public interface AdCallback {
		void showRequestEmpty(String type);

		void showRequestFail(String type);

		/**
		 * url is the first comma-separated part of the first kept entry's icon string.
		 */
		void showRequestSuccess(String type, String url);
	}


	/**
	 * Index into iconList of the icon being shown. Each request resets it to 0 and each rotation
	 * moves it on, wrapping back to 0.
	 */
	private int currentIndex = 0;
	private ImageView iconView;
	private TextView tipsView;
	private DialogWithTitle dialog;
	private ProgressDialog progressDialog;
	private Context context;
	/**
	 * Set from the response's clickReload == 1; decides whether a click rotates to the next icon.
	 */
	private boolean isClickRefresh = false;
	/**
	 * Set from the response's initReload == 1; decides whether a non-click call to
	 * dealBusinessAdShowStatus rotates.
	 */
	private boolean isInitRefresh = false;
	/**
	 * Only setViewStatues changes this; onLoadSuccess shows the tips only while it is true.
	 */
	private boolean isAdVisible = false;
	/**
	 * Every method reads this list. A successful request replaces it, and entries whose package is
	 * installed are taken out of it.
	 */
	List<ADFloatInfo.IconListBean> iconList = new ArrayList<>();

	/**
	 * @param ServerKey
	 * @param iconView
	 * @param context
	 * @param tipsView
	 */
	public void requesBusinessAd(final String ServerKey, final ImageView iconView, final Context context,
							  final TextView tipsView) {

		HttpClientController.requesIdentifytAd(ServerKey, new HttpClientController.RequestResultListener() {
			@Override
			public <T extends BaseResponseData> void onSuccess(T data) {
				// Saved for later use by sureToDownLoad and by the handler's delayed refresh,
				// which get no context of their own.
				BusinessAdController.this.context = context;
				ADFloatInfo mAdFloatInfo = (ADFloatInfo) data;
				if (mAdFloatInfo != null) {

					// 判断是否需要刷新
					if (mAdFloatInfo.getClickReload() == 1) {
						//点击是否更换icon   1 是  0 否
						isClickRefresh = true;
					}else{
						isClickRefresh = false;
					}
					if (mAdFloatInfo.getInitReload() == 1) {
						//曝光是否更换icon  1 是  0 否
						isInitRefresh = true;
					}else{
						isInitRefresh = false;
					}

					// Reset before the new data is checked, so a response without icons leaves
					// nothing to show or rotate.
					iconList.clear();
					currentIndex = 0;
					if (null != mAdFloatInfo && null != mAdFloatInfo.getIconList() && mAdFloatInfo.getIconList().size() != 0) {

						String iconURL = "";
						// 保存数据
						iconList = mAdFloatInfo.getIconList();
						List<ADFloatInfo.IconListBean> uninstalledList = new ArrayList<ADFloatInfo.IconListBean>();
						// An entry whose packName names an installed app is marked for removal.
						// For any other entry with a mini program, the mini program is cleared
						// when WeChat is absent; otherwise its icon and name replace the entry's
						// icon and tips.
						for (ADFloatInfo.IconListBean temp : iconList) {
							//应用已安装的放入待删除的list中
							if (!TextUtil.isEmpty(temp.getPackName()) && AppUtil.hasInstalled(temp.getPackName())) {
								uninstalledList.add(temp);
							} else {
								if(temp.getWeChatApplet() != null ){
									if(!AppUtil.hasInstalled(context,"com.tencent.mm")){
										temp.setWeChatApplet(null);
									}else{
										if(temp.getWeChatApplet() != null && AppUtil.hasInstalled(context,"com.tencent.mm")){
											if(temp.getWeChatApplet().getIcon() != null){
												temp.setIcon(temp.getWeChatApplet().getIcon());
											}
											if(temp.getWeChatApplet().getName() != null){
												temp.setTips(temp.getWeChatApplet().getName());
											}
										}
									}
								}
							}
						}
						// 删除已安装应用
						if (uninstalledList.size() > 0) {
							// Removal happens after the loop because removing inside the for-each
							// would throw ConcurrentModificationException.
							iconList.removeAll(uninstalledList);
						}
						Logger.i(Logger.TAG, "acan", "----requesBusinessAd--have data----requestCode--" + ServerKey);
						// Both views are made visible only when at least one entry remains after
						// filtering.
						if(iconList.size() > 0){
							iconView.setVisibility(View.VISIBLE);
							tipsView.setVisibility(View.VISIBLE);
						}
						//获取第一个业务icon数据
						if (iconList.size() > 0 && currentIndex < iconList.size()) {
							iconURL = iconList.get(currentIndex).getIcon();
						}
						//判断icon是否含有","；并取其中第一个icon显示
						if(!TextUtil.isEmpty(iconURL) && iconURL.contains(",")){
							// For "a.png,b.png" the first load uses "a.png".
							String  temp = iconURL.substring(0,iconURL.indexOf(","));
							// The tips are set only after the image loads, using the entry at
							// currentIndex at that moment, and are hidden when it has no tips.
							ImageHelper.displayImageWithNoCacheNoPlaceHolder(iconView, temp, context,tipsView,new ImageHelper.onResLoadListner() {
								@Override
								public void onLoadSuccess(TextView tipsView) {
									if(tipsView != null){
										if(!TextUtil.isEmpty(iconList.get(currentIndex).getTips())){
											tipsView.setVisibility(View.VISIBLE);
											tipsView.setText(iconList.get(currentIndex).getTips());
										}else{
											tipsView.setVisibility(View.GONE);
										}
									}
								}
								@Override
								public void onLoadFail(TextView tipsView) {
									if(tipsView != null){
										tipsView.setVisibility(View.GONE);
									}
								}
							});
						}else{
							ImageHelper.displayImageWithNoCacheNoPlaceHolder(iconView, iconURL, context,tipsView,new ImageHelper.onResLoadListner() {
								@Override
								public void onLoadSuccess(TextView tipsView) {
									if(tipsView != null){
										if(!TextUtil.isEmpty(iconList.get(currentIndex).getTips())){
											tipsView.setVisibility(View.VISIBLE);
											tipsView.setText(iconList.get(currentIndex).getTips());
										}else{
											tipsView.setVisibility(View.GONE);
										}
									}
								}
								@Override
								public void onLoadFail(TextView tipsView) {
									if(tipsView != null){
										tipsView.setVisibility(View.GONE);
									}
								}
							});
						}

						if(iconList.size() > currentIndex){
							//统计当前显示的icon
							String pageKey = iconList.get(currentIndex).getPageKey();
							// Reports an exposure for the entry now shown.
							ShowAdEvent(pageKey);
						}
					}

				}else{
					// A null response hides both views, just as a failed request does.
					Logger.i(Logger.TAG, "acan", "----requesBusinessAd--have no data----requestCode--" + ServerKey);
					if(tipsView != null){
						tipsView.setVisibility(View.GONE);
					}
					iconView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(Throwable mThrowable, boolean isOnCallback) {
				Logger.i(Logger.TAG, "acan", "----requesBusinessAd--onError----requestCode--" + ServerKey);
				BusinessAdController.this.context = context;
				if(tipsView != null){
					tipsView.setVisibility(View.GONE);
				}
				iconView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 请求浮标数据并保存 (去掉已安装的应用), 第一个浮标的图交给 callback 由页面加载; 无数据、失败也告诉它。
	 */
	public void requesBusinessAd(final String ServerKey, final AdCallback callback) {
		// Unlike the view overload, this builds a new list and leaves the response untouched. It
		// drops installed apps but does not handle mini programs, and it leaves loading the image
		// to the page.
		HttpClientController.requesIdentifytAd(ServerKey, new HttpClientController.RequestResultListener() {
			@Override
			public <T extends BaseResponseData> void onSuccess(T data) {
				ADFloatInfo mAdFloatInfo = (ADFloatInfo) data;
				iconList = new ArrayList<>();
				currentIndex = 0;
				if (mAdFloatInfo != null) {
					isClickRefresh = mAdFloatInfo.getClickReload() == 1;
					isInitRefresh = mAdFloatInfo.getInitReload() == 1;
					if (mAdFloatInfo.getIconList() != null) {
						for (ADFloatInfo.IconListBean temp : mAdFloatInfo.getIconList()) {
							if (TextUtil.isEmpty(temp.getPackName()) || !AppUtil.hasInstalled(temp.getPackName())) {
								iconList.add(temp);
							}
						}
					}
				}
				// When every entry was filtered out, or none came back, the page hears
				// showRequestEmpty and no exposure is reported.
				if (iconList.size() == 0) {
					callback.showRequestEmpty(ServerKey);
					return;
				}
				String iconURL = iconList.get(currentIndex).getIcon();
				if (!TextUtil.isEmpty(iconURL) && iconURL.contains(",")) {
					iconURL = iconURL.substring(0, iconURL.indexOf(","));
				}
				callback.showRequestSuccess(ServerKey, iconURL);
				// The exposure is reported after the page is told, and only on success.
				ShowAdEvent(iconList.get(currentIndex).getPageKey());
			}

			@Override
			public void onError(Throwable mThrowable, boolean isOnCallback) {
				callback.showRequestFail(ServerKey);
			}
		});
	}

	/** 当前浮标的提示文字 (微信小程序用其名字) */
	public String getCurrentTips() {
		// Returns null when nothing is loaded. Otherwise a mini program's name is preferred over
		// the entry's tips.
		if (currentIndex < iconList.size()) {
			ADFloatInfo.IconListBean bean = iconList.get(currentIndex);
			return bean.getWeChatApplet() != null ? bean.getWeChatApplet().getName() : bean.getTips();
		}
		return null;
	}

	/**
	 * Set by the listener overloads and kept for every later image load until one of them replaces
	 * it.
	 */
	private ImageHelper.onResLoadListner resLoadListener;

	/** 同上, 浮标图加载结果再以当前浮标的 pageKey 告诉 listener */
	public void dealBusinessAdShowStatus(boolean isClick, String pageKey, ImageView iconView, TextView tipsView, ImageHelper.onResLoadListner listener) {
		resLoadListener = listener;
		// Uses the ImageView's own context for the image load.
		dealBusinessAdShowStatus(isClick, pageKey, iconView, iconView.getContext(), tipsView);
	}

	/** 同上, 点击后换图的加载结果告诉 listener */
	public void ClickAdDealData(Context context, String pageKey, ImageView iconView, TextView tipsView, ImageHelper.onResLoadListner listener) {
		resLoadListener = listener;
		this.context = context;
		ClickAdDealData(context, pageKey, iconView, tipsView);
	}

	/**
	 * Changes the views only when both are non-null. The flag is always recorded, so later image
	 * loads show or hide the tips to match.
	 */
	public void setViewStatues(boolean isVisiable,ImageView iconView,TextView tipsView){
		Logger.i(Logger.TAG, "acan", "--CleanBusinessAdControler--setViewStatues--" +isVisiable);
		isAdVisible = isVisiable;
		if(isVisiable){
			if(tipsView != null && iconView != null){
				iconView.setVisibility(View.VISIBLE);
				tipsView.setVisibility(View.VISIBLE);
				if(iconList != null && iconList.size() > currentIndex)
					tipsView.setText(iconList.get(currentIndex).getTips());
			}
		}else{
			if(tipsView != null && iconView != null){
				iconView.setVisibility(View.GONE);
				tipsView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 控制icon是否需要刷新
	 *
	 * @param isClick  是否由点击触发
	 * @param iconView
	 */
	public void dealBusinessAdShowStatus(boolean isClick, String pageKey, ImageView iconView, Context context,TextView tipsView) {
		// Does nothing until a request has filled iconList.
		if (iconList != null && iconList.size() > 0) {
			Logger.i(Logger.TAG, "acan", "dealBusinessAdShowStatus  isClick : " + isClick + " isClickFresh : " + isClickRefresh + " isShowFresh : " + isInitRefresh);
			// Rotates on a non-click call when initReload is set, or on a click when clickReload
			// is set; otherwise it shows the current icon again.
			if ((!isClick && isInitRefresh) || (isClick && isClickRefresh)) {
				// Filters again, because an app may have been installed since the fetch, for
				// example through this controller's own download.
				List<ADFloatInfo.IconListBean> uninstalledList = new ArrayList<ADFloatInfo.IconListBean>();
				for (ADFloatInfo.IconListBean temp : iconList) {
					if (!TextUtil.isEmpty(temp.getPackName()) && AppUtil.hasInstalled(temp.getPackName())) {
						uninstalledList.add(temp);
					}
				}
				// 删除已安装应用
				if (uninstalledList.size() > 0) {
					iconList.removeAll(uninstalledList);
				}
				if(iconList.size() == 0){
					iconView.setVisibility(View.GONE);
					tipsView.setVisibility(View.GONE);
				}
				// Moves forward with wrap-around: with 3 entries, index 2 becomes 3 and is then
				// reset to 0.
				currentIndex++;
				if (currentIndex >= iconList.size()) {
					currentIndex = 0;
				}
				if (iconList.size() > 0) {
					Logger.i(Logger.TAG, "acan", "----dealBusinessAdShowStatus--currentBusinessNum------" + currentIndex);
					String temp = iconList.get(currentIndex).getIcon();
					Logger.i(Logger.TAG, "acan", "----dealBusinessAdShowStatus--刷新icon---temp--" + temp);
					if(!TextUtil.isEmpty(temp) && temp.contains(",")){
						String tempIcon = temp.substring(0,temp.indexOf(","));
						// Passes this controller as listener, so onLoadSuccess sets the tips for
						// the new currentIndex.
						ImageHelper.displayImageWithNoCacheNoPlaceHolder(iconView, tempIcon, context,tipsView,this);
					}else{
						ImageHelper.displayImageWithNoCacheNoPlaceHolder(iconView, temp, context,tipsView,this);
					}
				}
			} else {
				if (iconList.size() > 0) {
					// Clamps the index in case the list got shorter since it was set.
					if (currentIndex >= iconList.size()) {
						currentIndex = 0;
					}
					String temp = iconList.get(currentIndex).getIcon();
					Logger.i(Logger.TAG, "acan", "----dealBusinessAdShowStatus-不-刷新icon---temp--" + temp);
					if(!TextUtil.isEmpty(temp) && temp.contains(",")){
						// When the icon is not rotated, the part after the comma is shown:
						// "a.png,b.png" gives "b.png". A string without a comma is used as it is.
						String  tempIcon = temp.substring(temp.indexOf(",") + 1,temp.length());
						ImageHelper.displayImageWithNoCacheNoPlaceHolder(iconView, tempIcon, context,tipsView,this);
					}else{
						ImageHelper.displayImageWithNoCacheNoPlaceHolder(iconView, temp, context,tipsView,this);
					}
				}
			}
			if (iconList.size() > 0) {
				// Every call with entries left reports an exposure for the entry now current.
				ShowAdEvent(iconList.get(currentIndex).getPageKey());
			}


		}
	}

	/**
	 * icon加载完监听
	 * 处理浮标数据的显示和隐藏
	 * @param tipsView
	 */
	@Override
	public void onLoadSuccess(TextView tipsView) {
		// Passes the current entry's pageKey on to the listener from the overload.
		if (resLoadListener != null && currentIndex < iconList.size()) {
			resLoadListener.onLoadSuccess(iconList.get(currentIndex).getPageKey());
		}

		if(tipsView != null){
			// Tips are hidden when the entry has neither tips nor a mini program. Otherwise they
			// are shown only while isAdVisible is true, and the mini program's name takes
			// priority.
			if(TextUtil.isEmpty(iconList.get(currentIndex).getTips()) && iconList.get(currentIndex).getWeChatApplet() == null){
				tipsView.setVisibility(View.GONE);
			}else{
				if(isAdVisible){
					tipsView.setVisibility(View.VISIBLE);
					if(iconList.get(currentIndex).getWeChatApplet() != null){
						tipsView.setText(iconList.get(currentIndex).getWeChatApplet().getName());
					}else{
						tipsView.setText(iconList.get(currentIndex).getTips());
					}
				}else{
					tipsView.setVisibility(View.GONE);
				}
			}
		}
	}
	@Override
	public void onLoadFail(TextView tipsView) {
		if (resLoadListener != null) {
			// Passes the pageKey field, which only getClickH5Data assigns.
			resLoadListener.onLoadFail(pageKey);
		}
		if(tipsView != null)
			tipsView.setVisibility(View.GONE);
	}





	/**
	 * 处理点击事件
	 * @param context
	 * @param pageKey
	 * @param iconView
	 * @param tipsView
	 */
	public void ClickAdDealData(Context context,String pageKey,ImageView iconView,TextView tipsView) {
		// Needs a context and a loaded list. The click is reported before the action, whatever the
		// icon type.
		if(context != null && iconList.size() > 0){
			final int temp = iconList.get(currentIndex).getIconType();
			final int showH5Type = iconList.get(currentIndex).getLinkType();
			int mIsNeedLogin = iconList.get(currentIndex).getIsNeedLogin();
			CleanSelfUserInfo mSelfUserInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
			ADFloatInfo.IconListBean.WeChatAppletBean mWeChatBean = iconList.get(currentIndex).getWeChatApplet();
			ClickAdEvent(pageKey);
			// Icon type 1 goes to getClickH5Data and type 3 starts an APK download; any other type
			// only records the click.
			switch (temp) {
				case 1:
					Logger.i(Logger.TAG, "acan", "CleanBusinessAdControler ClickAdDealData IsNeedLogin "+ mIsNeedLogin);
					Logger.i(Logger.TAG, "acan", "CleanBusinessAdControler ClickAdDealData mSelfUserInfo "+ mSelfUserInfo);
					getClickH5Data(showH5Type,context,pageKey,iconView,tipsView,mWeChatBean,mSelfUserInfo,mIsNeedLogin);
					break;
				case 2:
					break;
				case 3:
					// On Wi-Fi the download starts at once; otherwise the user must confirm in a
					// dialog.
					if (NetworkUtil.isWifi()) {
						sureToDownLoad(iconList.get(currentIndex), iconView, pageKey,tipsView);
					} else {
						// 1.非WIFI显示提示框开始下载
						if (dialog == null) {
							// The dialog is created once and reused. Its listener keeps the views
							// and pageKey from this first creation, and it downloads the entry at
							// currentIndex at the time of confirming.
							dialog = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {
								@Override
								public void sure() {
									sureToDownLoad(iconList.get(currentIndex), iconView, pageKey,tipsView);
								}

								@Override
								public void cancel() {
									dialog.dismiss();
								}
							});
						}
						dialog.setDialogTitle(context.getString(R.string.clean_download_prompt));
						// Puts the entry's APK name into the prompt's format string.
						dialog.setDialogContent(String.format(context.getString(R.string.clean_download_content), iconList.get(currentIndex).getApkName()));
						dialog.setCancelable(false);
						dialog.show();
					}
					break;
				default:
					break;
			}


		}

	}

	/**
	 * 获取H5数据，处理h5跳转，微信小程序 付费数据
	 * @param showH5Type
	 * @param context
	 * @param pageKey
	 * @param iconView
	 * @param tipsView
	 * @param mWeChatBean
	 */
	private void getClickH5Data(int showH5Type, Context context,String pageKey,ImageView iconView,TextView tipsView, ADFloatInfo.IconListBean.WeChatAppletBean mWeChatBean, CleanSelfUserInfo mSelfUserInfo, int IsNeedLogin){
		IWXAPI api;
		WXLaunchMiniProgram.Req req;
		Intent intent ;
		Logger.i(Logger.TAG, "acan", "CleanBusinessAdControler getClickH5Data mWeChatBean "+ mWeChatBean);
		Logger.i(Logger.TAG, "acan", "CleanBusinessAdControler getClickH5Data showH5Type "+ showH5Type);
		Logger.i(Logger.TAG, "acan", "CleanBusinessAdControler getClickH5Data requestCode "+ pageKey);
		// A mini program is tried first, whatever the login setting. Next, an entry that needs
		// login stops the user when no self user detail is stored. Only then is the web URL
		// opened.
		if(mWeChatBean != null){
			api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
			req = new WXLaunchMiniProgram.Req();
			req.userName = mWeChatBean.getAppID(); // 填小程序原始id
			req.miniprogramType = 0;// 正式版
			api.sendReq(req);
		}else if (IsNeedLogin == 1 && (mSelfUserInfo == null || (mSelfUserInfo != null && mSelfUserInfo.getDetail() == null))){
			//发送消息去微信认证登录
			AppUtil.send2wx(context);
			// Sends a WeChat login request and shows a toast that depends on whether WeChat is
			// installed.
			if(AppUtil.hasInstalled(context, "com.tencent.mm")){
				//此处提示请登录微信
				Toast.makeText(context,context.getString(R.string.clean_getwx_login), Toast.LENGTH_SHORT).show();
			}else{
				//此处提示未安装微信
				Toast.makeText(context, context.getString(R.string.clean_no_wx_fail),Toast.LENGTH_SHORT).show();
			}
		}else{
			// A linkType of 1 opens the URL in an outside browser; FLAG_ACTIVITY_NEW_TASK lets
			// this start from a non-Activity context. Any other value opens the in-app browser
			// with the URL and icon name as extras.
			if(showH5Type == 1 ){
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE); 
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(iconList.get(currentIndex).getWebUrl()));
				context.startActivity(intent);
			}else{
				intent = new Intent(context,CleanBrowserActivity.class);
				intent.putExtra("webView", iconList.get(currentIndex).getWebUrl());
				intent.putExtra("clean_browser_title", iconList.get(currentIndex).getIconName());
				context.startActivity(intent);
			}

		}
		// Saved so the handler's message 1 can refresh these views later without being given
		// parameters.
		this.iconView = iconView;
		this.tipsView = tipsView;
		this.pageKey = pageKey;
		this.context = context;
		Logger.i(Logger.TAG, "acan", "CleanBusinessAdControler getClickH5Data isClickFresh "+ isClickFresh());
		if(isClickFresh()){
			try {
				// After 800 ms the icon rotates through dealBusinessAdShowStatus with isClick set
				// to true.
				handler.sendEmptyMessageDelayed(1, 800);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}
	private String pageKey;
	/**
	 * Starts the download and, when click refresh is on, rotates the icon at once using the
	 * context field saved earlier.
	 */
	public  void sureToDownLoad(ADFloatInfo.IconListBean mIconListBean, ImageView iconView, String pageKey,TextView tipsView) {
		SelfPushView selfPushView = new SelfPushView();
		selfPushView.startDownload(mIconListBean.getDownUrl(), mIconListBean.getApkName(), mIconListBean.getPackName(),mIconListBean.getIcon(),mIconListBean.getVerName(),mIconListBean.getVerCode(),mIconListBean.getClassCode(),mIconListBean.getPageKey());
		// This changes only the parameter, so the rotation below gets the downloaded entry's
		// pageKey.
		pageKey = mIconListBean.getPageKey();
		
		if(isClickFresh()){
			dealBusinessAdShowStatus(true,pageKey,iconView,context,tipsView);
		}

	}

	public  boolean isInitFresh() {
		return isInitRefresh;
	}

	public  boolean isClickFresh() {
		return isClickRefresh;
	}

	public  int getCurrentBusinessNum() {
		return currentIndex;
	}

	/** 当前浮标数据 */
	public  ADFloatInfo.IconListBean getCurrentBuinessInfo() {
		// Returns null when the list is empty or the index is past its end.
		if(iconList.size() > 0 && currentIndex < iconList.size()){
			return iconList.get(currentIndex);
		}else{
			return null;
		}
	}

	/** 当前浮标下载类型 */
	public  int getCurrentBuinessInfoDownType() {
		// Returns 0 when there is no current entry, or else the entry's linkType.
		if(iconList.size() > 0 && currentIndex < iconList.size()){
			return iconList.get(currentIndex).getLinkType();
		}else{
			return 0;
		}
	}

	/**
	 * Handles delayed UI work: message 1 refreshes the icon after a click, and message 2 closes
	 * the progress dialog.
	 */
	public class AdHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					dealBusinessAdShowStatus(true,pageKey,iconView,context,tipsView);
					break;
				case 2:
					progressDialog.dismiss();
					break;
			}
		}

	}

	/**
	 * A Handler built without a Looper binds to the creating thread's Looper, so this controller
	 * must be created on a thread that has one, such as the main thread.
	 */
	AdHandler handler = new AdHandler();

	/**
	 * 上报浮标数据统计
	 */
	public void ShowAdEvent(String pageKey){
		// The exposure report differs from the click report only in the code 7 versus 5. The
		// caller's pageKey and the entry's name, pageKey, class code and id are sent.
		if(iconList.size() > 0 && currentIndex < iconList.size()){
			HttpClientController.sendStatistics(pageKey,iconList.get(currentIndex).getIconName(),iconList.get(currentIndex).getPageKey(),iconList.get(currentIndex).getClassCode(),7,iconList.get(currentIndex).getId() + "",0);
		}
	}

	/**
	 * 上报浮标数据点击统计
	 */
	public void ClickAdEvent(String pageKey){
		if(iconList.size() > 0 && currentIndex < iconList.size()){
			HttpClientController.sendStatistics(pageKey,iconList.get(currentIndex).getIconName(),iconList.get(currentIndex).getPageKey(),iconList.get(currentIndex).getClassCode(),5,iconList.get(currentIndex).getId() + "",0);
		}
	}

}
