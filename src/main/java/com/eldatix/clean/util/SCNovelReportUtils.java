package com.eldatix.clean.util;

import com.seldeno.next.common.sc.SCAgent;

import java.util.List;

/** 神策小说曝光 / 点击. */
public class SCNovelReportUtils {

    private static void report(String event, Object channelId, String name, String recommend, List<String> categories, String position) {
        SCEntryReportUtils.track(event, SCEntryReportUtils.props("channel_id", channelId, "novel_name", name,
                "recommend_text", recommend, "category", categories == null ? "" : categories.toString(),
                "position", position));
    }

    public static void novelShow(Object channelId, String name, String recommend, List<String> categories, String position) {
        report(SCAgent.NOVEL_EXPOSURE, channelId, name, recommend, categories, position);
    }

    public static void novelClick(Object channelId, String name, String recommend, List<String> categories, String position) {
        report(SCAgent.NOVEL_CLICK, channelId, name, recommend, categories, position);
    }
}
