package com.eldatix.video.http;

import com.eldatix.video.http.requestBean.HaotuVideoReportingRequestBean;
import com.eldatix.video.http.requestBean.IncidentReportingRequestBean;
import com.eldatix.video.http.responseBean.GetDiscoverColumnResponseBean;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.eldatix.video.http.responseBean.GetVideoURLResponseBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 视频服务器接口: 频道, 列表, 播放地址, 以及播放/曝光/点赞等上报. 结果在主线程交给 Observer.
 */
public class VideoApi {
    static String HOST = "http://api.cleanapp.example/";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Gson GSON = new Gson();

    private static <T> Observable<T> call(final Request request, final Class<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    return GSON.fromJson(response.body().string(), type);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Request get(String path, String... query) {
        HttpUrl.Builder url = HttpUrl.get(HOST + path).newBuilder();
        for (int i = 0; i + 1 < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        return new Request.Builder().url(url.build()).build();
    }

    private static Request post(String path, Object body) {
        return new Request.Builder().url(HOST + path).post(RequestBody.create(JSON, GSON.toJson(body))).build();
    }

    /**
     * 上报不关心结果.
     */
    private static void report(String path, Object body) {
        call(post(path, body), BaseResponse.class).subscribe(new io.reactivex.functions.Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) {
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    private static <T> void haotu(String event, T body) {
        HaotuVideoReportingRequestBean<T> bean = new HaotuVideoReportingRequestBean<>();
        bean.setEvent(event);
        bean.setBody(body);
        report("video/report", bean);
    }

    public static void getVideoColum(Observer<GetDiscoverColumnResponseBean> observer) {
        call(get("video/column"), GetDiscoverColumnResponseBean.class).subscribe(observer);
    }

    public static Observable<GetVideoListResponseBean> getVideoList(int channelId, int tabType, int page) {
        return call(get("video/list", "channelId", String.valueOf(channelId), "tabType", String.valueOf(tabType),
                "page", String.valueOf(page)), GetVideoListResponseBean.class);
    }

    public static void getVideoURL(String unionId, String videoId, Observer<GetVideoURLResponseBean> observer) {
        call(get("video/url", "unionId", unionId, "videoId", videoId), GetVideoURLResponseBean.class).subscribe(observer);
    }

    public static void haotuVideoPlayReporting(String videoId, String logId, String referPage) {
        HaotuVideoReportingRequestBean.Play play = new HaotuVideoReportingRequestBean.Play();
        play.setVideoid(videoId);
        play.setLogid(logId);
        play.setReferpage(referPage);
        haotu(HaotuVideoReportingRequestBean.eventVideoplay, play);
    }

    public static void haotuVideoShowReporting(String videoId, String logId, String referPage, int position) {
        HaotuVideoReportingRequestBean.VideoReportInfo info = new HaotuVideoReportingRequestBean.VideoReportInfo();
        info.setVideoid(videoId);
        info.setLogid(logId);
        info.setReferpage(referPage);
        info.setPos(position);
        haotu(HaotuVideoReportingRequestBean.eventVideoshow, info);
    }

    /**
     * 一段播放: bt 开始秒, et 结束秒, rt 0 播完 / 1 中途结束.
     */
    public static void haotuVideoPlayTMReporting(String videoId, int bt, int et, int rt) {
        HaotuVideoReportingRequestBean.PlayTM tm = new HaotuVideoReportingRequestBean.PlayTM();
        tm.setVideoid(videoId);
        tm.setBt(bt);
        tm.setEt(et);
        tm.setRt(rt);
        haotu(HaotuVideoReportingRequestBean.eventVideoplaytm, tm);
    }

    public static void incidentReportingVideoLike(String videoId, Observer<BaseResponse> observer) {
        incident(videoId, IncidentReportingRequestBean.VIDEOLIKE, observer);
    }

    public static void incidentReportingVideoWatch(String videoId, Observer<BaseResponse> observer) {
        incident(videoId, IncidentReportingRequestBean.LOOKUP, observer);
    }

    private static void incident(String videoId, int eventType, Observer<BaseResponse> observer) {
        IncidentReportingRequestBean bean = new IncidentReportingRequestBean();
        bean.setVideoId(videoId);
        bean.setEventType(eventType);
        call(post("video/incident", bean), BaseResponse.class).subscribe(observer);
    }
}
