/*
 * Requests a batch of Baidu native feed ads and hands a filtered list to the registered
 * AdLoadCallback. For the four hot-recommend codes, the batch is ordered against the database
 * records that BaiduAdCache writes when it shows an ad: unseen ads come first, then seen ones by
 * record id. Other codes are filtered by the click and show counters in preferences; if that
 * leaves nothing, those counters are reset and the whole batch is passed on. Each request also
 * reports request, success or failure events through UmengAdReporter.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.umeng.UmengAdReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class BaiduAdLoader {
	/**
	 * While this is null nothing is delivered, neither batches nor failures.
	 */
	private AdLoadCallback callback = null;

	public void setOnAdLoadCallback(AdLoadCallback callback) {
		this.callback = callback;
	}

	private Context context;

	private BaiduNative baiduNativeAd = null;

	public void requestForAdInfo(final Context mContext, final String adId, final String placeType, final String adsCode) {
		this.context = mContext;
		// Each request builds a new BaiduNative and replaces the previous reference. The listener
		// captures adId, placeType and adsCode so the reply can be routed.
		baiduNativeAd = new BaiduNative(mContext, adId, new BaiduNative.BaiduNativeNetworkListener() {

			@Override
			public void onNativeLoad(List<NativeResponse> responses) {
				// A null batch is reported as a failure, while an empty one goes down the normal
				// path and is delivered empty.
				if (responses != null) {
					Logger.i(Logger.TAG, "baidu", "BaiduModelImpl onNativeLoad-adId :" + adId + " adsCode : " + adsCode);
					UmengAdReporter.addBaiDuUmengSuccessEvent(context, adsCode,adId,responses.size());
					// The same four codes are listed in BaiduAdCache.prepareAdInfo, so ads ordered
					// here are later handed out by its database path.
					if (!TextUtil.isEmpty(adsCode) && (adsCode.equals("clean_hot_recommend_gdtmedia_from_speed")
						|| adsCode.equals("clean_hot_recommend_gdtmedia_from_clean")
						|| adsCode.equals("clean_hot_recommend_gdtmedia_from_wx")
						|| adsCode.equals("clean_hot_recommend_gdtmedia_from_notify"))) {
						cacheAndFilterAds(responses, adId, placeType, adsCode);
					} else {
						filterAndDispatchAds(responses, adId, placeType, adsCode);
					}

				} else {
					if (callback != null) {
						callback.OnAdFailed();
					}
				}
			}

			@Override
			public void onNativeFail(NativeErrorCode errorCode) {
				Logger.i(Logger.TAG, "baidu", "BaiduModelImpl onNativeFail-adId :" + adId + " adsCode : " + adsCode);
				UmengAdReporter.addBaiDuUmengFailEvent(context,adsCode);
				if (callback != null) {

					callback.OnAdFailed();
				}
			}
		});
		RequestParameters adRequestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
		UmengAdReporter.addBaiDuUmengRequestEvent(context,adsCode);
		baiduNativeAd.makeRequest(adRequestParameters);
	}

	/**
	 * Opened on the first hot-recommend batch and reused afterwards.
	 */
	public DbManager dbManager;

	/**
	 * 按数据库记录过滤：未展示过的广告在前，展示过的按记录顺序排在后面。
	 */
	private void cacheAndFilterAds(List<NativeResponse> responses, String adId, String placeType, String adsCode) {

		if (callback != null) {
			Logger.i(Logger.TAG, "baidu", "###############baidu recommendFilterAdTime adsCode#######################"
					+ adsCode + "--arg0--" + responses);
			try {
				if (dbManager == null) {
					dbManager = x.getDb(AdDatabaseConfig.getDaoConfig());
				}
				Logger.i(Logger.TAG, "baidu", "BaiduModelImpl adCachedb-->" + dbManager);
				if (dbManager != null) {
					List<NativeResponse> filterAdList = new ArrayList<>();
					List<NativeResponse> filterdAdList = new ArrayList<>();
					List<NativeResponse> filterAdCacheList = new ArrayList<>();
					List<NativeResponse> filterNotExposeList = new ArrayList<>();
					List<AdCacheEntity> filterdbAdList = new ArrayList<>();
					// Each ad is looked up in the database by image URL. Download ads whose
					// package is already installed are left out of both groups.
					for (NativeResponse adInfo : responses) {
						AdCacheEntity cadi = dbManager.selector(AdCacheEntity.class)
								.where(WhereBuilder.b().and("imgUrl", "=", adInfo.getImageUrl())).findFirst();
						if (cadi != null) {
							Logger.i(Logger.TAG, "baidu",
									"BaiduModelImpl--数据已存储广告-- adInfo.isDownloadApp()-->" + adInfo.isDownloadApp());
							if ((adInfo.isDownloadApp() && !AppUtil
									.hasInstalled(CleanAppApplication.getInstance(), adInfo.getAppPackage()))
									|| !adInfo.isDownloadApp()) {
								filterdbAdList.add(cadi);
								filterdAdList.add(adInfo);
							}
						} else {
							Logger.i(Logger.TAG, "baidu",
									"BaiduModelImpl--数据未存储广告-- adInfo.isDownloadApp()-->" + adInfo.isDownloadApp());
							if ((adInfo.isDownloadApp() && !AppUtil
									.hasInstalled(CleanAppApplication.getInstance(), adInfo.getAppPackage()))
									|| !adInfo.isDownloadApp()) {
								filterAdList.add(adInfo);
							}
						}

					}
					// Seen ads are emitted in ascending record id. Responses that share one image
					// URL each match every such record, so they appear once per match.
					if (filterdAdList != null && filterdAdList.size() > 0) {
						sortAdsById(filterdbAdList);
						for (int i = 0; i < filterdbAdList.size(); i++) {
							Logger.i(Logger.TAG, "baidu",
									"BaiduModelImpl filterdbAdList-排序后的位置->" + filterdbAdList.get(i).getId() + "---title---"
											+ filterdbAdList.get(i).getTitle());
							for (NativeResponse adinfo : filterdAdList) {

								if (filterdbAdList.get(i).getImgUrl().equals(adinfo.getImageUrl())) {

									filterNotExposeList.add(adinfo);
								}
							}
						}

					}
					// Unseen ads come first, then seen ones: with A and C unseen and B seen, the
					// result is A, C, B.
					filterAdCacheList.addAll(filterAdList);
					filterAdCacheList.addAll(filterNotExposeList);
					Logger.i(Logger.TAG, "baidu",
							"BaiduModelImpl 从未展示过的广告个数-->" + filterAdList.size());
					Logger.i(Logger.TAG, "baidu",
							"BaiduModelImpl 曾展示过的广告个数-->" + filterNotExposeList.size());
					Logger.i(Logger.TAG, "baidu",
							"BaiduModelImpl filterAdCacheList-->" + filterAdCacheList.size());
					callback.OnAdSuccess(filterAdCacheList);
				} else {
					// Without a database, or after any exception, the unfiltered batch is
					// delivered instead.
					callback.OnAdSuccess(responses);
				}
			} catch (Exception e) {
				callback.OnAdSuccess(responses);
				e.printStackTrace();
			}
			
		}
	}

	private void sortAdsById(List<AdCacheEntity> list) {
		try {
			// Records are sorted by id, ascending; an exception while sorting is swallowed and the
			// list is used in whatever order it then holds.
			Collections.sort(list, new Comparator<AdCacheEntity>() {
				@Override
				public int compare(AdCacheEntity o1, AdCacheEntity o2) {
					Logger.i(Logger.TAG, "baidu",
							"BaiduModelImpl 排序-11->" + o1.getId() + "--title---" + o1.getTitle());
					Logger.i(Logger.TAG, "baidu",
							"BaiduModelImpl 排序-22->" + o2.getId() + "--title---" + o2.getTitle());
					return o1.getId() > o2.getId()?1:(o1.getId() == o2.getId()?0:-1);
				}

			});
		}catch (Exception e){

		}

	}

	private void filterAndDispatchAds(List<NativeResponse> responses, String adId, String placeType, String adsCode) {

		if (callback != null) {
			// Counts each batch handled for this placeType under a preference key, before
			// filtering.
			PrefsCleanUtil.getInstance().putInt("guang_gao" + placeType,
					PrefsCleanUtil.getInstance().getInt("guang_gao" + placeType) + 1);
			List<NativeResponse> filterList = new ArrayList<NativeResponse>();
			if (responses.size() > 0) {
				// A download ad is kept only if its app is not installed and neither its title nor
				// its image URL has a recorded click. A non-download ad is kept while shown fewer
				// than 5 times by both title and URL, whatever its clicks, although BaiduAdCache's
				// sequential path already skips ads at 4. Repeats are skipped with contains.
				for (NativeResponse ads : responses) {
					// 判断应用是否不展示
					if (ads.isDownloadApp()
							&& !AppUtil.hasInstalled(CleanAppApplication.getInstance(), ads.getAppPackage())
							&& PrefsCleanUtil.getInstance().getInt(ads.getTitle() + "_click") < 1
							&& PrefsCleanUtil.getInstance().getInt(ads.getImageUrl() + "_urlclick") < 1) {
						if (filterList.size() == 0) {
							filterList.add(ads);
						} else {
							if (filterList.size() > 0) {
								if (!filterList.contains(ads)) {
									filterList.add(ads);
								}

							}
						}
					} else if (!ads.isDownloadApp()
							&& PrefsCleanUtil.getInstance().getInt(ads.getTitle() + "_show") < 5
							&& PrefsCleanUtil.getInstance().getInt(ads.getImageUrl() + "_urlshow") < 5) {
						
						if (filterList.size() == 0) {
							filterList.add(ads);
							
						} else {
							if (filterList.size() > 0) {
								
								if (!filterList.contains(ads)) {
									filterList.add(ads);
								}

							}

						}

					}
				}
			}
			// If the filter keeps nothing, each ad's click and show counters are zeroed and the
			// full batch is delivered, so later rounds count from zero. Example: two download ads
			// whose apps are installed leave the filter empty, so both are reset and passed on.
			if (filterList.size() > 0) {
				callback.OnAdSuccess(filterList);
			} else {
				if (responses.size() > 0) {
					for (NativeResponse ads : responses) {
						if (!TextUtil.isEmpty(ads.getImageUrl())) {
							PrefsCleanUtil.getInstance().putInt(ads.getImageUrl() + "_urlclick", 0);
							PrefsCleanUtil.getInstance().putInt(ads.getImageUrl() + "_urlshow", 0);
						}

						if (!TextUtil.isEmpty(ads.getTitle())) {
							PrefsCleanUtil.getInstance().putInt(ads.getTitle() + "_click", 0);
							PrefsCleanUtil.getInstance().putInt(ads.getTitle() + "_show", 0);
						}

					}
				}
				callback.OnAdSuccess(responses);
			}
		}
	}
}
