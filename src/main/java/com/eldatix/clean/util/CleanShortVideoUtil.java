/*
 * Keeps a process-wide short-video app name in a static field and maps app display names to icon
 * resources. getCurrentDrawable compares the given name against strings resolved from the
 * context's resources, in a fixed order, and returns the first matching drawable. Empty or
 * unmatched names get a default icon. getShortVideoNum counts the entries returned by a newly
 * created MusicLoader's short-video list.
 */
package com.eldatix.clean.util;

import android.content.Context;

import com.eldatix.toutiao.R;

public class CleanShortVideoUtil {
    /**
     * Public as well as static, so callers can read or write it directly as well as through the
     * accessors. It starts as null and is shared by the whole process.
     */
    public static String shortVideoName;
    public static String getShortVideoName() {
        return shortVideoName;
    }

    public static void setShortVideoName(String shortVideoName) {
        CleanShortVideoUtil.shortVideoName = shortVideoName;
    }

    /** 短视频应用缓存里的视频个数. */
    public static int getShortVideoNum() {
        // A new loader is created on every call, and the result is the size of whatever list that
        // call returns.
        return new com.eldatix.clean.model.MusicLoader().getShortVideoList().size();
    }

    /**
     * Matching uses exact, case-sensitive equals against strings resolved from context's resources
     * on each test, so the result follows the current resource locale. A name saved in another
     * language matches nothing and gets the default icon. The tests run in order, and the first
     * match wins.
     */
    public static int getCurrentDrawable(String appName,Context context){
        // Any name that TextUtil.isEmpty accepts returns the default icon before any resource
        // lookup.
        if (TextUtil.isEmpty(appName)) {
            return R.drawable.clean_meipai_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_douyin))) {
            return R.drawable.clean_douyin_icon;
        }
        // clean_fire and clean_fire_speed_video, further down, both resolve to the same
        // clean_fire_icon drawable.
        if (appName.equals(context.getResources().getString(R.string.clean_fire))) {
            return R.drawable.clean_fire_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_kuaishou))) {
            return R.drawable.clean_kuaishou_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_quanmin_sing))) {
            return R.drawable.clean_quanmin_sing_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_li))) {
            return R.drawable.clean_li_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_yingke))) {
            return R.drawable.clean_yingke_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_tencent_news))) {
            return R.drawable.clean_tencent_news_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_tencent_browser))) {
            return R.drawable.clean_tencent_browser_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_keep_video))) {
            return R.drawable.clean_keep_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_tt_news))) {
            return R.drawable.clean_tt_news_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_qqmusic_video))) {
            return R.drawable.clean_qqmusic_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_weishi_video))) {
            return R.drawable.clean_weishi_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_uc_video))) {
            return R.drawable.clean_uc_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_souhu_short_video))) {
            return R.drawable.cleean_souhu_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_xiafan_short_video))) {
            return R.drawable.clean_xiafan_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_youku))) {
            return R.drawable.clean_youku_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_bobo))) {
            return R.drawable.clean_bobo_icon;
        }
        // This match returns the same drawable as the final fallback, so removing it alone would
        // not change the result.
        if (appName.equals(context.getResources().getString(R.string.clean_meipai))) {
            return R.drawable.clean_meipai_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_baidu))) {
            return R.drawable.clean_baidu_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_xiaoying))) {
            return R.drawable.clean_xiaoying_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_haokan))) {
            return R.drawable.clean_haokan_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_yy))) {
            return R.drawable.clean_yy_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_pptv))) {
            return R.drawable.clean_pptv_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_videoall))) {
            return R.drawable.clean_videoall_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_zuiyou))) {
            return R.drawable.clean_zuiyou_icon;
        }
        // clean_kugou_direc and clean_kugou_mv, further down, map to different drawables even
        // though their resource names share a prefix.
        if (appName.equals(context.getResources().getString(R.string.clean_kugou_direc))) {
            return R.drawable.clean_kugou_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_kuai_video))) {
            return R.drawable.clean_kuai_video_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_fire_speed_video))) {
            return R.drawable.clean_fire_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_ppxia_video))) {
            return R.drawable.clean_ppxia_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_kuaishou_game))) {
            return R.drawable.clean_kuaishou_game_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_kugou_mv))) {
            return R.drawable.clean_kugou_music_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_tangdou))) {
            return R.drawable.clean_tangdou_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_tencent_time))) {
            return R.drawable.clean_tencent_time_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_kila))) {
            return R.drawable.clean_kila_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_xiangkan))) {
            return R.drawable.clean_xiangkan_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_souhunews_short_video))) {
            return R.drawable.clean_souhu_news_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_xiaomi))) {
            return R.drawable.clean_xiaomi_direc_icon;
        }
        if (appName.equals(context.getResources().getString(R.string.clean_huajiao))) {
            return R.drawable.clean_huajiao_icon;
        }
        // Reached when no string matched, so any new app name needs its own test above to get a
        // distinct icon.
        return R.drawable.clean_meipai_icon;
    }
}
