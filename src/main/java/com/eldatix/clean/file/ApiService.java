/*
 * Declares the Retrofit contract the app uses to reach its backend: reading ad, app-list,
 * news-feed, switch and configuration data, and sending statistics, feedback, bidding results and
 * log uploads. Each method maps to a relative path resolved against the base URL of the Retrofit
 * instance that creates this interface. Its arguments become query parameters, headers, multipart
 * parts or a raw body. Most methods take a Cache-Control value first and send it as a header, so
 * the caller chooses caching for each request. Nothing is sent until a returned Call is executed
 * or enqueued, or an Observable is subscribed, and the Observable methods need an RxJava call
 * adapter on that Retrofit instance.
 */
package com.eldatix.clean.file;

import com.google.gson.JsonObject;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfoList;
import com.eldatix.clean.entity.AdShowPlaceInfo;
import com.eldatix.clean.entity.BoutiqueCommandData;
import com.eldatix.clean.entity.CleanActiveData;
import com.eldatix.clean.entity.CleanAdInfo;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.entity.CleanFilePathDbInfo;
import com.eldatix.clean.entity.CleanMainBottomInfo;
import com.eldatix.clean.entity.CleanMineUrlListInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.CleanSplashAdInfo;
import com.eldatix.clean.entity.CommonSwitchInfo;
import com.eldatix.clean.entity.HotKeyDatas;
import com.eldatix.clean.entity.MyAccountWebViewData;
import com.eldatix.clean.entity.NotifyPushMsgData;
import com.eldatix.clean.entity.RecommondInfo;
import com.eldatix.clean.entity.UmengNewsInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.entity.WifiFirstUrlInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.model.ApkListData;

import com.eldatix.clean.entity.VideoAdInfo;
import com.eldatix.clean.model.AntivirusRes;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

	/**
	 * Sends only the key query parameter beside the cache header and parses the body into
	 * WifiFirstUrlInfo; paths go out exactly as written, so the lower-case appkeeper here differs
	 * in the URL from the AppKeeper used by other methods.
	 */
	@GET("appkeeper/GetWifiBackUrl?")
	Call<WifiFirstUrlInfo>getWifiDailyFirstUrl(@Header(value = "Cache-Control") String cacheControl, @Query("key") String key);
	/**
	 * Requests the ad list for one ad code; both values travel as strings under the query names
	 * Code and isCanDownDirect, spelled case for case as written, and the result is parsed into
	 * CleanAdInfo.
	 */
	@GET("appmarket/GetAdvertList?")
	Call<CleanAdInfo>getAdByCode(@Header(value = "Cache-Control") String cacheControl, @Query("Code") String code, @Query("isCanDownDirect") String isCanDownDirect);

	/**
	 * Same path and query names as getRecommendAppList and getBoutiqueData, with only the response
	 * class ApkListData differing; classCode chooses which list comes back, and currPage with
	 * pageSize choose the slice, all passed as strings.
	 */
	@GET("AppKeeper/GetClassApkList")
	Call<ApkListData>getHotKeyWordsNew(@Header(value = "Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("classCode") String classCode);

	/***
	 * 清理大师扫描结果页
	 */
	@GET("AppKeeper/GetClassApkList")
	Call<RecommondInfo>getRecommendAppList(@Header(value = "Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("classCode") String classCode);

	/**
	 * 清理大师扫描结束页推荐新闻
	 */

	@POST("CleanMaster/GetInfoFlowData")
	Call<CleanMsgNewsInfo>getFinishMsgList(@Header(value = "Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("isCandownload") String isCandownload, @Query("infokey") String infokey);
	/**
	 *  优质
	 * @param cacheControl
	 * @return
	 */
	@GET("AppKeeper/GetClassApkList")
	Call<BoutiqueCommandData>getBoutiqueData(@Header(value = "Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("classCode") String classCode);

	/**
	 * 热搜排行*/
	@GET("AppKeeper/GetTopHitSearchList")
	Call<HotKeyDatas>getHotKeyWords(@Header(value = "Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize);
	/**
	 * Calls the random variant of the class list with the same four values as the GetClassApkList
	 * methods and parses the reply into CleanDownLoadHotAppInfo.
	 */
	@GET("AppKeeper/GetClassApkListByRand")
	Call<CleanDownLoadHotAppInfo>getDownloadListHotApp(@Header(value = "Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("classCode") String classCode);

	/**
	 * Same path and response class as getDownloadListHotApp plus a frozen query parameter; passing
	 * null for frozen drops it, which makes the request identical to that method's.
	 */
	@GET("AppKeeper/GetClassApkListByRand")
	Call<CleanDownLoadHotAppInfo>getCleanFinishRecommendApp(@Header(value = "Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("classCode") String classCode, @Query("frozen") String frozen);


	/**
	 * 搜索关键词
	 * @param cacheControl
	 * @return
	 */
	@GET("Package/SearchApkList")
	Call<ApkListData>resarchKeyWords(@Header(value = "Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("keyword") String keyword);

	/**
	 * 在网页中统计
	 * @param cacheControl
	 * @param reportName  上报日志的名称，由访问者自己拟定，可以随意写，不能包含中文及空格
	 * @param packType    包的类型，可表示城市的编号如南京='NJ' 
	 * @param packName    包的名字，如360输入法=360
	 * @param ClassCode   频道标识码：7，5，3，2，1
	 * @param type   统计类型：（0：访问；1：展示；2：点击；3：下载；4：安装）
	 * @param apkname   如果是访问或展示，不用传递；其它则为apk包名，如“com.qihoo.appstore”
	 */
	@GET("Stat/WapStatistics")
	Call<String> CPMReport(@Header(value = "Cache-Control")String cacheControl,@Query("reportName")String reportName,@Query("ClassCode")String ClassCode,@Query("type")String type,
			@Query("apkname")String apkname,@Query("PackType")String packType,@Query("PackName")String packName);
	/**
	 * 
	 * @param cacheControl
	 * @param versoin    版本号
	 * @param sdk        //sdk版本
	 * @param classCode  //渠道号
	 * @param HaveSIM    //SIM或者3g ，2g 0代表wifi
	 * @param flowSize   //流量大小
	 * @param romVersion //rom版本号
	 * @param installpath  //安装路径
	 * @param wifimac      //wifimac
	 * @param packName     //包名
	 * @param insertSIMTime  //手机卡插入时间
	 * @param apkName        //apk包名
	 * @return
	 */
	@GET("Report/ActiveStat?")
	Call<String>dailyReportActive(@Header(value = "Cache-Control") String cacheControl,@Query("versoin") String versoin,@Query("sdk")String sdk,
			@Query("classCode") String classCode,@Query("HaveSIM") String HaveSIM,@Query("flowSize")String flowSize,
			@Query("romVersion")String romVersion,@Query("installpath")String installpath,@Query("wifimac") String wifimac,
			@Query("packName")String packName,@Query("insertSIMTime")String insertSIMTime,@Query("apkName")String apkName);

	/**
	 * 获取通用的开关接口
	 * @param cacheControl
	 * @param name
	 * @return
	 */
	@GET("Switch/GetReportSwitchList")
	Call<CommonSwitchInfo> getReportSwitchList(@Header(value = "Cache-Control")String cacheControl, @Query("name") String name);

	/**
	 * 网页上报
	 * @param cacheControl
	 * @param reportName  //上报日志的名称
	 * @param classcode   //频道标示码
	 * @param type        //统计类型（0，访问；1，展示；2，点击；3，下载；4，安装）
	 * @param apkname     //如果是访问或展示，不用传递
	 * @param PackType    //包的类型，可表示城市编号如南京=‘NJ’
	 * @param packname    //包的名字
	 * @param md5	  	    //填写网页页面包的MD5，没有的话 不填写
	 * @param position    //第几次点击
	 * @param apkSize     //文件的大小
	 * @return
	 */
	@GET("Stat/WapStatistics")
	Call<String> downloadReport(@Header(value = "Cache-Control")String cacheControl,@Query("reportName") String  reportName,@Query("ClassCode") String classcode,@Query("type") String type,
			@Query("apkname") String apkname,@Query("PackType") String PackType,@Query("PackName") String packname,@Query("md5")String md5,
			@Query("position") String position,@Query("ApkSize") String apkSize);

	/**
	 * 网页上报
	 * @param cacheControl
	 * @param reportName  //上报日志的名称
	 * @param classcode   //频道标示码
	 * @param type        //统计类型（0，访问；1，展示；2，点击；3，下载；4，安装）
	 * @param apkname     //如果是访问或展示，不用传递
	 * @param PackType    //包的类型，可表示城市编号如南京=‘NJ’
	 * @param packname    //包的名字
	 * @param position    //第几次点击
	 * @param callbackExtra   //回传值
	 * @return
	 */
	@GET("Stat/WapStatistics")
	Call<String> stationReport(@Header(value = "Cache-Control")String cacheControl,@Query("reportName") String  reportName,@Query("ClassCode") String classcode,@Query("type") String type,
							   @Query("apkname") String apkname,@Query("PackType") String PackType,@Query("PackName") String packname,
							   @Query("position") String position,@Query("CallbackExtra") String callbackExtra);
	/**
	 * 通用开关
	 * @param cacheControl
	 * @param name //常量命名
	 * @return
	 */
	@GET("AppKeeper/GetCommonSwitchList")
	Call<CommonSwitchInfo> getCommonSiwtchList(@Header(value = "Cache-Control")String cacheControl,@Query("name") String name);
	
	/**
	 * 首页广告
	 * @param cacheControl
	 * @return
	 */
	@GET("TopIcon/GetTopIconListV2?")
	Call<ADFloatInfo> getIdentifytAd(@Header(value = "Cache-Control")String cacheControl,@Query("PageKey") String pagekey);

	/** 首页广告, 带用户、自定义与地区标签. */
	@GET("TopIcon/GetTopIconListV2?")
	Call<ADFloatInfo> getIdentifytAd(@Header(value = "Cache-Control") String cacheControl, @Query("PageKey") String pagekey,
			@Query("userTag") String userTag, @Query("customTag") String customTag, @Query("areaTag") String areaTag);
	
	
	/**
	 * 新垃圾库的拉取
	 * @param cacheControl
	 * @return
	 */
	@GET("CleanMaster/GetCleanPathFile")
	Call<CleanFilePathDbInfo> getNewGarbageDb(@Header(value = "Cache-Control")String cacheControl,@Query("db_VerCode")String db_VerCode,
			 @Query("md5")String md5);
	
	/**
	 * 自建广告列表
	 * @param cacheControl
	 * @return
	 */
	@GET("CleanMaster/GetLinkPathList?")
	Call<UrlAdInfo> getSelfAdList(@Header(value = "Cache-Control")String cacheControl);
	
	
	/*
	 * 新闻推送
	 */
	@GET("Report/GetPushApp")
    Call<NotifyPushMsgData> getNotifyPustAd(@Header(value = "Cache-Control") String cacheControl,@Query("isNewPush") String isNewPush);


	/*
	 * 我的界面获取模板数据
	 */
	@GET("Faster/WapFaster")
	Call<MyAccountWebViewData> getMineHtmlList(@Header(value = "Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize);


	/**
	 * Sends the same request as getMineHtmlList, with the same path and both paging values, but
	 * parses the body into CleanMineUrlListInfo instead of MyAccountWebViewData; choosing one of
	 * the two changes only how the response is read.
	 */
	@GET("Faster/WapFaster")
	Call<CleanMineUrlListInfo> getMineHtmlListNew(@Header(value = "Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize);


	/*
	 * YMPushAds/GetPushAds
	 */
	@GET("YMPushAds/GetPushAds")
    Call<UmengNewsInfo> getUmengNews(@Header(value = "Cache-Control") String cacheControl,@Query("placekey") String placekey);
	
	
	
	/**
	 * 广告切换时长上报
	 * @param cacheControl
	 * @param wichePlace  //上报广告切换的时间是哪个广告位
	 * @param timeSpan    //分等级展示了多少时间
	 * @return
	 */
	@GET("stat/AdChangeTimeSpanLog")
	Call<String> reportHomekeyDownShowAd(@Header(value = "Cache-Control")String cacheControl,@Query("whiceplace")String wichePlace,@Query("timespan") String timeSpan);
	@Multipart
	@POST("home/UploadLogRAR")
	Call<JsonObject> reportUserErrorLog(@Header(value = "Cache-Control") String cacheControl, @Query("PICSTAMP") String picStamp, @Query("umengToken") String umengToken, @Part
	MultipartBody.Part file);


	/**
	 * 新闻列表点击打点上报
	 * @param cacheControl
	 * @param reportTime
	 * @param clickCount
	 * @param title
	 * @param jumptype
	 * @param datasource
	 * @return
	 */
	@GET("News/PutNewsReport")
	Call<String> reportNewsListClickPosition(@Header(value = "Cache-Control")String cacheControl,@Query("reportTime")String reportTime, @Query("clickCount") String clickCount,
			@Query("title")String title, @Query("jumptype")String jumptype, @Query("datasource")String datasource);

	/**
	 * The only query value is configType, which selects the base configuration entry; the reply is
	 * parsed as AdShowPlaceInfo.
	 */
	@GET("BaseConfig/GetBaseConfigValue?")
	Call<AdShowPlaceInfo>getAdInsertPosition(@Header(value = "Cache-Control")String cacheControl,@Query("configType")String configType);

	/**
	 * Takes no query values, so the URL is fixed and the Cache-Control header is the only per-call
	 * input; the body is parsed into CleanSplashAdInfo.
	 */
	@GET("appmarket/GetBootPage?")
	Call<CleanSplashAdInfo> getSplashSelfAd(@Header(value = "Cache-Control") String cacheControl);


	/**
	 * Sends feedback through GET, so contents, email and the token are URL-encoded into the query
	 * string and long feedback text lengthens the URL itself; the reply is read as
	 * BaseResponseData.
	 */
	@GET("Feedback/SaveFeedBack")
	Call<BaseResponseData> requestAdvise(@Header(value = "Cache-Control") String cacheControl, @Query("contents") String contents, @Query("email") String email,@Query("umengToken") String umengToken);

	/**
	 * Fetches the active-icon data with only the cache header and parses it into CleanActiveData.
	 */
	@GET("activeicon/getactiveicon")
	Call<CleanActiveData> getLastActive(@Header(value = "Cache-Control") String cacheControl);

	/**
	 * Sends thirteen device and ad-slot values as query parameters. The Java parameter appCode
	 * travels under the short name ac. Screen and image sizes are strings, so callers format the
	 * numbers themselves. Any null argument is left out of the URL, and the response is parsed
	 * into AdControllerInfoList.
	 */
	@GET("AdsSwitch/GetSwitchList")
	Call<AdControllerInfoList> getAdInfoNet(@Header(value = "Cache-Control") String cacheControl, @Query("adsCode") String adsCode, @Query("ac") String appCode,
											@Query("version") String version, @Query("ua") String ua, @Query("network") String network,
											@Query("operator") String operator, @Query("screenheight") String screenheight,
											@Query("screenwidth") String screenwidth, @Query("imgHeight") String imgHeight, @Query("imgWidth") String imgWidth,
											@Query("brand") String brand, @Query("osversion") String osversion, @Query("iccid") String iccid);

	/**
	 * tab配色
	 * @param cacheControl
	 * @return
	 */
	@GET("cleanMaster/GetTabMenus?")
	Call<CleanMainBottomInfo> getTabTextColorIcon(@Header(value = "Cache-Control") String cacheControl);

	/**
	 * 信息流
	 * @param cacheControl
	 * @param key 信息流唯一码
	 * @param keyword 信息流关键字
	 * @param currPage 当前页
	 * @param isCandownload 是否可以独立下载
	 * @return
	 */
	@POST("CleanMaster/GetTopicInfoFlowData")
	Call<CleanMsgNewsInfo> getSpecialMsgList(@Header(value = "Cache-Control") String cacheControl, @Query("keyword") String keyword, @Query("currPage") String currPage, @Query("isCandownload") String isCandownload, @Query("infokey") String key);

	/** 聚合广告竞价结果上报. */
	@POST("Bidding/Report")
	Call<JsonObject> biddingReport(@Body RequestBody body);

	/** 喜马拉雅专辑列表: 一个分类(0 为热门)按 sort 排序的一页, 可按标签筛选. */
	@GET("Ximalaya/GetAlbumsList")
	Call<com.eldatix.clean.ximalaya.entity.AlbumsListBean> getAlbumsList(@Query("page") int page, @Query("count") int count, @Query("sort") int sort, @Query("categoryId") int categoryId, @Query("tagName") String tagName);

	/** 喜马拉雅专辑的声音列表的一页. */
	@GET("Ximalaya/GetSoundList")
	Call<com.eldatix.clean.ximalaya.entity.SoundListBean> getSoundList(@Query("page") String page, @Query("count") String count, @Query("albumId") String albumId);

	/** 喜马拉雅猜你喜欢, 第 count 次请求. */
	@GET("Ximalaya/GuessLike")
	Call<com.eldatix.clean.ximalaya.entity.GuessAlbumsBean> guessLike(@Query("requestCount") String requestCount);

	/** 喜马拉雅每日热门推荐专辑的一页. */
	@GET("Ximalaya/RecommendAlbums")
	Call<com.eldatix.clean.ximalaya.entity.RecAlbumsBean> recommendAlbums(@Query("page") String page, @Query("count") String count);

	/** 用户的喜马拉雅分类及热门开关. */
	@GET("Ximalaya/GetUserCategory")
	Call<com.eldatix.clean.ximalaya.entity.UserCateBean> getUserCategory();

	/** 一个分类的标签, data 为标签列表. */
	@GET("Ximalaya/GetTagList")
	Call<JsonObject> getXmlyTagList(@Query("categoryId") int categoryId);

	/** 与一个专辑相关的专辑. */
	@GET("Ximalaya/GetRelativeAlbums")
	Call<com.eldatix.clean.ximalaya.entity.TrackBean> getRelativeAlbums(@Query("albumId") long albumId);

	/** 看过一个专辑的人也在看的专辑. */
	@GET("Ximalaya/GetAlbumsRelativeAlbums")
	Call<com.eldatix.clean.ximalaya.entity.TrackBean> getAlbumsRelativeAlbums(@Query("albumId") long albumId);

	/** 专辑浏览记录上报. */
	@GET("Ximalaya/AlbumBrowseRecords")
	Call<JsonObject> albumBrowseRecords(@Query("albumId") long albumId);

	/** 完成页各样式的展示配置. */
	@GET("CleanMaster/GetFinishPageConfig")
	Call<com.eldatix.clean.cleandone.bean.CleanDonePageShowBean> getCleanDonePageSwitch();

	/** 广告合规开关(二次确认、关闭按钮等). */
	@GET("AdsSwitch/GetComplianceConfig")
	Call<com.eldatix.clean.compliancetion.entity.ComplianceBean> getComSwitchConfig();

	/** 喜马拉雅用户偏好选择页的分类配置, userTag 为用户标签. */
	@GET("Ximalaya/GetCategoryConfig")
	Observable<com.eldatix.clean.ximalaya.userfavor.CleanUserPreferenceInfo> getCategoryConfig(@Query("userTag") String userTag);

	/** 喜马拉雅用户偏好上报. */
	@POST("Ximalaya/UserFavor")
	Observable<JsonObject> userFavor(@Body RequestBody body);

	/** 清理完成后各类垃圾大小上报, detailInfos 为 url 编码后的 json. */
	@GET("CleanMaster/ReportJunkSizes")
	Observable<JsonObject> reportJunkSizes(@Header(value = "Cache-Control") String cacheControl, @Query("functionType") int functionType, @Query("detailInfos") String detailInfos);

	/** 病毒库. */
	@GET("Antivirus/GetVirusList")
	Call<AntivirusRes> requireAntivirusList();

	/** 视频广告配置. */
	@GET("VideoAd/GetVideoAdList")
	Call<VideoAdInfo> getVideoAdData(@Header(value = "Cache-Control") String cacheControl);

	/** 悬浮资讯. */
	@GET("FloatNews/GetFloatingInformation")
	Call<String> getFloatingInformation(@Query("type") String type, @Query("packName") String packName, @Query("clientIp") String clientIp, @Query("userAgent") String userAgent);
}
