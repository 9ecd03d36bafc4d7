package com.eldatix.video.cache;

import com.eldatix.video.http.VideoApi;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.eldatix.video.http.responseBean.GetVideoURLResponseBean;
import com.seldeno.next.util.BaseHttpParamUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 预取下一条视频的播放地址, 轮到它时直接播放; pendingVideo 是从别处带来, 等列表加载后插到最前的视频.
 */
public class VideoCache {
    public static GetVideoListResponseBean.VideoBean pendingVideo;

    private final Map<String, GetVideoURLResponseBean.VideoMsgBean> urls = new ConcurrentHashMap<>();

    public GetVideoURLResponseBean.VideoMsgBean getvideoMsgBean(String videoId) {
        return videoId == null ? null : urls.get(videoId);
    }

    public void putVideo(final GetVideoListResponseBean.VideoBean bean) {
        final String videoId = bean.getVideo_id();
        if (videoId == null || urls.containsKey(videoId)) {
            return;
        }
        VideoApi.getVideoURL(BaseHttpParamUtils.getDeviceUnionId(), videoId, new Observer<GetVideoURLResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GetVideoURLResponseBean response) {
                List<GetVideoURLResponseBean.VideoMsgBean> data = response.getData();
                if (response.isSuccess() && data != null && !data.isEmpty()) {
                    urls.put(videoId, data.get(0));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
