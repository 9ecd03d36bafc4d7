/*
 * Decides, for each finish-page config fetched from the server, which style, ad values and module
 * switches apply right now. It also keeps the per-page usage counts in CleanDoneDatabase that
 * drive that choice. requestPageSwitches replaces the stored configs after each fetch: on the
 * first success of a new local day (via isTimeToGetData) it stores the server list as sent, and
 * otherwise it first carries stored usage counts over by code. updateFinishUsageCount raises a
 * config's count, and currentChangePageTime turns that count into the index of the last sub-style
 * whose change limit has been reached, or -1. Each getter then reads its field from that sub-style
 * when switching is on and an index is found, and from the base config otherwise.
 */
package com.eldatix.clean.ad;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.cleandone.bean.Back1Add1ConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDonePageShowBean;
import com.eldatix.clean.cleandone.databases.CleanDoneDatabase;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.zentetix.bidding.bean.AdConfigBaseInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Has only static methods and no fields; the shared state lives in CleanDoneDatabase and in the
 * preference key that isTimeToGetData reads and writes.
 */
public class CleanAdConfig {

	/**
	 * Fetches the page-switch list asynchronously and rewrites the whole finish-config table from
	 * it; nothing is returned, and callers see the result only through later database reads.
	 */
	public static void requestPageSwitches() {
		Logger.exi(Logger.WTTAG, "CleanAdConfig-requestPageSwitches-34-", "开始请求开关");
		HttpClientController.requesCleanDonePageSwitch(new HttpClientController.ReqResultListener() {
            @Override
            public <T> void onSuccess(T pResInfo) {
				Logger.exi(Logger.WTTAG, "CleanAdConfig-onSuccess-37-", pResInfo);
                // The instanceof test also rejects null, so any other result type is dropped
                // without touching the table.
                if(pResInfo!=null && pResInfo instanceof CleanDonePageShowBean){
					CleanDonePageShowBean bean = (CleanDonePageShowBean) pResInfo;
					List<CleanDoneConfigBean> detail = new ArrayList<>();
					if (bean != null && bean.getDetail() != null) {
						//如果跨天了 清空该表数据  再录入更新数据数据
						if (isTimeToGetData("key_finish_config_next_day")){
							CleanDoneDatabase.getInstance().deleteFinishConfigBeanList();
							Logger.exi("CleanAd", "CleanAdConfig onSuccess 完成页配置第二天清空数据后 更新数据 " + bean.toString());
							// Usage counts are stored exactly as the server list carries them, so
							// counts from the previous day are not kept.
							CleanDoneDatabase.getInstance().insertFinishConfigBeanList(bean.getDetail());
						}else {
							//如果没有跨天 对比更新数据的code和当前已经统计过的code  更新数据然后添加
							List<CleanDoneConfigBean> detailList = bean.getDetail();
							// Copies each stored usage count onto the new entry with the same
							// code; new codes keep the server's value, and stored codes missing
							// from the new list disappear with the delete below.
							for (CleanDoneConfigBean cleanDonePageShowBean : detailList) {
								CleanDoneConfigBean finshConfig = CleanDoneDatabase.getInstance().getFinishConfigBean(cleanDonePageShowBean.getCode());
								if (finshConfig!=null){
									cleanDonePageShowBean.setUsageCount(finshConfig.getUsageCount());
								}
							}
							List<CleanDoneConfigBean> newDetail = bean.getDetail();
							// The delete must come after the lookup loop, because
							// getFinishConfigBean reads the old rows to recover the counts.
							CleanDoneDatabase.getInstance().deleteFinishConfigBeanList();
							CleanDoneDatabase.getInstance().insertFinishConfigBeanList(newDetail);
						}
					}
				}
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Logger.exi("CleanAd", "CleanAdConfig onError 完成页配置的数据 onError "+throwable.getMessage());

			}
		});
	}

	//判断是否是广告 用的第1种还是第2种样式
	public static int currentChangePageTime(CleanDoneConfigBean configBean) {
		// -1 means no sub-style applies, either because the config is null, switching is off, or
		// the first limit is not yet reached; every caller then falls back to the base fields.
		int currentSub = -1;
		if (configBean==null){
			return currentSub;
		}
		if (isHaveStyleDetail(configBean)) {
			for (CleanDoneConfigBean.StyleDetails styleDetail : configBean.getStyleDetails()) {
				// Walks the sub-styles in list order and stops at the first limit not reached. For
				// example, with limits 3 and 6, usageCount 2 gives -1, 4 gives 0, and 7 passes
				// both limits and leaves the loop with 1.
				if (configBean.getUsageCount() >= styleDetail.getSub_changeLimit()) {
					currentSub = currentSub + 1;
					LogUtils.i("CleanAd", "CleanAdConfig currentChangePageTime "+" currentSub++ "+currentSub);
				} else {
					if (currentSub >= configBean.getStyleDetails().size()) {
						currentSub = configBean.getStyleDetails().size();
					}
					LogUtils.i("CleanAd", "CleanAdConfig currentChangePageTime 当前切换第几次 "+currentSub+" configBean.getUsageCount() "+configBean.getUsageCount()+" configBean.getStyleDetails() size "+configBean.getStyleDetails().size());
					// The index returned is the last sub-style, counted from the start of the
					// list, whose limit was reached before the first one that was not.
					return currentSub;
				}
			}
			// After a full pass the index is at most size minus one, so the get calls in the
			// getters stay within the list.
			if (currentSub >= configBean.getStyleDetails().size()) {
				currentSub = configBean.getStyleDetails().size() -1;
			}
			LogUtils.i("CleanAd", "CleanAdConfig currentChangePageTime 退出循环 "+currentSub+" configBean.getUsageCount() "+configBean.getUsageCount()+" configBean.getStyleDetails() size "+configBean.getStyleDetails().size());

		}
		return currentSub;
	}

	//是否开启了切换并且配置了子样式
	public static boolean isHaveStyleDetail(CleanDoneConfigBean configBean) {
		// A config whose enableChange is not 1 always answers from its base fields, whatever its
		// usage count or sub-styles.
		return configBean!= null && configBean.getEnableChange()==1 && (configBean.getStyleDetails()!=null && configBean.getStyleDetails().size() > 0);
	}

	/**
	 * Tells whether finishStyle is the style in effect. When a sub-style index applies, both
	 * branches compare its sub_changeStyle; otherwise only the base finishStyle is compared. So,
	 * for a non-null config, the result equals getFinishStyle(configBean) == finishStyle.
	 */
	public static boolean isFinishStyle(CleanDoneConfigBean configBean, int finishStyle) {
		LogUtils.i("CleanAd", "CleanAdConfig isFinishStyle 当前样式 非配置样式 "+finishStyle);
		if (configBean==null){
			return false;
		}
		boolean isOldStyle = false;
		int currentChangePage = currentChangePageTime(configBean);
		boolean isHaveStyle = isHaveStyleDetail(configBean);
		LogUtils.i("CleanAd", "CleanAdConfig isFinishStyle 判断完成页使用哪种样式 currentChangePage "+currentChangePage+" isHaveStyle "+isHaveStyle+" configBean.getFinishStyle() "+configBean.getFinishStyle()+" page "+configBean.getCode());
		// This base-style match decides the answer only when no sub-style applies.
		if (configBean.getFinishStyle() == finishStyle){//默认配置的样式
			if (isHaveStyle && currentChangePage != -1){
				LogUtils.i("CleanAd", "CleanAdConfig isFinishStyle 原配置的样式，判断次数到达后切换的样式是否还一致 "+configBean.getStyleDetails().get(currentChangePage).getSub_changeStyle());
				isOldStyle = configBean.getStyleDetails().get(currentChangePage).getSub_changeStyle() == finishStyle;
			}else {
				isOldStyle = true;
			}
		}else {//新配置样式
			if (isHaveStyle && currentChangePage != -1){
				LogUtils.i("CleanAd", "CleanAdConfig isFinishStyle 原配置不同，判断次数到达后切换的样式是否还一致 == "+configBean.getStyleDetails().get(currentChangePage).getSub_changeStyle());
				boolean isCurrentChangePage = configBean.getStyleDetails().get(currentChangePage).getSub_changeStyle() == finishStyle;
				isOldStyle = isCurrentChangePage;
			}else {
				isOldStyle = false;
			}
		}
		return isOldStyle;
	}

	/**
	 * Returns -1 for a null config; otherwise it returns the active sub-style's sub_changeStyle,
	 * or the base finishStyle when none applies.
	 */
	public static int getFinishStyle(CleanDoneConfigBean configBean) {
		if (configBean==null){
			return -1;
		}
		int currentChangePage = currentChangePageTime(configBean);
		boolean isHaveStyle = isHaveStyleDetail(configBean);
		LogUtils.i("CleanAd", "CleanAdConfig getFinishStyle 判断完成页使用哪种样式 currentChangePage "+currentChangePage+" isHaveStyle "+isHaveStyle+" configBean.getFinishStyle() "+configBean.getFinishStyle()+" page "+configBean.getCode());
		if (isHaveStyle && currentChangePage != -1){
			LogUtils.i("CleanAd", "CleanAdConfig getFinishStyle 原配置的样式，判断次数到达后切换的样式是否还一致 "+configBean.getStyleDetails().get(currentChangePage).getSub_changeStyle());
			return configBean.getStyleDetails().get(currentChangePage).getSub_changeStyle();
		}else {
			return configBean.getFinishStyle();
		}
	}

	/**
	 * Both branches reduce to one rule: when a sub-style applies, its sub_backFullAds being
	 * non-zero decides; otherwise the base backAd being non-zero decides.
	 */
	public static boolean isShowBackAd(CleanDoneConfigBean configBean) {
		if (configBean==null){
			return false;
		}
		boolean isGoBack = false;
		int currentChangePage = currentChangePageTime(configBean);
		boolean isHaveStyle = isHaveStyleDetail(configBean);
		LogUtils.i("CleanAd", "CleanAdConfig isShowBackAd 判断是否展示完成页返回广告 currentChangePage "+currentChangePage+" isHaveStyle "+isHaveStyle+" configBean.getBackAd() "+configBean.getBackAd()+" page "+configBean.getCode());
		if (configBean.getBackAd()!=0){
			if (isHaveStyle && currentChangePage != -1){
				LogUtils.i("CleanAd", "CleanAdConfig isShowBackAd 原配置的样式，判断次数到达后切换的样式是否还一致 "+configBean.getStyleDetails().get(currentChangePage).getSub_backFullAds());
				isGoBack = configBean.getStyleDetails().get(currentChangePage).getSub_backFullAds() != 0;
			}else {
				isGoBack = true;
			}
		}else {
			if (isHaveStyle && currentChangePage != -1){
				LogUtils.i("CleanAd", "CleanAdConfig isShowBackAd 原配置不同，判断次数到达后切换的样式是否还一致 "+configBean.getStyleDetails().get(currentChangePage).getSub_backFullAds());
				if (configBean.getStyleDetails().get(currentChangePage).getSub_backFullAds() != 0){
					isGoBack = true;
				}
			}
		}
		return isGoBack;
	}

	/**
	 * Gives the back-ad value in effect: the active sub-style's sub_backFullAds, else the base
	 * backAd, and 0 for a null config.
	 */
	public static int showBackAdType(CleanDoneConfigBean configBean) {
		if (configBean==null){
			return 0;
		}
		int adType = 0;
		int currentChangePage = currentChangePageTime(configBean);
		boolean isHaveStyle = isHaveStyleDetail(configBean);
		LogUtils.i("CleanAd", "CleanAdConfig showBackAdType 判断是否展示完成页返回广告广告类型 currentChangePage "+currentChangePage+" isHaveStyle "+isHaveStyle+" configBean.getBackAd() "+configBean.getBackAd()+" page "+configBean.getCode());
		if (configBean.getBackAd()!=0){
			if (isHaveStyle && currentChangePage != -1){
				LogUtils.i("CleanAd", "CleanAdConfig showBackAdType 原配置的样式，判断次数到达后切换的样式是否还一致 "+configBean.getStyleDetails().get(currentChangePage).getSub_backFullAds());
				adType = configBean.getStyleDetails().get(currentChangePage).getSub_backFullAds();
			}else {
				adType = configBean.getBackAd();
			}
		}else {
			if (isHaveStyle && currentChangePage != -1){
				LogUtils.i("CleanAd", "CleanAdConfig showBackAdType 原配置不同，判断次数到达后切换的样式是否还一致 "+configBean.getStyleDetails().get(currentChangePage).getSub_backFullAds());
				adType = configBean.getStyleDetails().get(currentChangePage).getSub_backFullAds();
			}
		}
		return adType;
	}

	/**
	 * Builds the four module switches in effect. A null config, or a base config with backAd 0 and
	 * no active sub-style, gives a fresh default Back1Add1ConfigBean.
	 */
	public static Back1Add1ConfigBean get1Add1InnerSwitch(CleanDoneConfigBean configBean) {
		if (configBean==null){
			return new Back1Add1ConfigBean();
		}
		int currentChangePage = currentChangePageTime(configBean);
		boolean isHaveStyle = isHaveStyleDetail(configBean);
		Back1Add1ConfigBean back1Add1Config = new Back1Add1ConfigBean();
		if (configBean.getBackAd()!=0){
			if (isHaveStyle && currentChangePage != -1){
				back1Add1Config.setEnableInfoFlowModule(configBean.getStyleDetails().get(currentChangePage).isEnableInfoFlowModule());
				back1Add1Config.setEnableSecondCleanBanner(configBean.getStyleDetails().get(currentChangePage).isEnableSecondCleanBanner());
				back1Add1Config.setEnableOrdinaryFunctionEntry(configBean.getStyleDetails().get(currentChangePage).isEnableOrdinaryFunctionEntry());
				back1Add1Config.setShow1Add1Recommond(configBean.getStyleDetails().get(currentChangePage).isShow1Add1Recommond());
			}else {
				back1Add1Config.setEnableInfoFlowModule(configBean.isEnableInfoFlowModule());
				back1Add1Config.setEnableSecondCleanBanner(configBean.isEnableSecondCleanBanner());
				back1Add1Config.setEnableOrdinaryFunctionEntry(configBean.isEnableOrdinaryFunctionEntry());
				back1Add1Config.setShow1Add1Recommond(configBean.isShow1Add1Recommond());
			}
		}else {
			if (isHaveStyle && currentChangePage != -1){
				back1Add1Config.setEnableInfoFlowModule(configBean.getStyleDetails().get(currentChangePage).isEnableInfoFlowModule());
				back1Add1Config.setEnableSecondCleanBanner(configBean.getStyleDetails().get(currentChangePage).isEnableSecondCleanBanner());
				back1Add1Config.setEnableOrdinaryFunctionEntry(configBean.getStyleDetails().get(currentChangePage).isEnableOrdinaryFunctionEntry());
				back1Add1Config.setShow1Add1Recommond(configBean.getStyleDetails().get(currentChangePage).isShow1Add1Recommond());
			}else {
				// The base config's own four flags are used only when its backAd is non-zero.
				back1Add1Config = new Back1Add1ConfigBean();
			}
		}
		return back1Add1Config;
	}

	/**
	 * Returns 0 for a null config; otherwise it returns the active sub-style's displayContent, or
	 * the base one.
	 */
	public static int getDisplayContent(CleanDoneConfigBean configBean) {
		if (configBean==null){
			return 0;
		}
		int currentChangePage = currentChangePageTime(configBean);
		boolean isHaveStyle = isHaveStyleDetail(configBean);
		if (isHaveStyle && currentChangePage != -1){
			return configBean.getStyleDetails().get(currentChangePage).getDisplayContent();
		}else {
			return configBean.getDisplayContent();
		}
	}

	/**
	 * Same rule as isShowBackAd, but for the after-animation ad: the active sub-style's
	 * sub_cartoonfullAds decides if one applies, otherwise the base animAd does.
	 */
	public static boolean isShowAnimationAd(CleanDoneConfigBean configBean) {
		if (configBean==null){
			return false;
		}
		boolean isGoBack = false;
		int currentChangePage = currentChangePageTime(configBean);
		boolean isHaveStyle = isHaveStyleDetail(configBean);
		LogUtils.i("CleanAd", "CleanAdConfig isShowAnimationAd 判断是否展示动画后广告 currentChangePage "+currentChangePage+" isHaveStyle "+isHaveStyle+" page "+configBean.getCode());
		if (configBean.getAnimAd()!=0){
			if (isHaveStyle && currentChangePage != -1){
				LogUtils.i("CleanAd", "CleanAdConfig isShowAnimationAd 原配置的样式，判断次数到达后切换的样式是否还一致 "+configBean.getStyleDetails().get(currentChangePage).getSub_cartoonfullAds());
				isGoBack = configBean.getStyleDetails().get(currentChangePage).getSub_cartoonfullAds() != 0;
			}else {
				isGoBack = true;
			}
		}else {
			if (isHaveStyle && currentChangePage != -1){
				LogUtils.i("CleanAd", "CleanAdConfig isShowAnimationAd 原配置不同，判断次数到达后切换的样式是否还一致 "+configBean.getStyleDetails().get(currentChangePage).getSub_cartoonfullAds());
				if (configBean.getStyleDetails().get(currentChangePage).getSub_cartoonfullAds() != 0){
					isGoBack = true;
				}
			}
		}
		return isGoBack;
	}

	/**
	 * Returns the after-animation ad value in effect, or 0 for a null config or when neither
	 * source sets one.
	 */
	public static int showAnimationAdType(CleanDoneConfigBean configBean) {
		if (configBean==null){
			return 0;
		}
		int adType = 0;
		int currentChangePage = currentChangePageTime(configBean);
		boolean isHaveStyle = isHaveStyleDetail(configBean);
		LogUtils.i("CleanAd", "CleanAdConfig showAnimationAdType 判断是否展示动画后广告类型 currentChangePage "+currentChangePage+" isHaveStyle "+isHaveStyle+" page "+configBean.getCode());
		if (configBean.getAnimAd()!=0){
			if (isHaveStyle && currentChangePage != -1){
				LogUtils.i("CleanAd", "CleanAdConfig showAnimationAdType 111 "+configBean.getStyleDetails().get(currentChangePage).getSub_cartoonfullAds());
				adType = configBean.getStyleDetails().get(currentChangePage).getSub_cartoonfullAds();
			}else {
				adType = configBean.getAnimAd();
			}
		}else {
			if (isHaveStyle && currentChangePage != -1){
				LogUtils.i("CleanAd", "CleanAdConfig showAnimationAdType 222 "+configBean.getStyleDetails().get(currentChangePage).getSub_cartoonfullAds());
				adType = configBean.getStyleDetails().get(currentChangePage).getSub_cartoonfullAds();
			}
		}
		return adType;
	}

	/**
	 * Counts one more use only when switching is on, which matches isHaveStyleDetail, so counts
	 * never grow for configs that cannot switch.
	 */
	public static void updateFinishUsageCount(final CleanDoneConfigBean configBean) {
		if (configBean!= null && configBean.getEnableChange() == 1){
			ThreadPool.executeNormalTask(new Runnable() {
				@Override
				public void run() {
					// The increment runs on the pool thread after this method has returned, so the
					// caller's object may still show the old count right after the call. The new
					// count is written back under the same object so that later
					// currentChangePageTime calls can move to the next sub-style.
					configBean.setUsageCount(configBean.getUsageCount()+1);
					LogUtils.i("CleanAd", "updateFinishUsageCount: "+configBean.toString());
					CleanDoneDatabase.getInstance().updateFinishConfigBean(configBean);//更新数据数据
				}
			});

		}
	}

	/**
	 * Uses a gap of one local calendar day.
	 */
	public static boolean isTimeToGetData(String keyName) {
		return isTimeToGetData(keyName,1);
	}

	/**
	 * 判断距上次记录的日期是否已相差指定天数，是则记录当前时间
	 */
	public static boolean isTimeToGetData(String keyName,int day) {
		// Answers true the first time a key is seen, and afterwards once the local day number has
		// moved by at least day from the stored stamp.
		boolean isTime = false;
		//这里的to是new出来的Calendar对象
		Calendar to = Calendar.getInstance();
		long newTimes = to.getTimeInMillis();
		// The stamp is kept as epoch milliseconds in string form.
		String lastTimes = PrefsCleanUtil.getInstance().getString(keyName);
		// A missing or empty stamp counts as due and is replaced by the current time.
		if (TextUtils.isEmpty(lastTimes)) {
			isTime = true;
			LogUtils.logi("isTime = true");
			PrefsCleanUtil.getInstance().putString(keyName,newTimes+"");
		} else {
			to.setTimeInMillis(newTimes);
			// Adding the zone and DST offsets before dividing turns UTC milliseconds into a local
			// day number. For example, in a UTC+8 zone, 23:30 local lands on day N and 00:10 local
			// the next morning lands on day N+1, so only 40 minutes give a difference of 1.
			long toDay = (newTimes + to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET)) / 86400000L;
			Calendar from = Calendar.getInstance();
			// A stored value that is not a number makes parseLong throw NumberFormatException out
			// of this method.
			from.setTimeInMillis(Long.parseLong(lastTimes));
			long fromDay = (from.getTimeInMillis() + from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET)) / 86400000L;
			// Local calendar days are compared as day numbers, so month and year changes count.
			if (Math.abs(toDay - fromDay) >= day) {
				// Only a due answer moves the stamp; otherwise the old stamp stays, so the gap
				// keeps being measured from the last time the check fired. Because the difference
				// is absolute, a clock set back by a day or more also counts as due.
				PrefsCleanUtil.getInstance().putString(keyName,newTimes+"");
				isTime = true;
			}
		}
		LogUtils.i("CleanAd", "isTime----------" + isTime);
		return isTime;
	}

	public static boolean isBackFullVideoAd(int backFullAds) {
		// Only the exact value 1 passes; 2 or any other value does not.
		return backFullAds==1;
	}
	public static boolean isAnimFullVideoAd(int animFullAds) {
		return animFullAds==1;
	}
	public static boolean isShowAnimationAd(int cartoonfullAds) {
		// Unlike the config-based overload, which tests for non-zero, a negative value counts here
		// as no ad.
		return cartoonfullAds>0;
	}
	public static boolean isShowBackAd(int sub_backFullAds) {
		// A negative value counts as no ad here, while isShowBackAd(CleanDoneConfigBean) treats
		// any non-zero backAd as shown.
		return sub_backFullAds>0;
	}

	/**
	 * The config detail of an ad place as last fetched; before it was fetched (or when the server has no ad for it) an
	 * empty detail (resource 0, no ad), as CleanDoneAdCacheUtil.getCurrentDetaiBean answers for the carousel.
	 */
	public static AdConfigBaseInfo.DetailBean getCurrentDetaiBean(String adCode) {
		AdConfigBaseInfo info = AdController.getInstance().getAdConfigBaseInfoList(adCode);
		// The fallback is a new object on every call, so changes a caller makes to it are not seen
		// by later calls.
		return info == null || info.getDetail() == null ? new AdConfigBaseInfo.DetailBean() : info.getDetail();
	}
}
