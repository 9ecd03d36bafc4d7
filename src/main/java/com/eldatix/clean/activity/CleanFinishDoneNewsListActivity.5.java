package com.eldatix.clean.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.baidu.mobad.feeds.NativeResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.eldatix.clean.adhelper.AdLoadListener;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.adhelper.AdLoadCallback;
import com.eldatix.clean.adhelper.AdProvider;
import com.eldatix.clean.adhelper.BaiduAdProvider;
import com.eldatix.clean.adhelper.GdtAdProvider;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.statistics.StatisticsHelper;
import com.eldatix.clean.controler.ActivityCallback;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanGDTApiInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;
import java.util.Calendar;
import java.util.List;

/**
 * Fills one ad slot. A Sohu API feed cached in preferences is used for the "wxql" page; otherwise
 * the first switch in the ad controller data picks Baidu, GDT or WanKa.
 */
public class CleanFinishDoneNewsListActivity extends BaseActivity implements
		View.OnClickListener,
		OnLoadMoreListener,
		OnRefreshListener, AdLoadListener,AdCallback,
		ActivityCallback,ICleanFinishNewsView,CleanCommenLoadingView.RefreshListener{


	private TextView garbageSizeText;
	private ImageView adBadgeImage, arrowImageView;
	private View rootView;
	private ViewStub appStub, gridViewStub,adStub;
	private LinearLayout adRootLayout=null;
	int adShowType=0;

	private String pageType = null;

	private NativeResponse nativeAd;
	Handler handler;
	List<ADFloatInfo.IconListBean> iconList;

	// width 0 shows the small ad layout, 2 the big one
	private void showSohuAd(final CleanGDTApiInfo.DataBean data, int width) {
		if (data == null || data.getResource1() == null || data.getResource() == null) {
			return;
		}
		String title = data.getResource1().getText();
		String text = data.getResource1().getText();
		String imgUrl = data.getResource().getFile();

		final String clickUrl = data.getResource().getClick();

		String cjsonString = PrefsCleanUtil.getInstance().getString("clean_sohu_api_key");
		CleanGDTApiInfo cleanGDTApiInfo = null;
		if (!TextUtil.isEmpty(cjsonString) && PrefsCleanUtil.getInstance().getBoolean("clean_finish_wx_souhu_ad_switch",false))
			cleanGDTApiInfo = new Gson().fromJson(cjsonString, CleanGDTApiInfo.class);
		if (width == 0) {
			// A ViewStub inflates only once and then leaves the hierarchy, so a repeated call
			// finds null here and the ad is not shown twice.
			appStub = (ViewStub) rootView.findViewById(R.id.clean_ad_small_viewstub);
			if (appStub != null) {
				appStub.inflate();
				LinearLayout rootLayout = (LinearLayout) rootView.findViewById(R.id.layout_root_small);
				TextView publicTimeTv = (TextView) rootView.findViewById(R.id.news_summary_ptime_tv);
				publicTimeTv.setVisibility(View.GONE);
				if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show",true)){
					((TextView) rootView.findViewById(R.id.news_summary_ad)).setVisibility(View.VISIBLE);
				}else {
					((TextView) rootView.findViewById(R.id.news_summary_ad)).setVisibility(View.GONE);
				}
				TextView titleTv = (TextView) rootView.findViewById(R.id.news_summary_title_tv_small);
				titleTv.setText(title);
				TextView contentTv = (TextView) rootView.findViewById(R.id.news_summary_digest_tv_small);
				contentTv.setText(text);

				ImageView img = (ImageView) rootView.findViewById(R.id.news_summary_photo_iv);
				ImageLoaderUtils.display(this, img, imgUrl, R.drawable.default_gray_rectangle
						, R.drawable.default_gray_rectangle);

				// Each URL in the vapi list gets its own report, stamped with the current time in
				// milliseconds as a string.
				if (cleanGDTApiInfo != null && cleanGDTApiInfo.getVapi() != null && cleanGDTApiInfo.getVapi().size() > 0) {
					Logger.e(Logger.TAG, "http2", "###loading suhuapi###" + cleanGDTApiInfo.getVapi().size());
					for (String api : cleanGDTApiInfo.getVapi()) {
						HttpClientController.reportLoadingSuhuApi(api, System.currentTimeMillis() + "", cleanGDTApiInfo);
					}
				}
				if (cleanGDTApiInfo != null && cleanGDTApiInfo.getAvapi() != null && cleanGDTApiInfo.getAvapi().size() > 0) {
					Logger.e(Logger.TAG, "http2", "###show suhuapi###" + cleanGDTApiInfo.getAvapi().size());
					for (String api : cleanGDTApiInfo.getAvapi()) {
						HttpClientController.reportShowSuhuApi(api, System.currentTimeMillis() + "", cleanGDTApiInfo);
					}
				}
				if (rootLayout != null) {
					rootLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Preferences are read again at click time, so turning the Sohu switch
							// off after display stops click reporting.
							Uri u = Uri.parse(clickUrl);
							Intent i = new Intent(Intent.ACTION_VIEW, u);
							startActivity(i);
							String cjsonString = PrefsCleanUtil.getInstance().getString("clean_sohu_api_key");
							CleanGDTApiInfo cleanGDTApiInfo = null;
							if (!TextUtil.isEmpty(cjsonString) && PrefsCleanUtil.getInstance().getBoolean("clean_finish_wx_souhu_ad_switch",false))
								cleanGDTApiInfo = new Gson().fromJson(cjsonString, CleanGDTApiInfo.class);
							if (cleanGDTApiInfo != null && cleanGDTApiInfo.getCapi() != null && cleanGDTApiInfo.getCapi().size() > 0) {
								for (String api : cleanGDTApiInfo.getCapi()) {
									HttpClientController.reportClickSuhuApi(api, System.currentTimeMillis() + "", cleanGDTApiInfo);
								}
							}
						}
					});
				}
			}
		} else if (width == 2) {
			gridViewStub = (ViewStub) rootView.findViewById(R.id.clean_ad_big_viewstub);
			if (gridViewStub != null) {
				gridViewStub.inflate();
				LinearLayout rootLayout = (LinearLayout) rootView.findViewById(R.id.layout_root_big);
				TextView publicTimeTv = (TextView) rootView.findViewById(R.id.news_summary_ptime_tv);
				publicTimeTv.setVisibility(View.GONE);
				ImageView videoIv = (ImageView) rootView.findViewById(R.id.new_summary_video_iv);
				videoIv.setVisibility(View.GONE);
				if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show",true)){
					((TextView) rootView.findViewById(R.id.news_summary_ad)).setVisibility(View.VISIBLE);
				}else {
					((TextView) rootView.findViewById(R.id.news_summary_ad)).setVisibility(View.GONE);
				}
				TextView titleTv = (TextView) rootView.findViewById(R.id.news_summary_title_tv_big);

				titleTv.setText(title);
				TextView contentTv = (TextView) rootView.findViewById(R.id.news_summary_digest_tv_big);
				contentTv.setText(text);

				ImageView img = (ImageView) rootView.findViewById(R.id.news_summary_photo_iv);
				ImageLoaderUtils.displayWithResScale(this, img, imgUrl, R.drawable.default_gray_rectangle
						, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
							@Override
							public void onResLoad(int imageWidth, int imageHeight) {
								ImageView img = (ImageView) rootView.findViewById(R.id.news_summary_photo_iv);
								// The cast requires the photo view's parent to be a FrameLayout.
								FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();
								// The slot is the screen width less 24dp.
								params.width = DisplayUtil.getScreenWidth(CleanFinishDoneNewsListActivity.this) - DisplayUtil.dip2px(24.0F);
								// Keeps the image's aspect ratio across the slot width. For
								// example, a 1008 px width and a 640x320 image give a ratio of 2
								// and a height of 504. A zero image height gives a height of 0.
								params.height = (int) (params.width / (imageWidth * 1.0f / imageHeight));
								img.setLayoutParams(params);
							}
						});
				if (cleanGDTApiInfo != null && cleanGDTApiInfo.getVapi() != null && cleanGDTApiInfo.getVapi().size() > 0) {
					for (String api : cleanGDTApiInfo.getVapi()) {
						HttpClientController.reportLoadingSuhuApi(api, System.currentTimeMillis() + "", cleanGDTApiInfo);
					}
				}
				if (cleanGDTApiInfo != null && cleanGDTApiInfo.getAvapi() != null && cleanGDTApiInfo.getAvapi().size() > 0) {
					for (String api : cleanGDTApiInfo.getAvapi()) {
						HttpClientController.reportShowSuhuApi(api, System.currentTimeMillis() + "", cleanGDTApiInfo);
					}
				}
				// Only the big layout logs show and click statistics events.
				StatisticsHelper.onEvent(this,"clean_wxclean_finish_featuredfirst_sohuad_show");

				if (rootLayout != null) {
					rootLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Uri u = Uri.parse(clickUrl);
							Intent i = new Intent(Intent.ACTION_VIEW, u);
							startActivity(i);
							String cjsonString = PrefsCleanUtil.getInstance().getString("clean_sohu_api_key");
							CleanGDTApiInfo cleanGDTApiInfo = null;
							if (!TextUtil.isEmpty(cjsonString) && PrefsCleanUtil.getInstance().getBoolean("clean_finish_wx_souhu_ad_switch",false))
								cleanGDTApiInfo = new Gson().fromJson(cjsonString, CleanGDTApiInfo.class);
							if (cleanGDTApiInfo != null && cleanGDTApiInfo.getCapi() != null && cleanGDTApiInfo.getCapi().size() > 0) {
								for (String api : cleanGDTApiInfo.getCapi()) {
									HttpClientController.reportClickSuhuApi(api, System.currentTimeMillis() + "", cleanGDTApiInfo);
								}
							}
							StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this,"clean_wxclean_finish_featuredfirst_sohuad_click");
						}
					});
				}
			}
		}
	}

	/**
	 * The Sohu feed is used only when pageType equals "wxql" (any case), the cached JSON is
	 * non-empty and the switch is on. If that JSON does not parse, nothing is shown and the other
	 * ad sources are not tried.
	 */
	private void initAdCache(AdControllerInfo data) {
		String cjsonString = PrefsCleanUtil.getInstance().getString("clean_sohu_api_key");
		if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql") && !TextUtil.isEmpty(cjsonString) && PrefsCleanUtil.getInstance().getBoolean("clean_finish_wx_souhu_ad_switch",false)) {
			Gson gson=new Gson();
			CleanGDTApiInfo cleanGDTApiInfo=null;
			try {
				cleanGDTApiInfo = gson.fromJson(cjsonString, CleanGDTApiInfo.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (cleanGDTApiInfo!=null&&cleanGDTApiInfo.getData()!=null&&cleanGDTApiInfo.getData().size()>0){
				List<CleanGDTApiInfo.DataBean> dataBeansList = cleanGDTApiInfo.getData();
				if (dataBeansList != null && dataBeansList.size() > 0) {
					// Only the first entry of the feed is shown, always in the big layout.
					CleanGDTApiInfo.DataBean dataBean = dataBeansList.get(0);
					if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {
						showSohuAd(dataBean, 2);
					}
				}
			}
		} else {
			// Skipped when resource is 1 or there is no switch. Only the first switch entry
			// decides the provider.
			if (data!=null &&data.getDetail()!=null && data.getDetail().getResource() != 1 && data.getDetail().getCommonSwitch() != null && data.getDetail().getCommonSwitch().size() > 0) {
				String switchCode = data.getDetail().getCommonSwitch().get(0).getSwitchCode();
				if ("Baidu_Switch".equals(switchCode)) {
					// Providers are keyed by adsCode followed directly by adsId.
					AdProvider adPresenter = AdLoadCallback.getInstance().getAdProvider(data.getDetail().getAdsCode() + data.getDetail().getCommonSwitch().get(0).getAdsId());
					Logger.i(Logger.TAG,"baidu","--initAdCache--Baidu_Switch-adPresenter---"+adPresenter);
					if (adPresenter != null) {
						NativeResponse mNativeAd = ((BaiduAdProvider) adPresenter).prepareAdInfo(data.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id", data.getDetail().getAdsCode());
						// This is stored even when null, so the field reflects the latest lookup.
						nativeAd=mNativeAd;
						Logger.i(Logger.TAG,"baidu","-initAdCache----mNativeAd---"+mNativeAd);
						if (mNativeAd!=null){
							showBaiduAd(mNativeAd,data);
							return;
						}else {
							// If no Baidu ad is cached, a GDT ad cached under the "for_three" key
							// is tried before making a new request.
							AdControllerInfo finishInfo = (AdControllerInfo)PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
							NativeADDataRef showGDTData = getCacheGDTAdData(finishInfo);
							if (showGDTData != null) {
								showGdtAd(showGDTData,data);
								return;
							}
						}

						Logger.d(Logger.TAG, "baidu", "FinishDone 缓存暂无数据，当前请求-->" + data.getDetail().getAdsCode());
						// The request reports back through this activity's AdCallback.
						AdManager.getInstance().isShowAd(data.getDetail().getAdsCode(), null, this);
					} else {
						AdManager.getInstance().isShowAd(data.getDetail().getAdsCode(), null, this);
					}
				} else if ("GDT_Switch".equals(switchCode)) {
					AdProvider adPresenter = AdLoadCallback.getInstance().getAdProvider(data.getDetail().getAdsCode() + data.getDetail().getCommonSwitch().get(0).getAdsId());
					Logger.i(Logger.TAG,"gdt","--initAdCache-GDT_Switch--adPresenter---"+adPresenter);

					// Ad type 5 always takes the express ad path, even when a cached provider
					// exists.
					if (data!=null &&data.getDetail()!=null&&data.getDetail().getAdType()==5) {
						loadHeadExpressAd(data);
						return;
					}

					if (adPresenter != null) {
						NativeADDataRef mNativeAd = ((GdtAdProvider) adPresenter).prepareAdInfo(data.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id", data.getDetail().getAdsCode());
						Logger.i(Logger.TAG,"gdt","-initAdCache----showGDTData---"+mNativeAd);

						// If the provider exists but holds no ad, no new request is made here.
						if (mNativeAd!=null){
							showGdtAd(mNativeAd,data);
						}
					}else {
						AdManager.getInstance().isShowAd(data.getDetail().getAdsCode(), null, this);
					}
				} else if ("WanKa_Switch".equals(switchCode)) {
					Logger.i(Logger.TAG,"wanka","-initAdCache----WanKa_Switch---"+switchCode);
					// WanKa never uses a cache and always requests.
					AdManager.getInstance().isShowAd(data.getDetail().getAdsCode(), null, this);
				}
			}
		}

	}


	/**
	 * The key is a sum, not a concatenation: day-of-year 40 added to year Y gives Y + 40. It uses
	 * the default time zone, so it changes at local midnight.
	 */
	private int getDateKey() {
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + Calendar.getInstance().get(Calendar.YEAR);
	}

}
