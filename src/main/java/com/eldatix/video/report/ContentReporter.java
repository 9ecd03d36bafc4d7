package com.eldatix.video.report;

import com.seldeno.next.news.main.ui.ReportType;

import event.EventKeys;
import event.EventParams;
import event.EventReporter;

/**
 * 内容行为上报 (浏览, 点击, 播放, 正/负反馈), playTime 为已播放的时长.
 */
public class ContentReporter {
    static final String EVENT_CONTENT = "content_report";

    public static void reportContentEvent(String contentUrl, String contentSource, String contentId, String channelName,
                                          ReportType type, long playTime, String pageTag) {
        EventParams params = new EventParams()
                .put(EventKeys.CONTENT_URL, contentUrl)
                .put(EventKeys.CONTENT_SOURCE, contentSource)
                .put(EventKeys.CONTENT_ID, contentId)
                .put(EventKeys.CHANNEL_NAME, channelName)
                .put("report_type", type.getValue())
                .put("play_time", playTime)
                .put(EventKeys.PAGE_NAME, pageTag);
        EventReporter.onEvent(EVENT_CONTENT, params);
    }
}
