/*
 * Declares the Retrofit endpoints of the market backend, grouped by section. Each returns an
 * RxJava Flowable whose JSON body Gson maps into the named bean. Every method takes a
 * Cache-Control header as its first argument, which MarketApi's network interceptor copies onto
 * the response when online. All other arguments are @Query parameters, even on POST, so they
 * travel in the URL and are covered by the step that signs the query string. Retrofit adds them in
 * argument order and leaves out any parameter whose value is null.
 */
package com.syrolia.market.api;

import com.seldeno.next.bean.BaseResponseInfo;
import com.syrolia.market.ad.config.bean.MarketAdConfigBean;
import com.syrolia.market.ad.config.bean.MarketReportAdResponse;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.syrolia.market.detail.bean.AppDetailCommentData;
import com.syrolia.market.detail.bean.AppDetailInfo;
import com.syrolia.market.featured.bean.FeaturedInfo;
import com.syrolia.market.game.bean.FastGameBean;
import com.syrolia.market.game.bean.GameCircleBean;
import com.syrolia.market.game.bean.JingpingHeadData;
import com.syrolia.market.hot.bean.HotnewWebSwitchInfo;
import com.syrolia.market.list.bean.TotalListBean;
import com.syrolia.market.main.bean.MainHeadListBean;
import com.syrolia.market.main.bean.MainListBean;
import com.syrolia.market.mine.bean.MarketCommonSwitchBean;
import com.syrolia.market.notification.MarketNotifyListBean;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.selfupdate.bean.SelfUpgradeInfo;
import com.syrolia.market.sort.bean.SortAppBean;
import com.syrolia.market.sortsublist.bean.SortSublistData;
import com.syrolia.market.splash.bean.SplashData;
import com.syrolia.market.sublist.bean.ApkListData;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description:网络请求流程
 */
public interface MarketApiService {

	/* ---------------------------------统计专区-------------------------------------- */
	@POST("Stat/StartOtherAppLog")
	Flowable<BaseResponseData> otherAppReport(@Header("Cache-Control") String ache,
					@Query("SelfPackName") String SelfPackName,
					@Query("ThirdPackName") String ThirdPackName,
					@Query("ThirdApkName") String ThirdApkName,
					@Query("AndroidId") String AndroidId,
					@Query("Type") int Type,
					@Query("imsi") String imsi,
					@Query("ThirdVerName") String versionName,
					@Query("ThirdVerCode") String versionCode,
					@Query("Brand") String brand,
					@Query("Model") String Model,
					@Query("SystemVer") String version);

	// 数据上报
	@POST("Stat/WapStatistics")
	Flowable<BaseResponseData> appReport(
					@Header("Cache-Control") String cache,
					@Query("PackName") String PackName,
					@Query("ApkName") String ApkName,
					@Query("ClassCode") String ClassCode,
					@Query("Type") int Type,
					@Query("PackType") String PackType,
					@Query("SystemVer") String SystemVer,
					@Query("ApkSize") double ApkSize,
					@Query("costId") int costId,
					@Query("imsi") String imsi);

	/* ---------------------------------我的专区-------------------------------------- */
	@POST("Feedback/SaveFeedBack")
	Flowable<BaseResponseData> commitFeedBack(@Header("Cache-Control") String cache,
					@Query("email") String email,
					@Query("contents") String contents,
					@Query("sdk_ver") String sdk_ver,
					@Query("SystemVer") String systemver);

	/**
	 * Returns one named switch. A null name leaves the name parameter out of the URL entirely.
	 */
	@POST("appKeeper/GetCommonSwitch")
	Flowable<MarketCommonSwitchBean> getCommonSwitch(@Header("Cache-Control") String cache,
					@Query("name") String name);

	/* ---------------------------------首页专区-------------------------------------- */

	// 跳过广告,启动获取广告位接口
	@POST("AdApi/AdInfo")
	Flowable<SplashData> getSplashAdData(@Header("Cache-Control") String cache,
					@Query("type") String type,
					@Query("clientIp") String clientIp,
					@Query("ua") String ua,
					@Query("signature") String signature,
					@Query("timestamp") String timestamp,
					@Query("nonce") String nonce,
					@Query("inner") String inner,
					@Query("version") String version,
					@Query("imgWidth") int imgWidth,
					@Query("imgHeight") int imgHeight,
					@Query("androidId") String androidId,
					@Query("macAddress") String macAddress,
					@Query("imsi") String imsi,
					@Query("network") String network,
					@Query("screenwidth") int screenwidth,
					@Query("screenheight") int screenheight,
					@Query("model") String model,
					@Query("osversion") String osversion,
					@Query("adtype") int adtype,
					@Query("operator") String operator,
					@Query("screen") String screen,
					@Query("iccid") String iccid);

	// 获取广告配置
	@POST("AdsSwitch/GetSwitch")
	Flowable<MarketAdConfigBean> requestForAdConfig(@Header("Cache-Control") String cache,
					@Query("adsCode") String adsCode);

	/**
	 * Uses the same path and query names as getSublistApkListInfoData; the two differ only in the
	 * bean Gson fills. currPage is a String here and is sent exactly as given.
	 */
	@POST("AppMarket/GetClassApkList")
	Flowable<TotalListBean> getTotalListData(@Header("Cache-Control") String cache,
					@Query("classCode") String classCode,
					@Query("currPage") String currPage,
					@Query("pageSize") int pageSize);

	/**
	 * Has no query arguments of its own, so its URL holds only the parameters MarketApi's
	 * interceptors add, and the signature covers just those.
	 */
	@POST("AppMarket/GetHomePageList")
	Flowable<MainHeadListBean> getMainHeadListData(@Header("Cache-Control") String cache);

	// 获取主页列表
	@POST("AppMarket/GetHomePageApkList")
	Flowable<MainListBean> getMainAppListInfoData(@Header("Cache-Control") String cache,
					@Query("classCode") String classCode,
					@Query("code") String code,
					@Query("currPage") int currPage,
					@Query("pageSize") int pageSize);

	/**
	 * isCanDownDirect is sent as decimal text; for example, 1 becomes isCanDownDirect=1.
	 */
	@POST("AppMarket/GetAdvertList")
	Flowable<JingpingHeadData> getJinPingHeadListData(@Header("Cache-Control") String cache,
					@Query("code") String code,
					@Query("isCanDownDirect") int isCanDownDirect);

	// 广告上报
	@POST("adapi/report")
	Flowable<MarketReportAdResponse> reportSplashAdData(@Header("Cache-Control") String cache,
					@Query("type") String type,
					@Query("clientIp") String clientIp,
					@Query("ua") String ua,
					@Query("signature") String signature,
					@Query("timestamp") String timestamp,
					@Query("nonce") String nonce,
					@Query("inner") String inner,
					@Query("version") String version,
					@Query("reportType") String reportType,
					@Query("imgWidth") int imgWidth,
					@Query("imgHeight") int imgHeight,
					@Query("androidId") String androidId,
					@Query("macAddress") String macAddress,
					@Query("imsi") String imsi,
					@Query("network") String network,
					@Query("screenwidth") int screenwidth,
					@Query("screenheight") int screenheight,
					@Query("model") String model,
					@Query("osversion") String osversion,
					@Query("adtype") int adtype,
					@Query("operator") String operator,
					@Query("screen") String screen,
					@Query("iccid") String iccid,
					@Query("callbackExtra") String callbackExtra);

	// 广告上报
	@POST("Stat/AdverLog")
	Flowable<MarketReportAdResponse> reportAdvertStatistics(@Header("Cache-Control") String cache,
					@Query("PlaceID") int PlaceID,
					@Query("PositionID") String PositionID,
					@Query("SourceID") int SourceID,
					@Query("AdverID") String AdverID,
					@Query("Type") int Type);

	/* ---------------------------------分类专区-------------------------------------- */
	@POST("AppMarket/GetAggClassNameList")
	Flowable<SortAppBean> getSortAppData(@Header("Cache-Control") String cache,
					@Query("code") String code);


	/* ---------------------------------排行专区-------------------------------------- */

	@POST("AppMarket/GetClassApkList")
	Flowable<ApkListData> getSublistApkListInfoData(@Header("Cache-Control") String cache,
					@Query("classCode") String classCode,
					@Query("currPage") String currPage,
					@Query("pageSize") int pageSize);

	/**
	 * Uses the same query names as the AppMarket list call but a different argument order, so the
	 * query reads currPage, pageSize, classCode. Because _sign is computed over the query string
	 * in that order, the two calls sign different strings even when given equal values.
	 */
	@POST("AppKeeper/GetClassApkList")
	Flowable<ApkListData> getHotAppListData(@Header("Cache-Control") String cache,
					@Query("currPage") int currPage,
					@Query("pageSize") int pageSize,
					@Query("classCode") String classCode);

	/* ---------------------------------分类排行详情专区-------------------------------------- */
	@POST("AppMarket/GetAggClassApkList")
	Flowable<SortSublistData> getSortSublistApkListInfoData(@Header("Cache-Control") String cache,
					@Query("classCode") String classCode,
					@Query("currPage") String currPage,
					@Query("pageSize") int pageSize);

	/* ---------------------------------精品专区-------------------------------------- */
	@POST("AppMarket/GetClassList")
	Flowable<FeaturedInfo> getFeaturedAppsData(@Header("Cache-Control") String cache,
					@Query("classcode") String classcode);

	/* ---------------------------------应用详情专区-------------------------------------- */
	@POST("AppMarket/GetApkDetails")
	Flowable<AppDetailInfo> getAppDetailData(@Header("Cache-Control") String cache,
					@Query("package") String apkpkg,
					@Query("source") String source,
					@Query("classCode") String classCode);

	/**
	 * Pages through the comments of one package. currPage and pageSize are sent as integers, and
	 * packname names the package.
	 */
	@POST("Package/GetCommentsList")
	Flowable<AppDetailCommentData> getAppDetailCommentData(@Header("Cache-Control") String cache,
					@Query("currPage") int currPage,
					@Query("pageSize") int pageSize,
					@Query("packname") String packname);

	// 意见反馈
	@GET("Feedback/SaveFeedBack")
	Flowable<BaseResponseInfo> detailApkFeedback(@Header("Cache-Control") String cache,
					@Query("packName") String packName,
					@Query("contents") String contents,
					@Query("email") String email);

	/* ---------------------------------游戏专区-------------------------------------- */
	@POST("AppMarket/GetAppCircles")
	Flowable<GameCircleBean> getGameCircleData(@Header("Cache-Control") String cache,
					@Query("currPage") int currPage,
					@Query("pageSize") int pageSize);

	/**
	 * classCode comes before the paging values here, so it appears first in the query string that
	 * gets signed.
	 */
	@POST("htmlGame/get")
	Flowable<FastGameBean> getFastGameData(@Header("Cache-Control") String cache,
					@Query("classCode") String classCode,
					@Query("currPage") int currPage,
					@Query("pageSize") int pageSize);

	/* ---------------------------------通知专区-------------------------------------- */
	@POST("NoticeInformation/GetNoticeInformationInformationList")
	Flowable<MarketNotifyListBean> getNotifyDataList(@Header("Cache-Control") String cache);


	/* ---------------------------------搜索专区-------------------------------------- */

	@POST("PopupLink/GetWebViewSwitch")
	Flowable<HotnewWebSwitchInfo> getHotNewSwitch(@Header("Cache-Control") String cache,
					@Query("key") String key);

	/**
	 * kw is URL-encoded by Retrofit, so spaces and non-ASCII text reach the server
	 * percent-encoded. A null kw drops the parameter.
	 */
	@POST("AppMarket/GetSearchKeyList")
	Flowable<HotkeyList> getSearchRecmmdData(@Header("Cache-Control") String cache,
					@Query("kw") String kw);

	/**
	 * Needs only paging values. Its response uses the same HotkeyList bean as the suggestion call
	 * above.
	 */
	@POST("AppKeeper/GetTopHitSearchList")
	Flowable<HotkeyList> getHotkeyListData(@Header("Cache-Control") String cache,
					@Query("currPage") int currPage,
					@Query("pageSize") int pageSize);

	/**
	 * The Java argument key is sent under the query name keyword. Because of the argument order,
	 * the paging values come before it in the signed query.
	 */
	@POST("Package/SearchApkList")
	Flowable<ApkListData> getSearchResultListData(@Header("Cache-Control") String cache,
					@Query("currPage") int currPage,
					@Query("pageSize") int pageSize,
					@Query("keyword") String key);

	/* ---------------------------------自更新专区-------------------------------------- */
	@POST("Report/GetVerUp")
	Flowable<SelfUpgradeInfo> getSelfUpgradeData(@Header("Cache-Control") String cache,
					@Query("packName") String packName);
}
