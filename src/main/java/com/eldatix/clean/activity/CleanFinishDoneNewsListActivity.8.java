package com.eldatix.clean.activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.eldatix.clean.adapter.CleanFinishNewsListAdapter;
import com.eldatix.clean.adhelper.AdLoadListener;
import com.eldatix.clean.adhelper.BaiduAdProvider;
import com.eldatix.clean.adhelper.AdLoadCallback;
import com.eldatix.clean.adhelper.AdProvider;
import com.eldatix.clean.adhelper.GdtAdProvider;
import com.eldatix.clean.adhelper.AdLoadingHelper;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdExposureListener;
import com.eldatix.clean.controler.ActivityCallback;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import java.util.List;

/**
 * Result screen after a cleaning run that lists news items mixed with Baidu, GDT and self-served
 * ads.
 */
public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener,
          OnRefreshListener, AdLoadListener, AdCallback, ActivityCallback,ICleanFinishNewsView,CleanCommenLoadingView.RefreshListener{

	private ImageView adBadgeImage;
	private IRecyclerView recyclerView;
	private CleanFinishNewsListAdapter newsAdapter;
	private TextView garbageSizeText;
	private CleanCommenLoadingView loadingView;
	private View rootView;
	private ImageView arrowImageView;
	private ViewStub firstViewStub;
	private ViewStub secondViewStub;
	private ViewStub thirdViewStub;
	private String comeFrom = "";
	int adShowType = 0;
	int cleanCountB = 0;
	private int newsListType = 0;
	private int webCurPage = 1;
	//各个入口的传入标识：sjjs 加速、wxql 微信清理、ljsm 垃圾扫描
	private String pageType=null;
	Handler handler;

	/**
	 * Each item is tagged with the entry flag, and Baidu or GDT slots are filled from cached ads
	 * before the list is added to the adapter. An empty list adds nothing and only shows a toast.
	 */
	@Override
	public void showNewsData(List<CleanMsgNewsInfo.MsgListBean> msgListBeanList, int curpage) {
		loadingView.hide();
		recyclerView.setVisibility(View.VISIBLE);
		// Stored so the error handlers can tell a failed first page from a failed later page.
		webCurPage = curpage;
		adLoaded = false;
		Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  webCurpage-->" +webCurPage);
		if (msgListBeanList.size() > 0) {
			for (int i =0;i <msgListBeanList.size();i++){
				Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  getType--->" +msgListBeanList.get(i).getType() + "--id---"+ i);
				msgListBeanList.get(i).setFromType(pageType);
				//下边需要为百度 或者 GDT 信息流广告赋值 图片 和 文案
				if(msgListBeanList.get(i).getType().equals("baidu")){
					Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  needBaiduAdData--->"  + i);
					if(msgListBeanList.get(i).getType().equals("baidu")){
						CleanMsgNewsInfo.MsgListBean baiduNewsBean = fillBaiduAdFromCache(msgListBeanList.get(i));
						// fillBaiduAdFromCache always hands back the bean it was given, so this
						// falls back to GDT exactly when no Baidu ad could be attached.
						if(baiduNewsBean != null && baiduNewsBean.getmNativeAd() == null){
							Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  have no baidu but use gdt--->"  + i);
							getGdtThreeAdBean(msgListBeanList.get(i));
						}
					}
				}else if(msgListBeanList.get(i).getType().equalsIgnoreCase("gdt")){
					Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  needGDTAdData--->"  + i);
					Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  gdt-getAdSourceItem-%%%%%->" + msgListBeanList.get(i).getAdSourceItem());
					CleanMsgNewsInfo.MsgListBean gdtNewsBean = null;
					if(!TextUtil.isEmpty(msgListBeanList.get(i).getAdSourceItem()) && "2".equals(msgListBeanList.get(i).getAdSourceItem())){
						gdtNewsBean = loadGdtNewsAd(msgListBeanList.get(i));
					}else{
						gdtNewsBean = getGdtThreeAdBean(msgListBeanList.get(i));
					}
					// Baidu is used only when the bean got neither a GDT native ad nor a GDT media
					// ad.
					if(gdtNewsBean != null && gdtNewsBean.getmGDTAd() == null && !gdtNewsBean.isGDTMediaAd()){
						Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  have no gdt but use baidu--->"  + i);
						fillBaiduAdFromCache(msgListBeanList.get(i));
					}
				}else if(msgListBeanList.get(i).isAdvert() && !"baidu".equals(msgListBeanList.get(i).getType()) && !"gdt".equals(msgListBeanList.get(i).getType())){
					//自家广告show统计
						HttpClientController.reportCPMAdData(msgListBeanList.get(i).getCallbackExtra(), "show");
				}
			}
			newsAdapter.addAll(msgListBeanList);
		} else {
			ToastUitl.show("没有更多了",500);
		}
	}

	@Override
	public void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> msgListBeanList) {
	}

	@Override
	public void showEmptyView() {
		adLoaded = false;
		recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
		ToastUitl.show("没有更多了",500);
	}

	@Override
	public void showRequestErro() {
		// Only a failed first page swaps the list for the no-network view with a reload hook;
		// later pages keep the list on screen.
		if (webCurPage == 1) {
			recyclerView.setVisibility(View.GONE);
			loadingView.reloading(this);
			loadingView.showNoNetView();
		}
		ToastUitl.show("网络异常，请稍后",500);
		// Unlike the other handlers this sets adLoaded to true.
		adLoaded = true;
		recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
	}

	@Override
	public void showNoNetwork() {
		if (webCurPage == 1) {
			recyclerView.setVisibility(View.GONE);
			loadingView.reloading(this);
			loadingView.showNoNetView();
		}
		recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);

		ToastUitl.show("哎呀，没网了!",500);
	}

	private int adShowCount = 0;
	private boolean adLoaded = false;
	private NativeResponse nativeAd;
	private List<NativeExpressADView> expressAdViews;

	public NativeResponse getCacheBaiduData(AdControllerInfo mAdController){
		// Only configs whose resource is not 1 and whose first switch is Baidu_Switch are served;
		// a missing config, detail or switch list gives null.
		if(mAdController != null && mAdController.getDetail() != null
				&& mAdController.getDetail().getResource() != 1  && mAdController.getDetail().getCommonSwitch() !=null
				&& mAdController.getDetail().getCommonSwitch().size()>0
				&& ("Baidu_Switch").equals(mAdController.getDetail().getCommonSwitch().get(0).getSwitchCode())){
			Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheBaiduData info.getDetail().getAdsCode()!!!!!!!!--->" +mAdController.getDetail().getAdsCode());
			Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheBaiduData info.getDetail().getCommonSwitch().get(0).getAdsId()!!!!!!!!--->" +mAdController.getDetail().getCommonSwitch().get(0).getAdsId());

			// Providers are looked up by adsCode and adsId joined as one string; the same key form
			// is used for every network below.
			AdProvider adPresenter = AdLoadCallback.getInstance().getAdProvider(mAdController.getDetail().getAdsCode() + mAdController.getDetail().getCommonSwitch().get(0).getAdsId());
			Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheBaiduData adPresenter!!!!!!!!--->" +adPresenter);
			if(adPresenter != null){
				BaiduAdProvider dialogBaiduAdPresenter = (BaiduAdProvider)adPresenter;
				NativeResponse mNativeBaiduAd = dialogBaiduAdPresenter.prepareAdInfo(mAdController.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",mAdController.getDetail().getAdsCode());
				adShowCount++;
				// Duplicate check runs only while adShowCount is below 3, so only on the first two
				// calls where a provider exists; the count rises even when no ad comes back. A
				// match against nativeAd triggers one more prepareAdInfo, and that second result
				// is returned even if it matches too.
				if (nativeAd != null && mNativeBaiduAd != null && adShowCount < 3){
					if(mNativeBaiduAd.getMultiPicUrls() != null && mNativeBaiduAd.getMultiPicUrls().size()>0){
						if(mNativeBaiduAd.getMultiPicUrls().size()>=3){
							Logger.i(Logger.TAG, "ad", "CleanFinishNewsListActivity 与推荐为相同 THREE_PICTURE_AD_FLAG!>");
							// Three-picture ads count as duplicates only when the whole URL list
							// is equal; ads with fewer pictures compare just the first URL.
							if(nativeAd.getMultiPicUrls() != null && nativeAd.getMultiPicUrls().size()>=3 && nativeAd.getMultiPicUrls().equals(mNativeBaiduAd.getMultiPicUrls())){
								mNativeBaiduAd = dialogBaiduAdPresenter.prepareAdInfo(mAdController.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",mAdController.getDetail().getAdsCode());
							}
						}else{
							if(nativeAd.getMultiPicUrls() != null && nativeAd.getMultiPicUrls().size()>0 && nativeAd.getMultiPicUrls().get(0).equals(mNativeBaiduAd.getMultiPicUrls().get(0))){
								mNativeBaiduAd = dialogBaiduAdPresenter.prepareAdInfo(mAdController.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",mAdController.getDetail().getAdsCode());
							}
						}
					}else{
						if(!TextUtils.isEmpty(mNativeBaiduAd.getImageUrl())){
							if(nativeAd.getImageUrl() != null && nativeAd.getImageUrl().equals(mNativeBaiduAd.getImageUrl())){
								mNativeBaiduAd = dialogBaiduAdPresenter.prepareAdInfo(mAdController.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",mAdController.getDetail().getAdsCode());
							}
						}else if(!TextUtils.isEmpty(mNativeBaiduAd.getIconUrl())){
							if(nativeAd.getIconUrl() != null && nativeAd.getIconUrl().equals(mNativeBaiduAd.getIconUrl())){
								mNativeBaiduAd = dialogBaiduAdPresenter.prepareAdInfo(mAdController.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",mAdController.getDetail().getAdsCode());
							}
						}
					}
				}
				Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheBaiduData mNativeBaiduAd!!!!!!!!--->" +mNativeBaiduAd);
				return mNativeBaiduAd;
			}else{
				// No provider is registered for this config yet, so the config is passed back to
				// AdLoadCallback and this call returns null.
				AdLoadCallback.getInstance().notifyAdConfigChanged(mAdController);
			}
		}
		return null;

	}

	private CleanMsgNewsInfo.MsgListBean fillBaiduAdFromCache(CleanMsgNewsInfo.MsgListBean newsBean){
		NativeResponse mNativeAd;
		AdControllerInfo info = null;
		if(!TextUtil.isEmpty(pageType)){
			Logger.i(Logger.TAG, "lord", "-getBaiduAdData----mPageType---" +pageType + " getAdSourceItem : "+ newsBean.getAdSourceItem());
		}

		// The entry flag picks the config; adSourceItem "2" picks the backup config. An empty or
		// unknown pageType leaves info null, so no ad is filled in.
		if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")){
			if(!TextUtil.isEmpty(newsBean.getAdSourceItem()) && "2".equals(newsBean.getAdSourceItem())){
				info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_speed_backup", AdControllerInfo.class);
			}else{
				info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_speed", AdControllerInfo.class);
			}
		}else if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")){
			if(!TextUtil.isEmpty(newsBean.getAdSourceItem()) && "2".equals(newsBean.getAdSourceItem())){
				info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_wx_backup", AdControllerInfo.class);
			}else{
				info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_wx", AdControllerInfo.class);
			}
		}else if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")){
			if(!TextUtil.isEmpty(newsBean.getAdSourceItem()) && "2".equals(newsBean.getAdSourceItem())){
				info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_clean_backup", AdControllerInfo.class);
			}else{
				info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_clean", AdControllerInfo.class);
			}
		}
		 mNativeAd = getCacheBaiduData(info);
		if(mNativeAd != null){
			if(info != null && info.getDetail() != null){
				info.getDetail().setTitle(mNativeAd.getTitle());
				info.getDetail().setDesc(mNativeAd.getDesc());
				info.getDetail().setAppPackage(mNativeAd.getAppPackage());
				// Title, desc and package of the served ad are copied into the stored config
				// before reporting; 0 is passed here, while the click callback passes 1.
				adStatisticsReport(info,0);
			}
		}
		Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getBaiduAdData  mNativeAd!!!!!!!!--->" +mNativeAd);
		return fillBaiduAdBean(mNativeAd,newsBean);
	}

	 /**
	  * Mutates and returns the same bean and never returns null; with no ad the bean is left as it
	  * came. adId marks the layout: -3333 for three pictures, -2222 for one picture or an icon,
	  * -1111 for a large image.
	  */
	 private CleanMsgNewsInfo.MsgListBean fillBaiduAdBean(NativeResponse nativeAdRnp,CleanMsgNewsInfo.MsgListBean newsBean){
		 if(nativeAdRnp != null) {
			 newsBean.setmNativeAd(nativeAdRnp);
			 newsBean.setTitle(nativeAdRnp.getTitle());
			 newsBean.setSource(nativeAdRnp.getDesc());
			 newsBean.setDescription(nativeAdRnp.getDesc());
			 if (nativeAdRnp.getMultiPicUrls() != null && nativeAdRnp.getMultiPicUrls().size() > 0) {
				 // With four or more pictures only the first three are kept, e.g. 4 URLs give
				 // imgRes of URLs 0, 1 and 2 and adId -3333.
				 if (nativeAdRnp.getMultiPicUrls().size() >= 3) {
					 newsBean.setAdId(-3333);
					 newsBean.setImgRes(new String[]{nativeAdRnp.getMultiPicUrls().get(0),nativeAdRnp.getMultiPicUrls().get(1),nativeAdRnp.getMultiPicUrls().get(2)});
				 } else {
					 newsBean.setAdId(-2222);
					 newsBean.setImageUrl( nativeAdRnp.getMultiPicUrls().get(0));
				 }
			 } else {
				 if (!TextUtils.isEmpty(nativeAdRnp.getImageUrl())) {
					 newsBean.setAdId(-1111);
					 newsBean.setImageList(nativeAdRnp.getImageUrl());
				 } else if(!TextUtils.isEmpty(nativeAdRnp.getIconUrl())){
					 newsBean.setAdId(-2222);
					 newsBean.setImageList(nativeAdRnp.getIconUrl());
				 }else{
					 newsBean.setAdId(-1111);
					 newsBean.setImageList(nativeAdRnp.getImageUrl());
				 }
			 }
		 }else{
				Logger.i(Logger.TAG, "ad", "CleanFinishNewsListActivity unshow BaiDu  !!whichpage!!" + newsListType);
		 }
		 return newsBean;
	 }

	/**
	 * Returns the provider only for a GDT_Switch config with resource other than 1; all other
	 * cases give null.
	 */
	private AdProvider getCacheGdtAdProvider(AdControllerInfo mAdController){
		AdProvider adPresenter = null;
		Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTMediaAdData info!!!!!!!!--->" +mAdController);

		if(mAdController != null&& mAdController.getDetail() != null && mAdController.getDetail().getResource() != 1 && mAdController.getDetail().getCommonSwitch() !=null && mAdController.getDetail().getCommonSwitch().size()>0){
			Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTMediaAdData 进来没!!!!!!!!--->");
			if(("GDT_Switch").equals(mAdController.getDetail().getCommonSwitch().get(0).getSwitchCode())){
				adPresenter = AdLoadCallback.getInstance().getAdProvider(mAdController.getDetail().getAdsCode() + mAdController.getDetail().getCommonSwitch().get(0).getAdsId());
				Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTMediaAdData adPresenter!!这里!!!!!!--->" +adPresenter);
				if(adPresenter != null){
					return adPresenter;
				}
			}
		}
		return null;
	}

	public NativeExpressADView getCacheGDTMediaAdData(int isTop){
		AdControllerInfo gdtVideoInfo = null;

				if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")){
					// Speed-up pages opened from the notification read their own video config.
					if("clean_comefrom_notify".equals(comeFrom)){
						gdtVideoInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_notify", AdControllerInfo.class);
					}else{
						gdtVideoInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_speed", AdControllerInfo.class);
					}
				}else if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")){
					gdtVideoInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_wx", AdControllerInfo.class);
				}else if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")){
					gdtVideoInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_clean", AdControllerInfo.class);
				}
			NativeExpressADView mGDTMediaAd = null;
			if(gdtVideoInfo != null && gdtVideoInfo.getDetail() != null && gdtVideoInfo.getDetail().getResource() != 1 && gdtVideoInfo.getDetail().getCommonSwitch() !=null && gdtVideoInfo.getDetail().getCommonSwitch().size()>0
					&& ("GDT_Switch").equals(gdtVideoInfo.getDetail().getCommonSwitch().get(0).getSwitchCode())){
					// A view the adapter already holds for this isTop slot is reused before the
					// provider is asked again.
					if(newsAdapter != null && newsAdapter.getHashMapNativeExpressADView(isTop) != null){
						return newsAdapter.getHashMapNativeExpressADView(isTop);
					}

					AdProvider adPresenter = AdLoadCallback.getInstance().getAdProvider(gdtVideoInfo.getDetail().getAdsCode() + gdtVideoInfo.getDetail().getCommonSwitch().get(0).getAdsId());
					Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTMediaAdData adPresenter!!!!!!!!--->" +adPresenter);
					if(adPresenter != null){
						AdLoadingHelper gdtMediaAdPresenter = (AdLoadingHelper)adPresenter;

						mGDTMediaAd = gdtMediaAdPresenter.prepareAdInfo(gdtVideoInfo.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",gdtVideoInfo.getDetail().getAdsCode());
						if(mGDTMediaAd != null){
							expressAdViews.add(mGDTMediaAd);
						}

						final AdLoadingHelper dGdtMediaAdPresenter = (AdLoadingHelper)adPresenter;
						Logger.i(Logger.TAG, "tuijian", "-LIST-gdtMediaAd--"+ dGdtMediaAdPresenter);
						if(dGdtMediaAdPresenter != null){
							final AdControllerInfo finalGdtVideoInfo = gdtVideoInfo;
							// Only clicks are reported, with the config captured at this call.
							dGdtMediaAdPresenter.setOnAdResponseCallBack(new AdExposureListener() {
								@Override
								public void OnAdFailed() {

								}

								@Override
								public void OnAdSuccess(List ads) {

								}

								@Override
								public void OnAdClose(Object obj) {
								}

								@Override
								public void onADClicked(Object obj) {
									Logger.i(Logger.TAG, "tuijian", "-list-onADClicked--"+obj);
									adStatisticsReport(finalGdtVideoInfo,1);
								}

								@Override
								public void onADExposure(Object arg0) {
									Logger.i(Logger.TAG, "tuijian", "-list-onADExposure--"+arg0);


								}

								@Override
								public void onADOpenOverlay(Object obj) {
									Logger.i(Logger.TAG, "tuijian", "-list-onADOpenOverlay--"+obj);

								}

							});
						}
						Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTMediaAdData mGDTMediaAd!!!!!!!!--->" +mGDTMediaAd);
						return mGDTMediaAd;
					}
			}
		return null;

	}

	private NativeADDataRef getCacheGDTAdData(AdControllerInfo info){
		NativeADDataRef mGDTAd;
		Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTAdData info!!!!!!!!--->" +info);

		if(info != null && info.getDetail() != null && info.getDetail().getResource() != 1 && info.getDetail().getCommonSwitch() !=null && info.getDetail().getCommonSwitch().size()>0
				&& ("GDT_Switch").equals(info.getDetail().getCommonSwitch().get(0).getSwitchCode())){

				AdProvider adPresenter = AdLoadCallback.getInstance().getAdProvider(info.getDetail().getAdsCode() + info.getDetail().getCommonSwitch().get(0).getAdsId());
				Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTAdData adPresenter!!!!!!!!--->" +adPresenter);
				if(adPresenter != null){

					// The provider stored under this key must be a GdtAdProvider, or the cast
					// throws.
					GdtAdProvider gdEssenceAdPresenter = (GdtAdProvider)adPresenter;
					mGDTAd = gdEssenceAdPresenter.prepareAdInfo(info.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",info.getDetail().getAdsCode());
					Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTAdData mGDTAd!!!!!!!!--->" +mGDTAd);
					return mGDTAd;
				}
		}

		return null;
	}

	private CleanMsgNewsInfo.MsgListBean getGdtThreeAdBean(CleanMsgNewsInfo.MsgListBean newsBean){
		NativeADDataRef mGDTAd;
		AdControllerInfo info = null;
		// One config is read for every entry page; pageType plays no part here.
		info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
		mGDTAd = getCacheGDTAdData(info);
		if(mGDTAd != null){
			if(info != null && info.getDetail() != null){
				info.getDetail().setTitle(mGDTAd.getTitle());
				info.getDetail().setDesc(mGDTAd.getDesc());
				adStatisticsReport(info,0);
			}
		}
		Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity 原生  mGDTAd!!!!!!!!--->" +mGDTAd);
		// The bean is passed on even when mGDTAd is null.
		return fillNewsBeanWithAd(mGDTAd,null,newsBean);
	}

}
