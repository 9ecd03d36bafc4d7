/*
 * Fetches and maintains the app's own ads for recommend positions, keeping their state in
 * AdController. requesSelfAd runs an HTTP request from a background task. On a non-empty result,
 * when TimeUtil's daily flag is set, it resets per-style show and click counters and the carousel
 * positions, then passes the data to filterSelfAd. filterSelfAd drops icon groups that have no
 * styles and keeps AdController's total carousel count in step. It stores the result in the
 * per-position cache, marking the data when nothing is left to show.
 */
package com.eldatix.clean.ad;

import com.eldatix.clean.adhelper.AdController;
import android.text.TextUtils;

import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SelfAdController {
	private static SelfAdController instance = new SelfAdController();

	public static SelfAdController getInstance() {
		if (instance == null) {
			synchronized (SelfAdController.class) {
				if (instance == null) {
					instance = new SelfAdController();
				}
			}
		}
		return instance;
	}

	private SelfAdController() {

	}



	/**
	 * 请求自由广告,广告位参数 为recommend的才有自由广告
	 */
	public void requesSelfAd(final String requestCode) {
		// Empty codes and codes without "_recommend_" return before any work is scheduled.
		if (TextUtils.isEmpty(requestCode)) {
			return;
		}
		if (!requestCode.contains("_recommend_")) {
			return;
		}

		// The HTTP request is started inside a task run by ThreadTaskUtil rather than on the
		// caller's thread.
		ThreadTaskUtil.executeNormalTask("-ADController-requesSelfAd-706--", new Runnable() {
			@Override
			public void run() {
				HttpClientController.requesIdentifytAd(requestCode, new HttpClientController.RequestResultListener() {
					@Override
					public <T extends BaseResponseData> void onSuccess(T response) {
						ADFloatInfo mADFloatInfo = (ADFloatInfo) response;
						// Keyed by requestCode plus "selfad", so each position has its own daily
						// flag; it is read on every successful response, including empty ones.
						boolean selfadTimeLimitDayOverZero = TimeUtil.getShowTimeLimitDayOverZero(requestCode + "selfad", 1);
						Logger.exi("CleanAd", "CleanSelfAdUtil onSuccess requesSelfAd 自有广告时间重置 " + selfadTimeLimitDayOverZero + " requestCode "+requestCode);

						// Only a non-empty icon list leads to resets, caching and filtering;
						// otherwise nothing is stored and any existing cache entry is kept.
						if (mADFloatInfo != null && mADFloatInfo.getIconList() != null &&
								mADFloatInfo.getIconList().size() != 0) {//如果自由广告数据有更新

							for (ADFloatInfo.IconListBean iconBean : mADFloatInfo.getIconList()) {//遍历自由广告
								//当天第一次请求自由广告
								if (selfadTimeLimitDayOverZero) {ADFloatInfo.IconListBean.StyleListBean styleInfo;
									if (iconBean.getStyleList() != null) {
										for (int i = 0; i < iconBean.getStyleList().size(); i++) {
											styleInfo = iconBean.getStyleList().get(i);//遍历样式
											// Counters are keyed by the style id as a string; the
											// total count, the icon's carousel index and the cache
											// are written on every style iteration with the same
											// values, so the end state matches writing them once
											// per icon.
											AdController.getInstance().putSelfAdShowRecord(styleInfo.getId()+"",0);//重置自有广告展示次数
											AdController.getInstance().putSelfAdClickRecord(styleInfo.getId()+"",0);//重置自有广告点击次数
											AdController.getInstance().putCurrentSelfAdCarouselNum(0);//重置所有自有广告展示的总次数
											AdController.getInstance().putCurrentSelfAdStyleCarouselNum(iconBean.getId(),0);// 拉取自由广告时，将默认显示第一个样式,当前显示素材置0
											AdController.getInstance().putSelfAdCache(requestCode,mADFloatInfo);//保存自由广告
											Logger.exi("CleanAd", "ADController onSuccess requesSelfAd 重新归置自有广告展示/点击次数  styleInfo.getId() " + styleInfo.getId()+ " 当前素材位置 "+AdController.getInstance().getCurrentSelfAdStyleCarouselNum(styleInfo.getId()));
										}
									}
								}
							}
							Logger.exi("CleanAd", "ADController onSuccess requesSelfAd 过滤自由广告 requestCode "+requestCode);
							// filterSelfAd may rewrite the cache entry just stored, marking it
							// when no icon survives.
							SelfAdController.this.filterSelfAd(requestCode,mADFloatInfo);
						} else {//数据过期或者没有关联数据
							//请求结果的数据为null或没有关联数据的时候不保存数据
							Logger.exi("CleanAd", "ADController onSuccess requesSelfAd 数据过期或者没有关联数据 不保存数据 requestCode  "+requestCode);
						}

					}

					@Override
					public void onError(Throwable e, boolean isNetWorkError) {
						// Errors are only logged; cached data and counters stay as they were.
						Logger.exi("CleanAd", "ADController onError requesSelfAd requestCode "+requestCode);
					}
				});
			}
		});
	}

	/**
	 * 过滤自有广告数据，没有素材的删除
	 */
	public List<ADFloatInfo.IconListBean> filterSelfAd( String requestCode, ADFloatInfo mADFloatInfo) {
		// Set once any icon is removed; only then does the empty-result check below run.
		boolean isRemove = false;
		if (mADFloatInfo != null && mADFloatInfo.getIconList() != null) {
			Logger.exi("CleanAd", "ADController getCurrentSelfAd 当前code获取的自有广告列表 mADFloatInfo.getIconList() " + mADFloatInfo.getIconList());
			//遍历每个样式组合，内容
			List<ADFloatInfo.IconListBean> remove = new ArrayList<>();
			if (mADFloatInfo.getIconList().size() > 0) {
				// Removals are collected into a separate list and applied after the loop, because
				// removing from a list while a for-each loop walks it throws
				// ConcurrentModificationException.
				for (ADFloatInfo.IconListBean iconBean : mADFloatInfo.getIconList()) {
					if (iconBean.getStyleList() == null || iconBean.getStyleList().size() <= 0) {//没有素材的样式组合剔除
						Logger.exi("CleanAd", "ADController filterSelfAd 剔除没有素材的 styleBean " + iconBean.getStyleList());
						// Each removed icon lowers AdController's total carousel count by one,
						// stopping at 0; for example, a count of 1 with two styleless icons ends
						// at 0, not -1.
						if (AdController.getInstance().getCurrentSelfAdCarouselNum() != 0) {
							AdController.getInstance().putCurrentSelfAdCarouselNum(AdController.getInstance().getCurrentSelfAdCarouselNum() - 1);
						}
						remove.add(iconBean);
						isRemove = true;
					}
				}
				// This mutates the caller's ADFloatInfo, so the cached object and the returned
				// list reflect the same filtered data.
				mADFloatInfo.getIconList().removeAll(remove);
			}

			Logger.exi("CleanAd", "ADController filterSelfAd isRemove " + isRemove);
			if (isRemove) {//如果自由广告数据有更新
				Logger.exi("CleanAd", "ADController filterSelfAd 自有广告数据有更新 "+mADFloatInfo+" adPlaceCode "+requestCode);
				if(mADFloatInfo != null && mADFloatInfo.getIconList() != null&&mADFloatInfo.getIconList().size()>0){
					Logger.exi("CleanAd", "ADController filterSelfAd 自有广告数据有更新 iconlist!=null "+mADFloatInfo.getIconList().size());
					for(ADFloatInfo.IconListBean iconBean : mADFloatInfo.getIconList()) {
						if (iconBean != null) {
							if (iconBean.getStyleList() != null) {
								Logger.exi("CleanAd", "ADController filterSelfAd 自有广告数据有更新 iconBean.getStyleList()!=null " + iconBean.getStyleList().size());
							} else {
								Logger.exi("CleanAd", "ADController filterSelfAd 自有广告数据有更新 iconBean.getStyleList()==null " + iconBean.getStyleList());
							}
						}
					}
				}
				if(mADFloatInfo != null && mADFloatInfo.getIconList() == null){
					Logger.exi("CleanAd", "ADController filterSelfAd 自有广告数据有更新 mADFloatInfo.getIconList() == null ");
				}
				//判断是不是当前广告无样式广告
				if(mADFloatInfo!=null) {
					// After filtering, every remaining icon has styles, so any non-null icon
					// clears the flag; noicon stays true only when the list is null, empty or
					// holds only null entries.
					boolean noicon = true;
					if(mADFloatInfo!= null && mADFloatInfo.getIconList() !=null && mADFloatInfo.getIconList().size()>0){
						for (ADFloatInfo.IconListBean iconListBean : mADFloatInfo.getIconList()) {
							if (iconListBean != null && (iconListBean.getStyleList() == null || iconListBean.getStyleList().size() != 0)) {
								noicon = false;
							}
						}
					}else{
						noicon =true;
					}
					//如果过滤完后无图标或者数据无样式标识
					if (noicon) {
						// Marking and caching the emptied data lets later lookups of this position
						// see that it has nothing to show; the method then returns null.
						mADFloatInfo.setNoIconList(true);
						AdController.getInstance().putSelfAdCache(requestCode, mADFloatInfo);
						Logger.exi("CleanAd", "ADController filterSelfAd 保存自有广告过滤后的数据 " + AdController.getInstance().getSelfAdCache(requestCode).isNoIconList()+" adPlaceCode "+requestCode);
						return null;
					}
				}
			}

			// The cache is written when it has no entry or its entry is not marked as having no
			// icons; a marked entry is not overwritten here. For example, after a position was
			// marked empty, a later valid response that reaches this point is returned but not
			// cached.
			if (AdController.getInstance().getSelfAdCache(requestCode) == null || (AdController.getInstance().getSelfAdCache(requestCode) != null && !AdController.getInstance().getSelfAdCache(requestCode).isNoIconList())) {
				AdController.getInstance().putSelfAdCache(requestCode, mADFloatInfo);//保存自由广告
			}
			// Returns the filtered list. It can be empty only when the server sent an empty list,
			// because nothing is removed then and the empty-result check is skipped.
			return mADFloatInfo.getIconList();
		}
		// Null data or a null icon list returns null and leaves the cache unchanged.
		return null;
	}

}
