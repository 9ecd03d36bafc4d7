/*
 * Shows the post-cleanup screen: a collapsing header reporting the freed amount, a list of
 * promoted apps that may start with a native ad, and a row of news tabs above a pager. onCreate
 * sets things up in a fixed order: ad requests first, then views. initViews fills four parallel
 * tab lists from the server list "clean_finish_news", which the indicator and pager then read; the
 * app list comes last and reads the launch extras. Ad ids arrive through IsADShow and are kept
 * both in preferences and in adImplMap, from which getAdImpl serves loaders. Download events reach
 * the list adapter through EventBus while the activity is registered.
 */
package com.eldatix.clean.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseFragmentAdapter;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonwidget.indicator.ColorFlipPagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.CommonNavigator;
import com.seldeno.next.common.commonwidget.indicator.CommonNavigatorAdapter;
import com.seldeno.next.common.commonwidget.indicator.IPagerIndicator;
import com.seldeno.next.common.commonwidget.indicator.IPagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.LinePagerIndicator;
import com.seldeno.next.common.commonwidget.indicator.MagicIndicator;
import com.seldeno.next.common.commonwidget.indicator.SimplePagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.ViewPagerHelper;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.AdView;
import com.eldatix.clean.adapter.CleanFinishNewAppListAdapter_reclcylerview_headlist;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.adhelper.AdViewCallback;
import com.eldatix.clean.adhelper.NativeAdCache;
import com.eldatix.clean.adhelper.AdLoadListener;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.FreeMomeryInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.fragment.CleanNewsTabFragment;
import com.eldatix.clean.model.BackHandledFragment;
import com.eldatix.clean.model.BackHandledInterface;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.UIUtils;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CleanNewFinishDoneActivity_coordinalayout extends FragmentActivity 
		implements View.OnClickListener,AdViewCallback,BackHandledInterface {

	
	// tab titles
	List<String> categories = new ArrayList<>();
	/**
	 * searchKeys, webNames, informationTypes and the categories list above are filled together in
	 * initViews, one entry per server item, so index i in each list describes the same tab;
	 * setupViewPager relies on their lengths being equal.
	 */
	List<String> searchKeys = new ArrayList<>();
	List<String> webNames= new ArrayList<>();
	List<String> informationTypes= new ArrayList<>();
	private BackHandledFragment selectedFragment;
	private MagicIndicator magicIndicator;
	private ViewPager viewPager;
	private BaseFragmentAdapter fragmentAdapter;
    private TextView titleText,garbageText;
    private RecyclerView appRecyclerView;
    private AppBarLayout appBarLayout;
    private NestedScrollView nestedScrollView;
    private CleanFinishNewAppListAdapter_reclcylerview_headlist appListAdapter;
    private List<UrlAdInfo.ApkListBean> adList=new ArrayList<UrlAdInfo.ApkListBean>();
    private ImageView starImage;
    private String showAmount;
    /**
     * Native ad loaders keyed by ad id; getAdImpl adds missing entries lazily and IsADShow
     * replaces entries when an ad switch answers.
     */
    HashMap<String, NativeAdCache> adImplMap = new HashMap<String, NativeAdCache>();
    /**
     * Starts empty rather than null, but loadAppList may overwrite it with a missing comefrom
     * extra (null), so every check goes through TextUtils.isEmpty.
     */
    private String comeFrom="";
    /**
     * Freed amount taken from the launch extras; it is sent back in the FreeMomeryInfo event on
     * back press.
     */
    private String garbageSize=null;

	private boolean enabled = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_new_finishdone_coordinalayout);
		// Registered here and unregistered in onDestroy, so onEventMainThread receives download
		// events only while the activity is alive.
		EventBus.getDefault().register(this);
		// Order matters: initViews fills the tab lists before setupNavigator and setupViewPager
		// read them, and loadAppList needs appRecyclerView, garbageText and starImage, which
		// initViews looks up.
		initBaiduAd();
		initViews();
		setupNavigator(webNames);
		setupViewPager(searchKeys);
		loadAppList();

	}


	private void initBaiduAd(){
		// The app sid comes from preferences, with a built-in default when none was stored, and is
		// set before any ad request is made.
		String BAIDUAPPID = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_SID");
		AdView.setAppSid(CleanAppApplication.getInstance() , BAIDUAPPID); //	百度sdk的Appid

		requestFinishAds();


	}

	/**
	 * Returns the loader for adId, creating and caching one on first use. Loaders created here get
	 * a listener that only logs, and only for the default recommendation id. Loaders that IsADShow
	 * put in the map have no listener attached here and are returned as they are.
	 */
	public NativeAdCache getAdImpl(final String adId) {
		NativeAdCache nativeAdCache= adImplMap.get(adId);
		Logger.d(Logger.TAG, "new", "-adId adId-->" + adId);
		Logger.d(Logger.TAG, "new", "-getAdImpl getAdImpl-->" + nativeAdCache);
		if (nativeAdCache == null) {
			nativeAdCache = new NativeAdCache(this);
			nativeAdCache.setOnAdResponseCallBack(new AdLoadListener() {
				@Override
				public void OnAdSuccess(List<NativeResponse> adImpl) {
					if(!TextUtils.isEmpty(adId) && adId.equals("YOUR_BAIDU_AD_ID_RMTJ")){
						Logger.d(Logger.TAG, "new", "-回调--getAdImpl--OnAdSuccess-adList->" + adImpl.size());
					}
				}

				@Override
				public void OnAdFailed() {
					if(!TextUtils.isEmpty(adId) && adId.equals("YOUR_BAIDU_AD_ID_RMTJ")){
						Logger.d(Logger.TAG, "new", "-回调-getAdImpl--OnAdSuccess-OnAdFailed->" );
					}

				}

			});

			// HashMap accepts a null key, so repeated calls with the same null id share one
			// loader.
			adImplMap.put(adId, nativeAdCache);
		}
		return nativeAdCache;
	}

	/**
	 * Asks AdManager whether each of four ad slots is enabled; the answers come back to IsADShow,
	 * because this activity is the AdViewCallback.
	 */
	private void requestFinishAds(){
		AdManager.getInstance().isShowAd("clean_clean_finish_ads1", null, this);
		AdManager.getInstance().isShowAd("clean_clean_finish_ads2", null, this);
		AdManager.getInstance().isShowAd("clean_clean_finish_ads3", null, this);
		AdManager.getInstance().isShowAd("clean_rmtj_bd_code", null, this);


	}

	private void initViews(){
			starImage=(ImageView)findViewById(R.id.iv_finish_done_star);
			garbageText=(TextView)findViewById(R.id.clean_finish_garbage_tv);

			appRecyclerView=(RecyclerView)findViewById(R.id.app_recyclerview);
			appRecyclerView.setLayoutManager(new LinearLayoutManager(CleanNewFinishDoneActivity_coordinalayout.this));
            nestedScrollView=(NestedScrollView)findViewById(R.id.nestedScrollView);
            nestedScrollView.setFillViewport(true);
            titleText=(TextView)findViewById(R.id.tv_title);
            appBarLayout = (AppBarLayout) findViewById(R.id.main_abl_app_bar);
            // Fades the toolbar title in as the header collapses.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    int totalScrollRange = appBarLayout.getTotalScrollRange();
                    Logger.d(Logger.TAG, "new", "---initViews----verticalOffset--->" + verticalOffset);
                    // The header is fully expanded, so the title is hidden.
                    if(verticalOffset==0){
                        titleText.setAlpha(0f);
                    }else{
						// verticalOffset is zero or negative while collapsing, so the ratio is
						// rounded to tenths and its sign dropped; e.g. offset -45 with range 100
						// gives -4.5, Math.round yields -4, dividing by 10 gives -0.4, and the
						// alpha is 0.4.
						float alpha= Math.abs(Math.round((float)verticalOffset/totalScrollRange*10)/10f);
						titleText.setAlpha(alpha);
					}

                }
            });
        // magicindicator 和 viewpager
        magicIndicator = (MagicIndicator) findViewById(R.id.common_magicindicator);
        viewPager = (ViewPager)findViewById(R.id.id_stickynavlayout_viewpager);
        List<UrlAdInfo.ApkListBean> searchAdList=new ArrayList<UrlAdInfo.ApkListBean>();
		// A null or empty server list leaves all four tab lists empty, which gives a navigator
		// with no titles and skips the pager setup.
		searchAdList=AppUtil.getUrlList("clean_finish_news");
		if(searchAdList!=null&&searchAdList.size()>0) {
			for (int i = 0; i < searchAdList.size(); i++) {
				searchKeys.add(searchAdList.get(i).getSearchKey());
				webNames.add(searchAdList.get(i).getWebName());
				categories.add(searchAdList.get(i).getCategory());
				informationTypes.add(searchAdList.get(i).getInformationType());

			}
		}

	}
	/**
	 * Builds one title view per entry of titles (the webNames list) plus a rounded line indicator;
	 * a null list gives a count of zero.
	 */
	private void setupNavigator(final List<String> titles) {
		magicIndicator.setBackgroundColor(Color.TRANSPARENT);
		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setScrollPivotX(0.65f);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return titles == null ? 0 : titles.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView titleView = new ColorFlipPagerTitleView(context);
				titleView.setText((CharSequence) titles.get(index));
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_middle));
				titleView.setNormalColor(UIUtils.getResources().getColor(R.color.text_color_normal_title_dark));
				titleView.setSelectedColor(UIUtils.getResources().getColor(R.color.search_main_color));
				// Tapping a title selects the page at the same index, which is why the titles and
				// the pager pages must follow the same list order.
				titleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						viewPager.setCurrentItem(index);
					}
				});
				return titleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(2);
				indicator.setLineHeight(DisplayUtil.dip2px( 3));
				indicator.setLineWidth(DisplayUtil.dip2px( 12));
				indicator.setRoundRadius(DisplayUtil.dip2px( 3));
				indicator.setStartInterpolator(new AccelerateInterpolator());
				indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
				indicator.setColors(UIUtils.getResources().getColor(R.color.search_main_color));
				return indicator;
			}
		});
		magicIndicator.setNavigator(commonNavigator);
		// Links the indicator to the pager's page changes, after the navigator has been set on it.
		ViewPagerHelper.bind(magicIndicator, viewPager);
	}

	/**
	 * Creates one news fragment per search key and reuses the existing adapter through
	 * setFragments on later calls; an empty list does nothing and leaves the pager without an
	 * adapter.
	 */
	private void setupViewPager(final List<String> titles) {

		if (titles.size()>0) {
			List<Fragment> viewPagerFragments = new ArrayList<>();
			List<String> mTabTitles = new ArrayList<>();
			mTabTitles.clear();
			viewPagerFragments.clear();
			for (int i = 0; i < titles.size(); i++) {
				mTabTitles.add(titles.get(i));
				// informationTypes and categories are read with the same i, so they need at least
				// as many entries as titles; initViews ensures this by filling all the lists
				// together.
				viewPagerFragments.add(createTabFragment(i, titles.get(i),informationTypes.get(i), categories.get(i)));
			}

			if (fragmentAdapter == null) {
				fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), viewPagerFragments, mTabTitles);
			} else {
				fragmentAdapter.setFragments(getSupportFragmentManager(), viewPagerFragments, mTabTitles);
			}
			viewPager.setAdapter(fragmentAdapter);
			viewPager.setCurrentItem(0);
		}
	}
	/**
	 * The webName parameter holds whatever the caller passes; setupViewPager passes the search
	 * key, which is stored under finish_tab_title_key, while the position goes under
	 * finish_tab_title.
	 */
	private CleanNewsTabFragment createTabFragment(int mNavigationChannelPosition,String webName,String informationType,String category) {
		final CleanNewsTabFragment fragment = new CleanNewsTabFragment();
		Bundle bundle = new Bundle();
		bundle.putString("finish_tab_title_category",category);
		bundle.putString("finish_tab_title_key",webName);
		bundle.putString("finish_tab_title_type",informationType);
		bundle.putInt("finish_tab_title", mNavigationChannelPosition);
		fragment.setArguments(bundle);
		return fragment;
	}

    /**
     * Builds the app list from the server items of "clean_finish_list" in their order, puts the
     * native ad item at index 0 when createAdBean produced one, then reads the launch extras to
     * fill the header.
     */
    private void loadAppList(){
        UrlAdInfo.ApkListBean baiduAdBean=createAdBean();
        List<UrlAdInfo.ApkListBean> searchApkList=new ArrayList<UrlAdInfo.ApkListBean>();
        searchApkList=AppUtil.getUrlList("clean_finish_list");
		if(searchApkList!=null&&searchApkList.size()>0) {
			for(int i=0;i<searchApkList.size();i++){
				adList.add(searchApkList.get(i));
			}
		}
		// createAdBean sets a nonzero id only when a native ad was available, so 0 here means no
		// ad and the list holds only server items.
		if(baiduAdBean.getAdId()!=0){
			adList.add(0,baiduAdBean);//插入到列表首位
		}

        appListAdapter=new CleanFinishNewAppListAdapter_reclcylerview_headlist(CleanNewFinishDoneActivity_coordinalayout.this,adList);
		appRecyclerView.setAdapter(appListAdapter);
		// The header text and icon are set only when the activity was launched with extras;
		// otherwise the layout defaults stay and no amount is stored.
		if(getIntent().getExtras()!=null) {
			comeFrom = getIntent().getExtras().getString("comefrom");
			garbageSize = getIntent().getExtras().getString("garbageSize");
			garbageText.setText(getResources().getString(R.string.you_had_clean_garbage_one) + garbageSize + getResources().getString(R.string.you_had_clean_garbage_two));
			// A launch from memory cleaning shows the speed icon; any other source, or none, shows
			// the star icon.
			if(!TextUtils.isEmpty(comeFrom)&&comeFrom.equals("MemoryClearActivity")){

				starImage.setBackgroundResource(R.drawable.clean_new_finish_speed_icon);
			}else{
				starImage.setBackgroundResource(R.drawable.clean_new_finish_star_icon);
			}
			setShowAmount(garbageSize);
		}
    }

	/**
	 * Wraps the next prepared native ad, if there is one, as a list item. The ad id is read from
	 * the clean_rmtj_bd_code preference, so it is whatever IsADShow last stored there before this
	 * call, or the default.
	 */
	private UrlAdInfo.ApkListBean createAdBean(){
		NativeResponse mNativeAd =getAdImpl(PrefsCleanUtil.getInstance().getString("clean_rmtj_bd_code", "YOUR_BAIDU_AD_ID_RMTJ")).prepareAdInfo("clean_rmtj_bd_code",PrefsCleanUtil.getInstance().getString("clean_rmtj_bd_code", "YOUR_BAIDU_AD_ID_RMTJ"));
		UrlAdInfo.ApkListBean baiduAdBean=new UrlAdInfo.ApkListBean();
		Logger.d(Logger.TAG,"new","--show 应用列表 百度广告--mNativeAd--是否为空-->"+mNativeAd);
		if (mNativeAd != null) {
			Logger.d(Logger.TAG,"new","--show 应用列表 百度广告--applist---->");
			baiduAdBean.setmNativeAd(mNativeAd);
			baiduAdBean.setSource(mNativeAd.getDesc());
			// An icon-only ad (no image URL but an icon URL) gets -2222 and uses the icon. Every
			// other ad gets -1111 and uses the image URL even when it is empty; e.g. with both
			// URLs empty the item gets -1111 and an empty icon.
			if(TextUtils.isEmpty(mNativeAd.getImageUrl())&&!TextUtils.isEmpty(mNativeAd.getIconUrl())){
				baiduAdBean.setAdId(-2222L);
				baiduAdBean.setIcon(mNativeAd.getIconUrl());
			}else{
				baiduAdBean.setAdId(-1111L);
				baiduAdBean.setIcon(mNativeAd.getImageUrl());

			}
		}
		return baiduAdBean;
	}

	/**
	 * A null or empty amount still updates the field but is not written to preferences, so the
	 * last stored CLEAN_FINISH_AMOUNT stays.
	 */
	public void setShowAmount(String showAmount) {
		this.showAmount = showAmount;
		if(!TextUtils.isEmpty(showAmount)){
			PrefsCleanUtil.getInstance().putString(Constants.CLEAN_FINISH_AMOUNT,showAmount);
		}
	}

	@Override
	public void onBackPressed() {

		FreeMomeryInfo freeMomeryInfo = new FreeMomeryInfo();
		freeMomeryInfo.setGarbageSize(garbageSize);
		// && binds tighter than ||, so the event is posted when comeFrom is empty or equals
		// CleanMainFragment; a launch from MemoryClearActivity posts nothing.
		if(TextUtils.isEmpty(comeFrom)||!TextUtils.isEmpty(comeFrom)&&comeFrom.equals("CleanMainFragment")){
			EventBus.getDefault().post(freeMomeryInfo);
		}
		// Records the time of this memory cleaning, in epoch milliseconds, under
		// memory_is_cleaned.
		if(!TextUtils.isEmpty(comeFrom)&&comeFrom.equals("MemoryClearActivity")){
			PrefsCleanUtil.getInstance().putLong("memory_is_cleaned",System.currentTimeMillis());

		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		this.selectedFragment = selectedFragment;
	}

	@Override
	public void ADonSuccessShowView(int viewId) {

	}

	@Override
	public void ADonFailedHideView(int viewId) {

	}

	@Override
	public void ADonDismissHideView(int viewId) {

	}

	/**
	 * Handles AdManager's answer for each slot requested in requestFinishAds. It goes on only when
	 * the service flag is true and the detail and its switch list exist, and it expects the switch
	 * list to have at least one entry.
	 */
	@Override
	public void IsADShow(boolean openStroageService, final AdControllerInfo adControllerInfo) {
		if(openStroageService && null != adControllerInfo && null != adControllerInfo.getDetail() && null != adControllerInfo.getDetail().getCommonSwitch())
		{

			// For each matching code, the new ad id is saved under that code's preference key, and
			// a fresh loader is stored in adImplMap under the id read back from that key,
			// replacing any loader getAdImpl had cached there.
			if (adControllerInfo.getDetail().getAdsCode().equals("clean_clean_finish_ads1")){
				NativeAdCache nativeAdCache= new NativeAdCache(this);
				Logger.d(Logger.TAG, "news", "----CLEAN_NEWS_FINISH_IT1------->"+adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
				PrefsCleanUtil.getInstance().putString("clean_clean_finish_ads1", adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
				adImplMap.put(PrefsCleanUtil.getInstance().getString("clean_clean_finish_ads1","YOUR_BAIDU_AD_ID_FINISH_1"), nativeAdCache);

			}
			if (adControllerInfo.getDetail().getAdsCode().equals("clean_clean_finish_ads2")){
				NativeAdCache nativeAdCache= new NativeAdCache(this);
				Logger.d(Logger.TAG, "news", "----CLEAN_NEWS_FINISH_IT2------->"+adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
				PrefsCleanUtil.getInstance().putString("clean_clean_finish_ads2", adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
				adImplMap.put(PrefsCleanUtil.getInstance().getString("clean_clean_finish_ads2","YOUR_BAIDU_AD_ID_FINISH_2"), nativeAdCache);

			}
			if (adControllerInfo.getDetail().getAdsCode().equals("clean_clean_finish_ads3")){
				NativeAdCache nativeAdCache= new NativeAdCache(this);
				Logger.d(Logger.TAG, "news", "----CLEAN_NEWS_FINISH_IT3------->"+adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
				PrefsCleanUtil.getInstance().putString("clean_clean_finish_ads3", adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
				adImplMap.put(PrefsCleanUtil.getInstance().getString("clean_clean_finish_ads3","YOUR_BAIDU_AD_ID_FINISH_3"), nativeAdCache);

			}

			if (adControllerInfo.getDetail().getAdsCode().equals("clean_rmtj_bd_code")){
				NativeAdCache nativeAdCache= new NativeAdCache(this);
				Logger.d(Logger.TAG, "news", "----CLEAN_HOT_RECOMMEND_BAIDU------->"+adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
				PrefsCleanUtil.getInstance().putString("clean_rmtj_bd_code", adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
				adImplMap.put(PrefsCleanUtil.getInstance().getString("clean_rmtj_bd_code", "YOUR_BAIDU_AD_ID_RMTJ"), nativeAdCache);

			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops EventBus from delivering download events to this activity and
		// its adapter.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this on the main thread for each posted DownloadTaskInfo, so the adapter's
	 * button refresh runs on the UI thread.
	 */
	public void onEventMainThread(DownloadTaskInfo info) {
		appListAdapter.refreshBtn(info,null);
	}
}
