package com.eldatix.video.report;

import event.EventKeys;
import event.EventParams;
import event.EventReporter;

/**
 * 用户对视频的操作 (点赞, 取消点赞...) 的上报.
 */
public class VideoReporter {
    static final String EVENT_VIDEO_OPERATION = "video_operation_result";

    public static void videoOperationResult(int channelId, String videoId, String title, boolean isPlaying,
                                            String operation, String page) {
        EventParams params = new EventParams()
                .put("column_id", channelId)
                .put(EventKeys.VIDEO_ID, videoId)
                .put(EventKeys.TITLE, title)
                .put("is_playing", isPlaying)
                .put("operation", operation)
                .put(EventKeys.PAGE_NAME, page);
        EventReporter.onEvent(EVENT_VIDEO_OPERATION, params);
    }
}
