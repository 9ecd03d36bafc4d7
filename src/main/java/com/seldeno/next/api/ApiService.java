package com.seldeno.next.api;

import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.bean.EngineListBean;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.bean.NewsMixedListBean;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

/** Requests of the news module's server. */
public interface ApiService {

    /* ---------------------------------新闻-------------------------------------- */
    @GET("News/GetNewsChannel")
    Flowable<NewsChannelBean> getNewsChannel(@Header("Cache-Control") String cache,
                                             @Query("scheme") int scheme,
                                             @Query("packName") String packName);

    @GET("News/GetChannelBySex")
    Flowable<NewsChannelBean> getChannelBySex(@Header("Cache-Control") String cache,
                                              @Query("sexType") int sexType);

    @POST("Stat/SexChannelReport")
    Flowable<BaseResponseInfo> sexChannelReport(@Header("Cache-Control") String cache,
                                                @Query("sexType") int sexType,
                                                @Query("channels") String channels);

    @GET("News/GetVideoChannel")
    Flowable<NewsChannelBean> getVideoChannel(@Header("Cache-Control") String cache,
                                              @Query("scheme") int scheme,
                                              @Query("packName") String packName);

    @GET("News/GetMixedNewsList")
    Flowable<NewsMixedListBean> getMixedNewsList(@Header("Cache-Control") String cache,
                                                 @Query("category") String category,
                                                 @Query("extra") String extra,
                                                 @Query("page") int page,
                                                 @Query("ip") String ip);

    @GET("News/GetMixedNewsList")
    Flowable<NewsMixedListBean> getMixedNewsList(@Header("Cache-Control") String cache,
                                                 @Header("Accept-Encoding") String encoding,
                                                 @Query("category") String category,
                                                 @Query("extra") String extra,
                                                 @Query("page") int page,
                                                 @Query("ip") String ip,
                                                 @Query("scheme") int scheme,
                                                 @Query("packName") String packName,
                                                 @Query("wifi") String wifi,
                                                 @Query("token") String token);

    @GET("News/GetVideoList")
    Flowable<NewsMixedListBean> getVideoList(@Header("Cache-Control") String cache,
                                             @Query("ip") String ip);

    @GET("News/GetNewsTopics")
    Flowable<NewsMixedListBean> getNewsTopics(@Header("Cache-Control") String cache,
                                              @Query("channelId") String channelId,
                                              @Query("page") int page);

    /* ---------------------------------广告-------------------------------------- */
    @GET("Ad/GetAdConfig")
    Flowable<java.util.List<com.seldeno.next.bean.AdConfigBean>> getAdConfig(@Header("Cache-Control") String cache,
                                                                            @Query("adName") String adName,
                                                                            @Query("packName") String packName);

    @POST("Stat/AdvertStatistics")
    Flowable<BaseResponseInfo> advertStatistics(@Header("Cache-Control") String cache,
                                                @Query("actionId") int actionId,
                                                @Query("id") String id,
                                                @Query("adType") int adType,
                                                @Query("adId") String adId,
                                                @Query("isClick") int isClick,
                                                @Query("title") String title,
                                                @Query("desc") String desc,
                                                @Query("packName") String packName);

    @POST("Stat/AdRequestReport")
    Flowable<BaseResponseInfo> adRequestReport(@Header("Cache-Control") String cache,
                                               @Query("showCount") int showCount,
                                               @Query("requestCount") int requestCount,
                                               @Query("returnCount") int returnCount,
                                               @Query("adCode") String adCode,
                                               @Query("source") String source,
                                               @Query("title") String title,
                                               @Query("desc") String desc);

    @GET("App/GetAppDetail")
    Flowable<com.seldeno.next.bean.AppDetailData> getAppDetail(@Header("Cache-Control") String cache,
                                                               @Query("packName") String packName,
                                                               @Query("source") String source,
                                                               @Query("classCode") String classCode);

    /* ---------------------------------搜索-------------------------------------- */
    @GET("Search/GetHotSearch")
    Flowable<java.util.List<com.seldeno.next.bean.HotSearchBean>> getHotSearch(@Header("Cache-Control") String cache);

    @GET("Search/QueryHotAndApp")
    Flowable<java.util.List<com.seldeno.next.bean.SearchMatchedBean>> querySearchHot(@Header("Cache-Control") String cache,
                                                                                   @Query("key") String key);

    @GET("Search/GetOfflineData")
    Flowable<com.seldeno.next.bean.OffLineMatchedBean> getSearchOfflineData(@Header("Cache-Control") String cache);

    @GET("Search/GetEngineList")
    Flowable<EngineListBean> getLatestEngineData(@Header("Cache-Control") String cache);

    /* ---------------------------------统计-------------------------------------- */
    @POST("Stat/NewsPageReport")
    Flowable<BaseResponseInfo> newsPageReport(@Header("Cache-Control") String cache,
                                              @Query("ip") String ip,
                                              @Query("type") String type,
                                              @Query("userAgent") String userAgent,
                                              @Query("pageSource") int pageSource);

    @POST("Stat/ContentSecurityReport")
    Flowable<BaseResponseInfo> contentSecurityReport(@QueryMap Map<String, String> params);

    @POST("Stat/ContentClickReport")
    Flowable<BaseResponseInfo> contentClickReport(@Header("Cache-Control") String cache,
                                                  @Query("uniqueType") String uniqueType,
                                                  @Query("title") String title,
                                                  @Query("lableId") int lableId,
                                                  @Query("source") String source);

    @POST("Stat/SearchWordReport")
    Flowable<BaseResponseInfo> searchWordReport(@Header("Cache-Control") String cache,
                                                @Query("ip") String ip,
                                                @Query("searchType") int searchType,
                                                @Query("keyWord") String keyWord);

    @POST("Stat/HotWordReport")
    Flowable<BaseResponseInfo> hotWordReport(@Header("Cache-Control") String cache,
                                             @Query("type") int type,
                                             @Query("content") String content);

    @POST("Stat/AppReport")
    Flowable<BaseResponseInfo> appReport(@Header("Cache-Control") String cache,
                                         @Query("type") String type,
                                         @Query("packName") String packName,
                                         @Query("appName") String appName,
                                         @Query("source") String source,
                                         @Query("downloadStatus") int downloadStatus,
                                         @Query("extra") String extra);
}
