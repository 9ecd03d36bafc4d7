/*
 * Static helpers for the screen shown after a cleaning feature finishes. Most take a content
 * string such as "clean_content_wxClean" and map it to fixed values: ad codes, page tags, business
 * ad keys or lists of backup ad codes. A group of predicates then sorts a code id into one of
 * those backup families. Two methods have side effects instead. dealPageJumpData records
 * per-feature times and a running cleaned-size total in PrefsCleanUtil and notifies other
 * components. dealCleaningGarbageData starts the memory, garbage, wx or notification work named by
 * a command string. The class holds no state of its own; every lasting effect goes through
 * PrefsCleanUtil, broadcasts, EventBus or the other helpers.
 */
package com.eldatix.clean.cleandone.util;

import android.content.Intent;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigAndCodesBean;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.wxclean.WxEasyCleanHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完成页工具类
 */
public class CleanDoneUtil {
    /**
     * 根据功能内容和页面类型取广告代码（页面类型：1 插屏，2 完成页，4 全屏视频）
     */
    public static String getPageAdCode(CleanPageActionBean pageActionBean) {
        // A null bean returns null before getmContent is read. An empty content, as judged by
        // TextUtil.isEmpty, also returns null, so no code is chosen without a content.
        if (pageActionBean == null || TextUtil.isEmpty(pageActionBean.getmContent())) {
            return null;
        }
        // Per the Javadoc, 1 is interstitial, 2 is finish page and 4 is full-screen video. Any
        // other type matches no branch, reaches the case's break and ends at the final return
        // null. For example, type 3 with "clean_content_qqClean" gives null.
        int type = pageActionBean.getPageType();
        // Codes are not built from one prefix per content. For example,
        // "clean_content_garbageClean" gives "lafinish" codes for types 1 and 2 but
        // "clean_ljfinish_animation_screenvideo_ad" for type 4. Notify clean switches from
        // "tzfinish" to "tzlfinish" in the same way. Edit each literal on its own.
        switch (pageActionBean.getmContent()) {
            // Memory clean and process clean fall through to one shared set of codes. The two wx
            // contents below are paired the same way.
            case "clean_content_memoryClean":
            case "clean_content_processclean":
                if (type == 1) {
                    return "clean_jsfinish_animation_screenad";
                } else if (type == 2) {
                    return "clean_jsfinish_animation_finishad";
                } else if (type == 4) {
                    return "clean_jsfinish_animation_screenvideo_ad";
                }
                break;
            case "clean_content_wxClean":
            case "clean_content_wxFinish":
                if (type == 1) {
                    return "clean_wxfinish_animation_screenad";
                } else if (type == 2) {
                    return "clean_wxfinish_animation_finishad";
                } else if (type == 4) {
                    return "clean_wxfinish_animation_screenvideo_ad";
                }
                break;
            case "clean_content_pic_cache":
                if (type == 1) {
                    return "clean_tpfinish_animation_screenad";
                } else if (type == 2) {
                    return "clean_tpfinish_animation_finishad";
                } else if (type == 4) {
                    return "clean_tpfinish_animation_screenvideo_ad";
                }
                break;
            case "clean_content_garbageClean":
                if (type == 1) {
                    return "clean_lafinish_animation_screenad";
                } else if (type == 2) {
                    return "clean_lafinish_animation_finishad";
                } else if (type == 4) {
                    return "clean_ljfinish_animation_screenvideo_ad";
                }
                break;
            case "clean_content_notifyClean":
                if (type == 1) {
                    return "clean_tzfinish_animation_screenad";
                } else if (type == 2) {
                    return "clean_tzfinish_animation_finishad";
                } else if (type == 4) {
                    return "clean_tzlfinish_animation_screenvideo_ad";
                }
                break;
            case "clean_content_qqClean":
                if (type == 1) {
                    return "clean_qqfinish_animation_screenad";
                } else if (type == 2) {
                    return "clean_qqfinish_animation_finishad";
                } else if (type == 4) {
                    return "clean_qqfinish_animation_screenvideo_ad";
                }
                break;
            case "clean_content_uninstall_file":
                if (type == 1) {
                    return "clean_xzfinish_animation_screenad";
                } else if (type == 2) {
                    return "clean_xzfinish_animation_finishad";
                } else if (type == 4) {
                    return "clean_xzfinish_animation_screenvideo_ad";
                }
                break;
            case "clean_content_safe_detection":
                if (type == 1) {
                    return "clean_aqcheck_animation_screenad";
                } else if (type == 2) {
                    return "clean_aqcheck_animation_finishad";
                } else if (type == 4) {
                    return "clean_aqcheck_animation_screenvideo_ad";
                }
                break;
            case "clean_content_antivirus":
                if (type == 1) {
                    return "clean_sdfinish_animation_screenad";
                } else if (type == 2) {
                    return "clean_sdfinish_animation_finishad";
                } else if (type == 4) {
                    return "clean_sdfinish_animation_screenvideo_ad";
                }
                break;
            case "clean_content_optimize":
                if (type == 1) {
                    return "clean_kmfinish_animation_screenad";
                } else if (type == 2) {
                    return "clean_kmfinish_animation_finishad";
                } else if (type == 4) {
                    return "clean_kmfinish_animation_screenvideo_ad";
                }
                break;
            // Content not listed here returns null for every page type. That includes
            // "clean_short_video_list", which getFinishPageTag does recognise.
            default:
                break;
        }
        return null;
    }

    /**
     * 处理页面广告抓取
     */
    public static CleanDoneConfigAndCodesBean dealPageAdFetch(String content) {
        // Empty or unlisted content returns null, and CleanAdManager is not called at all.
        if (!TextUtil.isEmpty(content)) {
            switch (content) {
            case "clean_content_memoryClean":
            case "clean_content_processclean"://加速完成页
                // Each content maps to a fixed integer id passed to
                // CleanAdManager.cacheCleanDoneAd, and that call's bean is returned as it is. The
                // memory/process pair shares 10001 and the two wx contents share 10002.
                return CleanAdManager.getInstance().cacheCleanDoneAd(10001);
            case "clean_content_wxClean":
            case "clean_content_wxFinish"://微信清理完成页
                return CleanAdManager.getInstance().cacheCleanDoneAd(10002);
            case "clean_content_pic_cache"://图片缓存清理完成页
                return CleanAdManager.getInstance().cacheCleanDoneAd(10008);
            case "clean_content_garbageClean"://垃圾清理完成页
                return CleanAdManager.getInstance().cacheCleanDoneAd(10003);
            case "clean_content_notifyClean"://通知栏清理完成页
                return CleanAdManager.getInstance().cacheCleanDoneAd(10004);
            case "clean_content_qqClean"://qq清理完成页
                return CleanAdManager.getInstance().cacheCleanDoneAd(10006);
            case "clean_content_uninstall_file"://卸载残留清理完成页
                return CleanAdManager.getInstance().cacheCleanDoneAd(10011);
            case "clean_content_safe_detection"://安全检测完成页
                return CleanAdManager.getInstance().cacheCleanDoneAd(10014);
            case "clean_content_antivirus"://杀毒完成页
                return CleanAdManager.getInstance().cacheCleanDoneAd(10015);
            case "clean_content_optimize"://优化 完成页
                return CleanAdManager.getInstance().cacheCleanDoneAd(10016);
            // Safe detection, antivirus and optimize are covered here, the same contents as
            // getPageAdCode, so both methods give null for the same unknown content.
            default:
                break;
            }
        }
        return null;
    }

    /**
     * 处理页面跳转数据
     */
    public static void dealPageJumpData(String content, String pageFrom, long cleanedSize) {
        // Only the float and notify origins add cleanedSize to "clean_today_total_clean_garbage",
        // by reading the stored long (0 if absent), adding and writing back. The main origin and
        // any other origin leave it alone. Example: stored 500, cleanedSize 200, from float gives
        // 700.
        if (!TextUtil.isEmpty(pageFrom)) {
            switch (pageFrom) {
            case "clean_comefrom_float":
                PrefsCleanUtil.getInstance().putLong("clean_today_total_clean_garbage",
                        PrefsCleanUtil.getInstance().getLong("clean_today_total_clean_garbage", 0L) + cleanedSize);
                break;
            case "clean_comefrom_main":
                break;
            case "clean_comefrom_notify":
                PrefsCleanUtil.getInstance().putLong("clean_today_total_clean_garbage",
                        PrefsCleanUtil.getInstance().getLong("clean_today_total_clean_garbage", 0L) + cleanedSize);
                break;
            default:
                break;
            }
        }
        // This switch runs independently of the one above. A single call from the notify origin
        // with garbage clean content both raises the total and records the garbage-clean times.
        if (!TextUtil.isEmpty(content)) {
            switch (content) {
            case "clean_content_memoryClean":
            case "clean_content_processclean":
                // The Intent carries key "changeFloatState" and action "cleanMemory" under a
                // custom action string. It reaches receivers registered for that action string,
                // and the same action string is used for garbage clean and notify clean below.
                CleanAppApplication.getInstance().sendBroadcast(
                        new Intent().putExtra("key", "changeFloatState").putExtra("action", "cleanMemory")
                                .setAction("android.intent.action.SHYZ_TOUTIAO"));
                // The time is stored as epoch milliseconds before the AppUtil and back-scan calls.
                // Those three calls then run in order on the calling thread.
                PrefsCleanUtil.getInstance().putLong("clean_memory_clean_last", System.currentTimeMillis());
                AppUtil.memoryReduce();
                AppUtil.getMemoryPer();
                CleanGarbageBackScanUtil.getInstance().cleanOneType("type_memory");
                break;
            case "clean_content_garbageClean":
                // The static CleanAppApplication.trimmed flag is set before the broadcast goes
                // out, so it is already true by the time the broadcast is sent.
                CleanAppApplication.trimmed = true;
                CleanAppApplication.getInstance().sendBroadcast(
                        new Intent().putExtra("key", "changeFloatState").putExtra("action", "cleanGarbage")
                                .setAction("android.intent.action.SHYZ_TOUTIAO"));
                // The two keys are written from separate currentTimeMillis calls, so their values
                // can differ by a few milliseconds.
                PrefsCleanUtil.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
                PrefsCleanUtil.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis());
                // Posting to the default greenrobot EventBus delivers the
                // "update_service_notification" entity to every subscriber registered for
                // CleanEventBusEntity.
                EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                break;
            case "clean_content_wxClean":
            case "clean_content_wxFinish":
                PrefsCleanUtil.getInstance().putLong("clean_last_click_clean_wx_time", System.currentTimeMillis());
                break;
            case "clean_content_pic_cache":
                PrefsCleanUtil.getInstance().putLong("clean_last_click_clean_gallery_time", System.currentTimeMillis());
                break;
            // Notify clean records nothing. Safe detection has no case and takes the default, so
            // it stores no time either.
            case "clean_content_notifyClean":
                break;
            case "clean_content_qqClean":
                PrefsCleanUtil.getInstance().putLong("clean_last_click_clean_tencent_qq_time", System.currentTimeMillis());
                break;
            case "clean_content_uninstall_file":
                PrefsCleanUtil.getInstance().putLong("clean_last_click_clean_uninstall_time", System.currentTimeMillis());
                break;
            case "clean_content_antivirus":
                // Antivirus and optimize go through setLastTimeByKey with a short key rather than
                // writing a millisecond value under a full key as the cases above do.
                PrefsCleanUtil.getInstance().setLastTimeByKey("antivirusClickTime");
                break;
            case "clean_content_optimize":
                PrefsCleanUtil.getInstance().setLastTimeByKey("optimizeClickTime");
                break;
            default:
                break;
            }
        }
    }

    /**
     * 处理扫描清理过程中的数据
     */
    public static void dealCleaningGarbageData(String pageFrom, String content) {
        // Here content is a command rather than a clean_content value: startCleanMemory,
        // scanAndClean, notifyWxClean or notifyManagerClean. Anything else does nothing. Every
        // comparison calls equals on the literal, so a null content or pageFrom simply matches no
        // branch.
        if ("startCleanMemory".equals(content)) {
            // Each origin passes its own tag to getMemorySizeAndClean on a fresh QueryFileUtil. An
            // origin other than notify, float or main starts no memory work.
            if ("clean_comefrom_notify".equals(pageFrom)) {
                QueryFileUtil queryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
                queryFileUtil.getMemorySizeAndClean("notify_memory_clean");
            } else if ("clean_comefrom_float".equals(pageFrom)) {
                QueryFileUtil queryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
                queryFileUtil.getMemorySizeAndClean("float_memory_clean");
            } else if ("clean_comefrom_main".equals(pageFrom)) {
                QueryFileUtil queryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
                queryFileUtil.getMemorySizeAndClean("main_onekey_clean");
            }
        } else if ("scanAndClean".equals(content)) {//clean
            Logger.exi(Logger.ZYTAG, "CleaningGarbageActivity---doInBackGround --scanAndClean-- ");
            // The garbage work is wrapped in a Runnable and handed to
            // ThreadTaskUtil.executeNormalTask under a text label, instead of running inline.
            ThreadTaskUtil.executeNormalTask("-182-", new Runnable() {
                @Override
                public void run() {

                    // The size total is zeroed and deleteAfterScan(true) is set before
                    // scanAllGarbageInBackGround(-1) starts. The scan therefore begins with both
                    // already in place; reordering these lines would start the scan first.
                    CleanGarbageBackScanUtil.getInstance().putTotalSize(0L);
                    CleanGarbageBackScanUtil.getInstance().deleteAfterScan(true);
                    CleanGarbageBackScanUtil.getInstance().scanAllGarbageInBackGround(-1);
                }
            });
            // This write runs on the calling thread right after the task is submitted. It stores
            // TimeUtil.getTimeByDay() as an int, not a millisecond time like the other keys.
            PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());
        } else if ("notifyWxClean".equals(content)) {
            // The analytics event is logged first, on the calling thread, and only then is the wx
            // helper task submitted.
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_notice_wxclean_click");
            ThreadTaskUtil.executeNormalTask("-CleaningGarbageActivity-onFinish-261--", new Runnable() {
                @Override
                public void run() {
                    new WxEasyCleanHelper().getEasyCleanBackGround(true);
                }
            });
        } else if ("notifyManagerClean".equals(content)) {
            // The broadcast with key "cleanNotifyService" and action "clearData" is sent before
            // NotifyPushDataUtil.sendNotifyManager is called.
            CleanAppApplication.getInstance().sendBroadcast(
                    new Intent().putExtra("key", "cleanNotifyService").putExtra("action", "clearData")
                            .setAction("android.intent.action.SHYZ_TOUTIAO"));
            NotifyPushDataUtil.sendNotifyManager(CleanAppApplication.getInstance());// 清理
        }
    }

    /**
     * 获取完成页面标签
     */
    public static String getFinishPageTag(String content) {
        // Notify clean returns the same "sjjs" tag as memory clean. Garbage clean, any unlisted
        // content and null all fall through to "ljsm".
        if ("clean_content_memoryClean".equals(content) || "clean_content_processclean".equals(content)) {
            return "sjjs";
        } else if ("clean_content_pic_cache".equals(content)) {
            return "tpzq";
        } else if ("clean_content_notifyClean".equals(content)) {
            return "sjjs";
        } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
            return "wxql";
        } else if ("clean_content_qqClean".equals(content)) {
            return "qqql";
        } else if ("clean_short_video_list".equals(content)) {
            return "dspzq";
        } else if ("clean_content_uninstall_file".equals(content)) {
            return "xzcl";
        } else if ("clean_content_safe_detection".equals(content)) {
            return "aqjc";
        } else if ("clean_content_antivirus".equals(content)) {
            return "sjsd";
        } else if ("clean_content_optimize".equals(content)) {
            return "kmyh";
        }
        return "ljsm";
    }

    /**
     * 获取完成页面的1+1标签
     */
    public static String get1add1PageTag(String content) {
        // Tags are not simply getFinishPageTag plus "_1+1". Pic cache gives "sdql_1+1" rather than
        // "tpzq_1+1". Uninstall has no case, so it gets the default "ljql_1+1", the same as
        // garbage clean and null.
        if ("clean_content_memoryClean".equals(content) || "clean_content_processclean".equals(content)) {
            return "sjjs_1+1";
        } else if ("clean_content_pic_cache".equals(content)) {
            return "sdql_1+1";
        } else if ("clean_content_notifyClean".equals(content)) {
            return "sjjs_1+1";
        } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
            return "wxql_1+1";
        } else if ("clean_content_qqClean".equals(content)) {
            return "qqql_1+1";
        } else if ("clean_short_video_list".equals(content)) {
            return "dspzq_1+1";
        } else if ("clean_content_safe_detection".equals(content)) {
            return "aqjc_1+1";
        } else if ("clean_content_antivirus".equals(content)) {
            return "sjsd_1+1";
        } else if ("clean_content_optimize".equals(content)) {
            return "kmyh_1+1";
        }
        return "ljql_1+1";
    }

    /**
     * 获取完成页业务广告代码
     */
    public static String getBusinessAdCode(String content) {
        // Keys come from BusinessAdController constants. Garbage clean, any unlisted content and
        // null all receive CLEAN_FINISH_AD_KEY.
        if ("clean_content_memoryClean".equals(content) || "clean_content_processclean".equals(content)) {
            return BusinessAdController.SPEED_FINISH_AD_KEY;
        } else if ("clean_content_pic_cache".equals(content)) {
            return BusinessAdController.PIC_CACHE_FINISH_AD_KEY;
        } else if ("clean_content_notifyClean".equals(content)) {
            return BusinessAdController.NOTICE_FINISH_AD_KEY;
        } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
            return BusinessAdController.WECHAT_FINISH_AD_KEY;
        } else if ("clean_content_qqClean".equals(content)) {
            return BusinessAdController.QQ_FINISH_AD_KEY;
        } else if ("clean_content_uninstall_file".equals(content)) {
            return BusinessAdController.UNINSTALL_FINISH_AD_KEY;
        } else if ("clean_content_safe_detection".equals(content)) {
            return BusinessAdController.SAFE_DETECTION_FINISH_AD_KEY;
        } else if ("clean_content_antivirus".equals(content)) {
            return BusinessAdController.ANTIVIRUS_FINISH_AD_KEY;
        } else if ("clean_content_optimize".equals(content)) {
            return BusinessAdController.OPTIMIZE_FINISH_AD_KEY;
        }
        return BusinessAdController.CLEAN_FINISH_AD_KEY;
    }

    /**
     * 获取新的完成动画广告代码
     */
    public static String getNewFinishAdCode(String content) {
        // For the listed contents the result equals getPageAdCode with page type 2. Unlike that
        // method, this one never returns null: garbage clean, unknown and null content all get the
        // "lafinish" finish code from the else branch.
        if ("clean_content_memoryClean".equals(content) || "clean_content_processclean".equals(content)) {
            return "clean_jsfinish_animation_finishad";
        } else if ("clean_content_pic_cache".equals(content)) {
            return "clean_tpfinish_animation_finishad";
        } else if ("clean_content_notifyClean".equals(content)) {
            return "clean_tzfinish_animation_finishad";
        } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
            return "clean_wxfinish_animation_finishad";
        } else if ("clean_content_qqClean".equals(content)) {
            return "clean_qqfinish_animation_finishad";
        } else if ("clean_content_uninstall_file".equals(content)) {
            return "clean_xzfinish_animation_finishad";
        } else if ("clean_content_safe_detection".equals(content)) {
            return "clean_aqcheck_animation_finishad";
        } else if ("clean_content_antivirus".equals(content)) {
            return "clean_sdfinish_animation_finishad";
        } else if ("clean_content_optimize".equals(content)) {
            return "clean_kmfinish_animation_finishad";
        } else {
            return "clean_lafinish_animation_finishad";
        }
    }

    /**
     * 取完成视频全屏广告代码
     */
    public static String getFinishVideoAdCode(CleanDoneIntentDataInfo cleanDoneIntentDataInfo) {
        // Only a null info object gives null. An info whose content is null takes the else branch
        // and gets the "ljfinish" code.
        if(cleanDoneIntentDataInfo == null){
            return null;
        }
        // Codes follow clean_<prefix>_pageback_screenvideo_ad. Safe detection uses "aqfinish"
        // here, where getPageAdCode uses "aqcheck", so the two families cannot share a prefix
        // table.
        if ("clean_content_memoryClean".equals(cleanDoneIntentDataInfo.getmContent()) || "clean_content_processclean".equals(cleanDoneIntentDataInfo.getmContent())) {
            return "clean_jsfinish_pageback_screenvideo_ad";
        } else if ("clean_content_pic_cache".equals(cleanDoneIntentDataInfo.getmContent())) {
            return "clean_tpfinish_pageback_screenvideo_ad";
        } else if ("clean_content_notifyClean".equals(cleanDoneIntentDataInfo.getmContent())) {
            return "clean_tzlfinish_pageback_screenvideo_ad";
        } else if ("clean_content_wxClean".equals(cleanDoneIntentDataInfo.getmContent()) || "clean_content_wxFinish".equals(cleanDoneIntentDataInfo.getmContent())) {
            return "clean_wxfinish_pageback_screenvideo_ad";
        } else if ("clean_content_qqClean".equals(cleanDoneIntentDataInfo.getmContent())) {
            return "clean_qqfinish_pageback_screenvideo_ad";
        } else if ("clean_content_uninstall_file".equals(cleanDoneIntentDataInfo.getmContent())) {
            return "clean_xzfinish_pageback_screenvideo_ad";
        } else if ("clean_content_safe_detection".equals(cleanDoneIntentDataInfo.getmContent())) {
            return "clean_aqfinish_pageback_screenvideo_ad";
        } else if ("clean_content_antivirus".equals(cleanDoneIntentDataInfo.getmContent())) {
            return "clean_sdfinish_pageback_screenvideo_ad";
        } else if ("clean_content_optimize".equals(cleanDoneIntentDataInfo.getmContent())) {
            return "clean_kmfinish_pageback_screenvideo_ad";
        } else {
            return "clean_ljfinish_pageback_screenvideo_ad";
        }
    }
    /**
     * 完成页返回广告代码
     */
    public static String getBackAdCode(CleanDoneIntentDataInfo cleanDoneIntentDataInfo){
        // A null info gives null.
        if(cleanDoneIntentDataInfo == null){
            return null;
        }
        // There are only three results: the speed pair, garbage clean, and one shared code for all
        // other content. The first two are keys in provideBackupMap; the shared code is not.
        if ("clean_content_memoryClean".equals(cleanDoneIntentDataInfo.getmContent()) || "clean_content_processclean".equals(cleanDoneIntentDataInfo.getmContent())) {
            return "clean_finish_page_back_ad_from_speed";
        } else if ("clean_content_garbageClean".equals(cleanDoneIntentDataInfo.getmContent())) {
            return "clean_finish_page_back_ad_from_clean";
        }else{
            return "clean_finish_page_back_ad";
        }
    }
    /**
     * 从内容获取完成页全屏视频兜底代码
     */
    public static String[] getFinishVideoBackupAdCodeByContent(String content) {
        // Null content returns null, while unknown content gets the "ljfinish" pair. Each call
        // builds a new two-element array with spare1 first and spare2 second, and isBackupFullAd
        // returns true for every value produced here.
        if(null == content)return null;
        if ("clean_content_memoryClean".equals(content) || "clean_content_processclean".equals(content)) {
            return new String[] {"clean_jsfinish_screenvideo_spare1", "clean_jsfinish_screenvideo_spare2"};
        } else if ("clean_content_pic_cache".equals(content)) {
            return new String[] {"clean_tpfinish_screenvideo_spare1", "clean_tpfinish_screenvideo_spare2"};
        } else if ("clean_content_notifyClean".equals(content)) {
            return new String[] {"clean_tzlfinish_screenvideo_spare1", "clean_tzlfinish_screenvideo_spare2"};
        } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
            return new String[] {"clean_wxfinish_screenvideo_spare1", "clean_wxfinish_screenvideo_spare2"};
        } else if ("clean_content_qqClean".equals(content)) {
            return new String[] {"clean_qqfinish_screenvideo_spare1", "clean_qqfinish_screenvideo_spare2"};
        } else if ("clean_content_uninstall_file".equals(content)) {
            return new String[] {"clean_xzfinish_screenvideo_spare1", "clean_xzfinish_screenvideo_spare2"};
        } else if ("clean_content_safe_detection".equals(content)) {
            return new String[] {"clean_aqfinish_screenvideo_spare1", "clean_aqfinish_screenvideo_spare2"};
        } else if ("clean_content_antivirus".equals(content)) {
            return new String[] {"clean_sdfinish_screenvideo_spare1", "clean_sdfinish_screenvideo_spare2"};
        } else if ("clean_content_optimize".equals(content)) {
            return new String[] {"clean_kmfinish_screenvideo_spare1", "clean_kmfinish_screenvideo_spare2"};
        } else {
            return new String[] {"clean_ljfinish_screenvideo_spare1", "clean_ljfinish_screenvideo_spare2"};
        }
    }

    /**
     * 广告代码与其兜底代码的对应表
     */
    public static Map<String, List<String>> provideBackupMap() {
        // Each call builds a new map and new lists, so a caller that changes the result does not
        // affect later calls.
        Map<String, List<String>> map = new HashMap<>();
        // backupList is reassigned to a fresh ArrayList before every put, so no two keys share a
        // list. Reusing one list would make every key see the same additions.
        List<String> backupList = null;
        //-----加速完成按钮------
        backupList = new ArrayList<>();
        backupList.add("clean_jsfinish_animation_screenad_spare1");
        backupList.add("clean_jsfinish_animation_screenad_spare2");
        // Every entry maps a code to the code plus "_spare1" then the code plus "_spare2". For
        // example, "clean_jsfinish_animation_screenad" maps to its spare1 and spare2 codes, in
        // that order. Only speed and garbage-clean codes are keys, so get for any other code
        // returns null.
        map.put("clean_jsfinish_animation_screenad", backupList);


        backupList = new ArrayList<>();
        backupList.add("clean_hot_recommend_gdtmedia_from_speed_spare1");
        backupList.add("clean_hot_recommend_gdtmedia_from_speed_spare2");
        // The two hot-recommend entries are matched by isRecommondBackup1/2. The other six entries
        // are matched by isNativeBackup1/2.
        map.put("clean_hot_recommend_gdtmedia_from_speed", backupList);

        
        backupList = new ArrayList<>();
        backupList.add("clean_jsfinish_animation_finishad_spare1");
        backupList.add("clean_jsfinish_animation_finishad_spare2");
        map.put("clean_jsfinish_animation_finishad", backupList);

        
        backupList = new ArrayList<>();
        backupList.add("clean_finish_page_back_ad_from_speed_spare1");
        backupList.add("clean_finish_page_back_ad_from_speed_spare2");
        map.put("clean_finish_page_back_ad_from_speed", backupList);

        
        //-----垃圾清理-------
        backupList = new ArrayList<>();
        backupList.add("clean_lafinish_animation_screenad_spare1");
        backupList.add("clean_lafinish_animation_screenad_spare2");
        map.put("clean_lafinish_animation_screenad", backupList);

        
        backupList = new ArrayList<>();
        backupList.add("clean_hot_recommend_gdtmedia_from_clean_spare1");
        backupList.add("clean_hot_recommend_gdtmedia_from_clean_spare2");
        map.put("clean_hot_recommend_gdtmedia_from_clean", backupList);

        backupList = new ArrayList<>();
        backupList.add("clean_lafinish_animation_finishad_spare1");
        backupList.add("clean_lafinish_animation_finishad_spare2");
        map.put("clean_lafinish_animation_finishad", backupList);

        
        backupList = new ArrayList<>();
        backupList.add("clean_finish_page_back_ad_from_clean_spare1");
        backupList.add("clean_finish_page_back_ad_from_clean_spare2");
        map.put("clean_finish_page_back_ad_from_clean", backupList);

        // The map holds eight entries, four for speed and four for garbage clean, each with a
        // two-element list.
        return map;
    }

    /**
     * 是否是兜底广告的二级标签
     */
    public static boolean isSecondBackupCode(String codeId) {
        // codeId must not be null: equals on the literal tolerates null, but endsWith is called on
        // codeId itself and throws NullPointerException. Any code ending in "_spare2" counts,
        // including the second list entries of provideBackupMap and the second array element of
        // getFinishVideoBackupAdCodeByContent.
        return "clean_finish_allbackup_2".equals(codeId) || codeId.endsWith("_spare2");
    }

    /**
     * 是否是兜底全屏视频广告
     */
    public static boolean isBackupFullAd(String codeId) {
        // This is an exact match against 24 literals, twelve prefixes times spare1 and spare2;
        // null gives false. The set also accepts "dspfinish" and "wljsfinish" codes, which
        // getFinishVideoBackupAdCodeByContent does not produce.
        return "clean_ljfinish_screenvideo_spare1".equals(codeId) || "clean_jsfinish_screenvideo_spare1".equals(codeId) || "clean_wxfinish_screenvideo_spare1".equals(codeId) || "clean_dspfinish_screenvideo_spare1".equals(codeId)
                || "clean_tpfinish_screenvideo_spare1".equals(codeId) || "clean_xzfinish_screenvideo_spare1".equals(codeId) || "clean_qqfinish_screenvideo_spare1".equals(codeId) || "clean_tzlfinish_screenvideo_spare1".equals(codeId)
                || "clean_wljsfinish_screenvideo_spare1".equals(codeId) || "clean_aqfinish_screenvideo_spare1".equals(codeId) || "clean_sdfinish_screenvideo_spare1".equals(codeId) || "clean_kmfinish_screenvideo_spare1".equals(codeId)

                || "clean_ljfinish_screenvideo_spare2".equals(codeId) || "clean_jsfinish_screenvideo_spare2".equals(codeId) || "clean_wxfinish_screenvideo_spare2".equals(codeId) || "clean_dspfinish_screenvideo_spare2".equals(codeId)
                || "clean_tpfinish_screenvideo_spare2".equals(codeId) || "clean_xzfinish_screenvideo_spare2".equals(codeId) || "clean_qqfinish_screenvideo_spare2".equals(codeId) || "clean_tzlfinish_screenvideo_spare2".equals(codeId)
                || "clean_wljsfinish_screenvideo_spare2".equals(codeId) || "clean_aqfinish_screenvideo_spare2".equals(codeId) || "clean_sdfinish_screenvideo_spare2".equals(codeId) || "clean_kmfinish_screenvideo_spare2".equals(codeId);
    }

    /**
     * 是否是兜底一级全屏广告
     */
    public static boolean isNativeBackup1(String codeId) {
        // These six spare1 codes are the first list entries of the six non-recommend keys in
        // provideBackupMap. Together with isRecommondBackup1 they cover all eight first entries;
        // null gives false.
        return "clean_lafinish_animation_screenad_spare1".equals(codeId) || "clean_lafinish_animation_finishad_spare1".equals(codeId) || "clean_finish_page_back_ad_from_clean_spare1".equals(codeId)
                || "clean_jsfinish_animation_screenad_spare1".equals(codeId) || "clean_jsfinish_animation_finishad_spare1".equals(codeId)
                || "clean_finish_page_back_ad_from_speed_spare1".equals(codeId);
    }

    /**
     * 是否是兜底2级全屏广告
     */
    public static boolean isNativeBackup2(String codeId) {
        // This is the spare2 counterpart of isNativeBackup1. Any code true here is also true for
        // isSecondBackupCode.
        return "clean_lafinish_animation_screenad_spare2".equals(codeId) || "clean_lafinish_animation_finishad_spare2".equals(codeId) || "clean_finish_page_back_ad_from_clean_spare2".equals(codeId)
                || "clean_jsfinish_animation_screenad_spare2".equals(codeId) || "clean_jsfinish_animation_finishad_spare2".equals(codeId)
                || "clean_finish_page_back_ad_from_speed_spare2".equals(codeId);
    }

    /**
     * 是否是推荐的的兜底广告1
     */
    public static boolean isRecommondBackup1(String codeId) {
        // These are the first list entries of the two hot-recommend keys in provideBackupMap.
        return "clean_hot_recommend_gdtmedia_from_clean_spare1".equals(codeId) || "clean_hot_recommend_gdtmedia_from_speed_spare1".equals(codeId);
    }

    /**
     * 是否是推荐的的兜底广告2
     */
    public static boolean isRecommondBackup2(String codeId) {
        // These are the second entries of the hot-recommend lists, so isSecondBackupCode also
        // returns true for both.
        return "clean_hot_recommend_gdtmedia_from_clean_spare2".equals(codeId) || "clean_hot_recommend_gdtmedia_from_speed_spare2".equals(codeId);
    }

    /**
     * The news ad code of a 1+1 page: the Baidu news code of the finish page for the same
     * content (the 1+1 page shows that page's news feed); garbage clean for any other content.
     */
    public static String getNews1add1AdCode(String page1add1Type, String content) {
        // suffix starts as "clean" and stays so when no branch matches, including null content.
        // Example: "clean_content_optimize" sets "caton", giving the fixed prefix followed by
        // "caton".
        String suffix = "clean";
        if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
            suffix = "wx";
        } else if ("clean_content_processclean".equals(content) || "clean_content_memoryClean".equals(content)) {
            suffix = "speed";
        } else if ("clean_content_pic_cache".equals(content)) {
            suffix = "pic";
        } else if ("clean_content_notifyClean".equals(content)) {
            suffix = "notify";
        } else if ("clean_content_qqClean".equals(content)) {
            suffix = "qq";
        } else if ("clean_content_uninstall_file".equals(content)) {
            suffix = "uninstall";
        } else if ("clean_content_safe_detection".equals(content)) {
            suffix = "aqcheck";
        } else if ("clean_content_antivirus".equals(content)) {
            suffix = "antivirus";
        } else if ("clean_content_optimize".equals(content)) {
            suffix = "caton";
        }
        return "clean_news_finish_baidu_for_" + suffix;
    }
}
