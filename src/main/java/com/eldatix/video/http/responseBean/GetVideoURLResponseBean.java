package com.eldatix.video.http.responseBean;

import com.eldatix.video.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 获取视频播放地址: data 里第一项是要播放的地址.
 */
public class GetVideoURLResponseBean extends BaseResponse<List<GetVideoURLResponseBean.VideoMsgBean>> {

    public static class VideoMsgBean implements Serializable {
        private String uri;

        public String getUri() {
            return uri;
        }
    }
}
