/*
 * Keeps a reserve of Baidu native feed ads and hands them out one at a time, refilling it through
 * BaiduAdLoader. restoreAdInfo starts a load unless one is running or the reserve is still fresh.
 * The loader answers through OnAdSuccess or OnAdFailed, which update the reserve and the preparing
 * flag before passing the result to the outer callback. prepareAdInfo sends four hot-recommend
 * codes down a path that keeps a database record of each ad shown. Every other code skips ads that
 * have been shown too often, and once the reserve is used up it picks one at random.
 */
package com.eldatix.clean.adhelper;

import com.baidu.mobad.feeds.NativeResponse;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.cleandone.CleanDoneAdCacheUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class BaiduAdCache implements AdProvider<NativeResponse>,AdLoadCallback<NativeResponse> {

	/**
	 * Ads from the latest successful load. OnAdSuccess refills this same list in place, and
	 * entries before index consumedCount have already been handed out.
	 */
	private CopyOnWriteArrayList<NativeResponse> cachedAds = new CopyOnWriteArrayList<NativeResponse>();
	/**
	 * Number of entries handed out or skipped, reset to 0 on each successful load; after
	 * incrementing, the sequential paths return the entry at consumedCount - 1.
	 */
	private int consumedCount = 0;
	/**
	 * Set when restoreAdInfo starts a request and cleared by either load callback. While it is set
	 * no new request is made, and isConsumeDone may treat the reserve as not done.
	 */
	private boolean adDataPreparing = false;
	private BaiduAdLoader adLoader;
	private AdLoadCallback callback = null;
	/**
	 * Time of the last successful load in milliseconds; it stays 0 until then, so isConsumeDone
	 * reports done before the first load.
	 */
	private long lastLoadTime = 0;
	private String adsId = null;

	public void setOnAdResponseCallBack(AdLoadCallback callback) {
		this.callback = callback;
	}

	private DbManager dbManager;

	@Override
	public NativeResponse prepareAdInfo(String myAdId, String placeType, String adsCode) {

		this.adsId = myAdId;
		NativeResponse ad = null;
		// 热门推荐位走数据库缓存，其余走展示次数过滤
		if (!TextUtil.isEmpty(adsCode) && (adsCode.equals("clean_hot_recommend_gdtmedia_from_speed")
				|| adsCode.equals("clean_hot_recommend_gdtmedia_from_clean")
				|| adsCode.equals("clean_hot_recommend_gdtmedia_from_wx")
				|| adsCode.equals("clean_hot_recommend_gdtmedia_from_notify"))) {
			ad = getCacheAd(myAdId, adsCode);
		} else {
			ad = recommendFilterAdTime(myAdId, adsCode);
		}
		return ad;
	}

	/**
	 * Last ad returned by the sequential path. The random fallback compares titles against it but
	 * does not update it.
	 */
	NativeResponse lastShowAds = null;

	/**
	 * 储备未用完时按顺序取下一个可用广告；用完后从未过度展示且与上次标题不同的广告中随机取一个，并重新请求。
	 */
	private NativeResponse recommendFilterAdTime(String myAdId, String adsCode) {
		NativeResponse adInfo = null;
		// Reserve used up: pick from the whole list instead of advancing. With an empty reserve
		// nothing is picked and null is returned.
		if (consumedCount >= cachedAds.size()) {
			if (cachedAds.size() >= 1) {
				List<NativeResponse> noRepeatAds = new ArrayList<>();
				for (int i = 0; i < cachedAds.size(); i++) {
					if (!isAdOverexposed(cachedAds.get(i).getTitle(), cachedAds.get(i).getImageUrl())) {
						if (lastShowAds != null) {
							// An ad is dropped when it has the last shown title. Every ad is
							// dropped when that title is empty, and without a last ad all ads that
							// are not overexposed qualify.
							if (lastShowAds != null && (TextUtil.isEmpty(lastShowAds.getTitle())
									|| lastShowAds.getTitle().equals(cachedAds.get(i).getTitle()))) {

							} else {
								noRepeatAds.add(cachedAds.get(i));
							}
						} else {
							noRepeatAds.add(cachedAds.get(i));
						}
					}
				}

				Random rand = new Random();
				if (noRepeatAds.size() > 0) {

					adInfo = noRepeatAds.get(rand.nextInt(noRepeatAds.size()));
				} else {
					// If the filter removes every ad, any cached ad may be picked, so something is
					// still returned.
					adInfo = cachedAds.get(rand.nextInt(cachedAds.size()));
				}
				CleanDoneAdHelper.getInstance().adShowTimeRecord(adInfo.getTitle(), adInfo.getImageUrl(), false);
				// The random pick leaves consumedCount alone; a fresh reserve is requested for
				// this code instead.
				CleanDoneAdCacheUtil.reFreshAd(adsCode);
			}

		} else {
			consumedCount++;

			// The bound is re-read on each pass, so every skip also shortens the loop. Example:
			// with 5 ads and consumedCount 0, the claim makes it 1 and the bound 4. If ad 0 is
			// overexposed (2 < 5), it becomes 2 and the next pass runs while i < 3.
			for (int i = 0; i < cachedAds.size() - consumedCount; i++) {

				// Overexposure only causes a skip while at least two entries lie past the current
				// one; unavailability causes a skip regardless.
				if ((consumedCount + 1) < cachedAds.size()
						&& isAdOverexposed(cachedAds.get(consumedCount - 1).getTitle(),
								cachedAds.get(consumedCount - 1).getImageUrl())) {
					consumedCount++;
				} else if ((!cachedAds.get(consumedCount - 1).isAdAvailable(CleanAppApplication.getInstance()))) {
					consumedCount++;
				}

			}

			CleanDoneAdHelper.getInstance().adShowTimeRecord(cachedAds.get(consumedCount - 1).getTitle(),
					cachedAds.get(consumedCount - 1).getImageUrl(), false);
			lastShowAds = cachedAds.get(consumedCount - 1);
			adInfo = cachedAds.get(consumedCount - 1);
		}

		return adInfo;
	}

	/** 
	 * 按标题或图片地址统计：展示达到4次或已被点击过的广告视为不再展示。
	 */
	private boolean isAdOverexposed(String adTitle, String adUrl) {

		boolean overExposed = false;
		// Keys are the raw title or URL plus a suffix, so a null title reads the counter stored
		// under "null_show".
		overExposed = PrefsCleanUtil.getInstance().getInt(adTitle + "_show") >= 4
				|| PrefsCleanUtil.getInstance().getInt(adTitle + "_click") > 0

				|| PrefsCleanUtil.getInstance().getInt(adUrl + "_urlshow") >= 4
				|| PrefsCleanUtil.getInstance().getInt(adUrl + "_urlclick") > 0;

		return overExposed;
	}

	public boolean isConsumeDone(boolean realCheck) {
		boolean isDone = true;
		boolean realAvailable = true;
		// realAvailable ends true if this slice is empty or any entry in it is still available,
		// and false only when all of them have lapsed.
		List<NativeResponse> laseads = cachedAds.subList(consumedCount, cachedAds.size());
		if (laseads.size() > 0) {
			for (NativeResponse ads : laseads) {
				Logger.i(Logger.TAG, "acan", "BaiduImpl isConsumeDone 缓存广告是否有效-"
						+ ads.isAdAvailable(CleanAppApplication.getInstance()));
				if (ads.isAdAvailable(CleanAppApplication.getInstance())) {
					realAvailable = true;
					break;
				} else {
					realAvailable = false;
				}
			}
		}

		// realCheck needs at least two unused entries rather than one. Either way, the reserve
		// counts as done once 25 minutes have passed since the last load, and Math.abs makes a
		// clock set backwards count as elapsed time. Example: with 3 ads, consumedCount 2, not
		// loading, available and fresh, the reserve is not done without realCheck but is done with
		// it.
		if (realCheck) {

			if ((((consumedCount + 1) < cachedAds.size() || adDataPreparing) && realAvailable)
					&& Math.abs(System.currentTimeMillis()-lastLoadTime) < 25*60*1000) {

				isDone = false;
			}
		} else {

			if (((consumedCount < cachedAds.size() || adDataPreparing) && realAvailable)
					&& Math.abs(System.currentTimeMillis()-lastLoadTime) < 25*60*1000) {

				isDone = false;
			}
		}
		Logger.i(Logger.TAG, "acan", "###BaiduImpl  isConsumeDone  储备已经用完#isAdDataPreparing##"
				+ adDataPreparing + "--isDone--" + isDone + "--adavailable--" + realAvailable + " mRestoreAdInfo.size() "
				+ cachedAds.size() + "  consumedCount " + consumedCount);

		return isDone;
	}

	@Override
	public List<NativeResponse> prepareAllAdInfo(String myAdId, String adType) {
		List<NativeResponse> adInfo = null;
		if (consumedCount >= cachedAds.size()) {

		} else {
			// Returns a copy, so a refill that replaces cachedAds leaves it intact. It returns null
			// when nothing is left, and afterwards every ad counts as consumed.
			adInfo = new ArrayList<NativeResponse>(cachedAds.subList(consumedCount, cachedAds.size()));

			consumedCount = cachedAds.size();
		}
		return adInfo;
	}

	public void restoreAdInfo(String myAdId, String placeType, String adsCode) {
		this.adsId = myAdId;
		Logger.i(Logger.TAG, "baidu",
				"##BaiduImpl#restoreAdInfo### isAdDataPreparing :" + adDataPreparing + " consumedCount :  "
						+ consumedCount + "  mRestoreAdInfo.size() : " + cachedAds.size() + " adsId :" + myAdId);
		boolean flag = false;
		if (adDataPreparing) {
			flag = false;
		} else {
			// No request is made while at least two entries remain and the load time saved under a
			// fixed preference key is under 1500 seconds (25 minutes) old.
			if ((consumedCount + 1) < cachedAds.size()
					&& Math.abs(System.currentTimeMillis()
							- PrefsCleanUtil.getInstance().getLong("baidu_current_time", 0)) < 1500 * 1000) {

				flag = false;

				Logger.i(Logger.TAG, "baidu", "BaiduImpl restoreAdInfo 1存储的还没用完!"
						+ Math.abs(System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong(
								"baidu_current_time", 0)));
				Logger.i(Logger.TAG, "baidu", "BaiduImpl restoreAdInfo 2存储的还没用完!" + "1500000");
			} else {
				flag = true;
			}
		}
		if (flag) {
			adDataPreparing = true;
			// The loader is created once and then reused. Registering this object as its callback
			// routes each result back into OnAdSuccess or OnAdFailed.
			if (adLoader == null) {
				adLoader = new BaiduAdLoader();
			}
			Logger.i(Logger.TAG, "baidu", "###BaiduImpl  requestForAdInfo  ###" + myAdId);
			adLoader.setOnAdLoadCallback(this);
			adLoader.requestForAdInfo(CleanAppApplication.getInstance(), myAdId, placeType, adsCode);
		}
	}

	@Override
	public void OnAdFailed() {
		adDataPreparing = false;
		Logger.i(Logger.TAG, "baidu", "BaiduImpl  OnAdFailed-> myAdId  :" + adsId);
		if (callback!=null) {
			callback.OnAdFailed();
		}
	}

	@Override
	public void OnAdSuccess(List<NativeResponse> responses) {
		
		// Both the in-memory time and the preference copy are refreshed, so isConsumeDone and
		// restoreAdInfo measure from the same load.
		lastLoadTime = System.currentTimeMillis();
		Logger.i(Logger.TAG, "baidu", "BaiduImpl  OnAdSuccess---更新获取广告时间--->"+lastLoadTime);
		PrefsCleanUtil.getInstance().putLong("baidu_current_time", lastLoadTime);
		adDataPreparing = false;
		// The reserve is replaced rather than added to, and counting restarts at its first entry.
		cachedAds.clear();
		cachedAds.addAll(responses);
		consumedCount = 0;
		
		Logger.i(Logger.TAG, "baidu", "BaiduImpl  OnAdSuccess******成功*************->"+responses.size()+ " myAdId  :" + adsId);
		if (callback != null) {
			callback.OnAdSuccess(responses);
		}
	}

	private NativeResponse getCacheAd(String adsId, String adsCode) {
		NativeResponse ad = null;
		// At most one entry is left, so a fresh reserve is requested now, but that last entry is
		// still handed out if it exists.
		if ((consumedCount + 1) >= cachedAds.size()) {
			Logger.i(Logger.TAG, "baidu", "BaiduImpl" + " getRecommendPlaceAd 请求成功新的储备!!" + adsCode + " consumedCount :"
					+ consumedCount + " mRestoreAdInfo.size(): " + cachedAds.size() + " time :"
					+ (Math.abs(System.currentTimeMillis()
							- PrefsCleanUtil.getInstance().getLong("baidu_current_time", 0)) >= 1500 * 1000));

			Logger.i(Logger.TAG, "baidu", "BaiduImpl getRecommendPlaceAd 储备已用完-重新请求-");
			CleanDoneAdCacheUtil.reFreshAd(adsCode);
			if (consumedCount >= cachedAds.size()) {
				Logger.i(Logger.TAG, "baidu", "BaiduImpl getRecommendPlaceAd 储备用完了，当前无数据返回 等下次-");
				return null;
			}
		}
		// The entry counts as consumed even if it turns out below to be null or lapsed; in that
		// case a refill is requested and null is returned.
		consumedCount++;

		// 数据库操作
		try {
			if (dbManager == null) {
				dbManager = x.getDb(AdDatabaseConfig.getDaoConfig());
			}
			if (dbManager != null) {

				ad = cachedAds.get(consumedCount - 1);
				// 广告为空或已失效时重新请求
				if ((ad != null && !ad.isAdAvailable(CleanAppApplication.getInstance())) || ad == null) {
					CleanDoneAdCacheUtil.reFreshAd(adsCode);
					return null;
				}

				// Records are matched by image URL alone. For an ad without one, a record with no
				// URL or title is saved.
				AdCacheEntity cadi = dbManager.selector(AdCacheEntity.class)
						.where(WhereBuilder.b().and("imgUrl", "=", ad.getImageUrl())).findFirst();
				if (cadi == null) {
					AdCacheEntity bd = new AdCacheEntity();
					if (!TextUtil.isEmpty(ad.getImageUrl())) {
						bd.setImgUrl(ad.getImageUrl());
						bd.setTitle(ad.getTitle());
					}

					Logger.i(Logger.TAG, "baidu",
							"BaiduImpl" + " getRecommendPlaceAd 新广告-" + cachedAds.get(consumedCount - 1).getTitle());
					dbManager.saveBindingId(bd);
				} else {

					Logger.i(Logger.TAG, "baidu",
							"BaiduImpl getRecommendPlaceAd 旧广告-" + cachedAds.get(consumedCount - 1).getTitle()
									+ "-原数据库位置---" + cadi.getId());
					// Deleting and re-saving replaces the existing record with a newly saved one,
					// and BaiduAdLoader orders previously shown ads by that record's id.
					dbManager.delete(cadi);
					AdCacheEntity bd = new AdCacheEntity();
					if (!TextUtil.isEmpty(ad.getImageUrl())) {
						bd.setImgUrl(ad.getImageUrl());
						bd.setTitle(ad.getTitle());
					}
					dbManager.saveBindingId(bd);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The claimed ad is returned even when no database could be opened or the record update
		// threw.
		return cachedAds.get(consumedCount - 1);
	}

	@Override
	public void OnAdClose(NativeResponse response) {
		
	}

	@Override
	public void onADClicked(NativeResponse response) {
		
	}

	@Override
	public void onADExposure(NativeResponse response) {
		
	}

	@Override
	public void onADOpenOverlay(NativeResponse response) {
		
	}

}
