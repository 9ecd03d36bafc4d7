package com.eldatix.clean.util;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 神策页面浏览上报: 页面开始时记时间, 结束时上报停留时长.
 */
public class SCPageReportUtils {

    private static final Map<String, Long> START = new HashMap<>();

    private static String name(Object page) {
        return page instanceof Activity || page instanceof Context || !(page instanceof String)
                ? page.getClass().getSimpleName() : (String) page;
    }

    private static void start(String page) {
        synchronized (START) {
            START.put(page, System.currentTimeMillis());
        }
    }

    private static void end(String page, String type) {
        Long start;
        synchronized (START) {
            start = START.remove(page);
        }
        if (start == null) {
            return;
        }
        SCEntryReportUtils.track("pageView", SCEntryReportUtils.props("page_name", page, "end_type", type,
                "stay_time", (System.currentTimeMillis() - start) / 1000));
    }

    public static void pageStart(Object page) {
        start(name(page));
    }

    public static void pageEnd(Object page) {
        end(name(page), "leave");
    }

    public static void pageStartBySelf(Object page) {
        start(name(page));
    }

    public static void pageEndBySelf(Object page) {
        end(name(page), "self");
    }

    public static void pageEndByHide(Object page) {
        end(name(page), "hide");
    }

    public static void pageStartAnim(Object page, String content) {
        start(name(page) + "_anim_" + content);
    }

    public static void pageEndAnim(Object page, String content) {
        end(name(page) + "_anim_" + content, "anim");
    }

    public static void pageStartFinish(Object page, String content) {
        start(name(page) + "_finish_" + content);
    }

    public static void pageEndFinish(Object page, String content) {
        end(name(page) + "_finish_" + content, "finish");
    }
}
