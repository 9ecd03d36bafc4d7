/*
 * Routes a URL carried in an intent's extras to an in-app screen, an external app or an in-app
 * browser, and also handles back-navigation targets and notification-click reporting. openUrl
 * reads the URL and origin tag and first asks checkAppointmentPage, which matches substrings
 * against known screen names and starts the matching activity itself. If nothing matches,
 * checkKnownDeepLink decides whether a non-web scheme should go out as an ACTION_VIEW intent;
 * anything else is retargeted at a browser activity. The singleton holds no fields, so calls share
 * only the preference and reporting helpers they use.
 */
package com.eldatix.clean.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.BaiduNovelActivity;
import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAntivirusActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.activity.CleanOptimizeActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleanVideoCollectActivity;
import com.eldatix.clean.activity.CleanVideoHotNewsActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.hotNews.CleanHotNewsActivity;
import com.eldatix.clean.activity.KuaishouVideoActivity;
import com.eldatix.clean.activity.PhoneSlimActivity;
import com.eldatix.clean.activity.XimalayaActivity;
import com.eldatix.clean.ad.VideoUnlockManager;
import com.eldatix.clean.appstore.CleanAppStoreActivity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoActivity;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.rumor.CleanRumourActivity;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.util.market.HaopingUtil;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.clean.wxclean.android11.WechatCleanAndroid11Activity;
import com.eldatix.toutiao.R;

import java.util.Random;

public class WebActionUtil {
    /**
     * Extra key under which callers pass the URL to open; openUrl reads it and the toutiao branch
     * writes the rewritten URL back under the same literal.
     */
    public static final String WEB_VIEW = "webView";

    private WebActionUtil() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        private static final WebActionUtil instance = new WebActionUtil();
    }

    public static WebActionUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Same as the three-argument form with web set to false, so any resolved activity is started
     * immediately.
     */
    public Intent openUrl(Context context, Intent intent) {
        return openUrl(context, intent, false);
    }

    /**
     * Returns the intent that was or would be launched. When web is true, it only builds the
     * browser or deep-link intent for the caller to use. checkAppointmentPage still starts its own
     * matches even then. With no extras, the input comes back untouched.
     */
    public Intent openUrl(Context context, Intent intent, boolean web) {
        if (intent == null
                || intent.getExtras() == null) {
            return intent;
        }
        // Both reads default to an empty string, so later contains and equals calls never see null
        // from a missing extra.
        String url = intent.getExtras().getString(WEB_VIEW, "");
        String fromTag = intent.getExtras().getString("clean_comefrom", "");
        // The three origin tags let an empty URL through. Trace with url "": no appointment page
        // matches and indexOf("://") is -1, so the intent falls through to CleanBrowserActivity
        // with an empty URL.
        if ("pinduourl_main".equals(fromTag) || "pinduourl_tuisong".equals(fromTag) || "pinduourl_other".equals(fromTag) || !TextUtils.isEmpty(url)) {
            /**支持已知的uri*/
            Logger.exi(Logger.ZYTAG, "WebActionUtil-openUrl-63-- " + url);
            String title = intent.getExtras().getString("title", "");
            boolean jumpDeeplnk = WebActionUtil.getInstance().checkAppointmentPage(context, url, fromTag);
            /**处理交互页面*/
            Logger.exi(Logger.ZYTAG, "WebActionUtil-openUrl-67--" + jumpDeeplnk);
            // A true result means checkAppointmentPage has already started an activity (or the
            // market). The original intent is returned unchanged, and nothing else is launched
            // here.
            if (jumpDeeplnk) {
                return intent;
            } else {
                /**处理其他支持的已有的deeplik*/
                boolean isDeeplink = WebActionUtil.getInstance().checkKnownDeepLink(context, url, title);
                Logger.exi(Logger.ZYTAG, "WebActionUtil-openUrl-80-- " + isDeeplink);
                if (isDeeplink) {
                    /**除httpurl等之外的其他打开第三方APP*/
                    Intent baiduIntent = new Intent(Intent.ACTION_VIEW);
                    baiduIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // NEW_TASK is required because context may be the application object rather
                    // than an activity.
                    baiduIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    baiduIntent.setData(Uri.parse(url));
                    /**web为true时只返回intent，不直接启动跳转*/
                    if (!web) {
                        // Launch failures, such as no app handling the scheme, are swallowed. The
                        // report call and the returned intent below still run either way.
                        try {
                            baiduIntent.setData(Uri.parse(url));
                            context.startActivity(baiduIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The report is sent whether or not the launch happened, including when web is
                    // true.
                    HttpClientController.baiDuReport(url, title);
                    return baiduIntent;
                }
                /**打开url为http等链接时*/
                else {
                    String actScene = intent.getStringExtra("clean_comefrom");
                    String actName = intent.getStringExtra("clean_content");
                    // The origin and content extras are read into locals here but not used further
                    // in this branch.
                    intent.putExtra("businessAdCode", intent.getStringExtra("businessAdCode"));
                    // For this host, two query flags are appended with '&', which assumes the URL
                    // already has a query string. It then opens in the X5 web view instead of the
                    // plain browser activity.
                    if (url.contains("open-hl.toutiao.com")) {
                        intent.putExtra("webView", url + "&hide_comments=1&hide_relate_news=1");
                        intent.setClass(context, CleanX5WebViewActivity.class);
                    } else {
                        intent.setClass(context, CleanBrowserActivity.class);
                    }
                    // Unlike the deep-link branch, this start call is not wrapped in a try, so a
                    // launch failure propagates to the caller.
                    if (!web) {
                        context.startActivity(intent);
                    }
                }
            }
        }
        return intent;
    }

    /**
     * 已启用的交互页面
     */
    public boolean checkAppointmentPage(Context context, String url, String browserFromFlag) {
        // A null context falls back to the application instance, which is why NEW_TASK is added
        // before the start at the end.
        if (context == null) {
            context = CleanAppApplication.getInstance();
        }
        Intent intent = null;
        if (url.contains("openMarketAvtivity")) {
            intent = new Intent(context, CleanAppStoreActivity.class);
        }
        //广告页面
        if (url.contains("CleanAdwendingActivity")) {
            intent = new Intent(context, CleanAgencyActivity.class);
            intent.putExtra("clean_action", "jump2Adwending");
        }

        if (url.contains("CleanVideoHotNewsActivity") || url.contains("shortnewvideo")) {
            intent = new Intent(context, CleanVideoHotNewsActivity.class);
            // Only the literal value 3 is recognised. Any other key_channel_scheme value leaves
            // the extra unset.
            if (url.contains("key_channel_scheme=3")) {
                intent.putExtra("key_channel_scheme", 3);
            }
        }

        if (url.contains("CleanOnlineVideoActivity") || url.contains("onlinevideo")) {
            intent = new Intent(context, CleanOnlineVideoActivity.class);
            if (url.contains("toPage=1")) {
                intent.putExtra("clean_action", 1);
            } else {
                intent.putExtra("clean_action", 0);
            }
        }

        // Every block inside this guard needs the agency path in the URL. The first four checks
        // above apply to any URL.
        if (url.contains("18guanjia.com/agency?")) {

            if (url.contains("CleaningGarbageActivity")) {
                //随机生成垃圾大小（MB）
                long vSize = (long) new Random().nextInt(50) + 180;
                vSize = vSize << 20;
                Class cls = CleaningGarbageActivity.class;
                if (url.contains("clean_content=clean_content_wxClean")) {
                    // From API 30, the WeChat clean request is sent to the Android 11 specific
                    // activity. The garbage size and extras below are attached regardless of which
                    // class was chosen.
                    if (android.os.Build.VERSION.SDK_INT >= 30) {
                        cls = WechatCleanAndroid11Activity.class;
                    }
                }
                intent = new Intent(context, cls);
                intent.putExtra("garbageSize", vSize);
                if (url.contains("clean_content=clean_content_garbageClean")) {
                    intent.putExtra("clean_content", "clean_content_garbageClean");
                    intent.putExtra("clean_action", "scanAndClean");
                    SCEntryReportUtils.reportClick("垃圾清理", "功能推送");
                }
                if (url.contains("clean_content=clean_content_memoryClean")) {
                    intent.putExtra("clean_content", "clean_content_memoryClean");
                    intent.putExtra("clean_action", "startCleanMemory");
                    SCEntryReportUtils.reportClick("手机加速", "功能推送");
                }

                if (url.contains("clean_content=clean_content_wxClean")) {
                    intent.putExtra("clean_content", "clean_content_wxClean");
                    intent.putExtra("clean_action", "notifyWxClean");
                    SCEntryReportUtils.reportClick("微信专清", "功能推送");
                }

                if (url.contains("clean_content=clean_content_qqClean")) {
                    intent.putExtra("clean_content", "clean_content_qqClean");
                    intent.putExtra("clean_action", "notifyQqClean");
                    SCEntryReportUtils.reportClick("QQ专清", "功能推送");
                }
            }
            if (url.contains("FragmentViewPagerMainActivity")) {
                intent = new Intent(context, FragmentViewPagerMainActivity.class);
                // toUse replaces the main-screen intent entirely. If toMsg or toMe also appear,
                // their extras land on the replacement intent.
                if (url.contains("clean_action=toUse")) {
                    intent = new Intent(context, PhoneSlimActivity.class);
                }
                if (url.contains("clean_action=toMsg")) {
                    intent.putExtra("clean_action", Constants.TO_MAIN_MSG);
                }
                if (url.contains("clean_action=toMe")) {
                    intent.putExtra("clean_action", Constants.TO_MAIN_ME);
                }
            }
            if (url.contains("CleanWxClearNewActivity")) {
                Class cls = CleanWxClearNewActivity.class;
                if (android.os.Build.VERSION.SDK_INT >= 30) {
                    cls = WechatCleanAndroid11Activity.class;
                }
                intent = new Intent(context,cls);
                if (android.os.Build.VERSION.SDK_INT >= 30) {
                    intent.putExtra("clean_content", "clean_content_wxClean");
                }
                SCEntryReportUtils.reportClick("微信专清", "功能推送");
            }

            if (url.contains("CleanQqClearActivity")) {
                intent = new Intent(context, CleanQqClearActivity.class);
                SCEntryReportUtils.reportClick("QQ专清", "功能推送");
            }

            if (url.contains("CleanPicCacheActivity")) {
                intent = new Intent(context, CleanPicCacheActivity.class);
                SCEntryReportUtils.reportClick("图片专清", "功能推送");
            }

            if (url.contains("CleanShortVideoActivity")) {
                intent = new Intent(context, CleanShortVideoActivity.class);
                SCEntryReportUtils.reportClick("短视频清理", "功能推送");
            }

            if (url.contains("CleanNotifyCleanActivity")) {
                intent = new Intent(context, CleanNotifyCleanActivity.class);
                SCEntryReportUtils.reportClick("通知栏清理", "功能推送");
            }

            if (url.contains("CleanAppManagerActivity")) {
                intent = new Intent(context, CleanAppManagerActivity.class);
                SCEntryReportUtils.reportClick("软件管理", "功能推送");
            }
            if (url.contains("CleanAntivirusActivity") || url.contains("VirusActivity")) {
                // The permanent-unlock preference and the video-lock check must both be true to
                // divert to the main screen. Otherwise the antivirus activity opens.
                boolean sjsdUnlock = PrefsCleanUtil.getInstance().getBoolean("clean_sjsd_permanent_unlocking")
                        && VideoUnlockManager.getInstance().isVideoLock("anti_virus");
                Class cls = sjsdUnlock ? FragmentViewPagerMainActivity.class : CleanAntivirusActivity.class;
                intent = new Intent(context, cls);
                intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                SCEntryReportUtils.reportClick("手机杀毒", "功能推送");
            }
            if (url.contains("CleanOptimizeActivity")) {

                UmengAnalytics.onEvent("clean_kmyh_functionpush_click");

                boolean kmyhUnlock = PrefsCleanUtil.getInstance().getBoolean("clean_kmyh_permanent_unlocking")
                        && VideoUnlockManager.getInstance().isVideoLock("stuck_optimize");
                if (kmyhUnlock) {
                    intent = new Intent(context, FragmentViewPagerMainActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                } else {
                    // Milliseconds since the last stored optimize click. Below 10 × 60 × 1000 =
                    // 600,000 ms (ten minutes), a no-garbage animation is shown with the stored
                    // memory size instead of running the optimizer again.
                    long optimizeClickTime = System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLastTimeByKey("optimizeClickTime");
                    if (optimizeClickTime < 10 * 60 * 1000) {
                        long randomMemory = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 0L);
                        intent = new Intent(context, CleanNoGarbageAnimActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_optimize");
                        intent.putExtra("clean_content", "clean_content_optimize");
                        intent.putExtra("clean_action", "clean_action_optimize");
                        intent.putExtra("garbageSize", randomMemory);
                    } else {
                        intent = new Intent(context, CleanOptimizeActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_optimize");
                    }
                }
                SCEntryReportUtils.reportClick("卡慢优化", "功能推送");
            }
            if (url.contains("CleanAppStoreActivity")) {
                intent = new Intent(context, CleanAppStoreActivity.class);
            }
            if (url.contains("WifiSpeedAnimActivity") || url.contains("CleaningSnowActivity")) {
                intent = new Intent(context, FragmentViewPagerMainActivity.class);
                // setFlags replaces any earlier flags with CLEAR_TASK alone. NEW_TASK is added
                // back at the end, and Android honours CLEAR_TASK only in combination with
                // NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            if (url.contains("CleanRumourActivity")) {
                intent = new Intent(context, CleanRumourActivity.class);
                intent.putExtra("clean_content", "clean_content_rumour_list");
            }
            if (url.contains("BaiduNovelActivity")) {
                intent = new Intent(context, BaiduNovelActivity.class);
            }
            if (url.contains("ToutiaoNovelActivity")) {
                intent = new Intent(context, FragmentViewPagerMainActivity.class);
                intent.putExtra("clean_action", Constants.TO_MAIN_DISCOVER);
                intent.putExtra("clean_function", "免费小说");
                if (url.contains("key_discover_fragment=recent_novel")) {
                    intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                    intent.putExtra("clean_data", Constants.NOTIFICATION_NOVEL_RECOMMEND);
                } else if (url.contains("key_discover_fragment=falls_novel")) {
                    Logger.exi(Logger.WTTAG, "WebActionUtil-checkAppointmentPage-351-", url);
                } else {
                    intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                    intent.putExtra("clean_data", Constants.NOTIFICATION_NOVEL_HISTORY);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (url.contains("XimalayaActivity")) {
                intent = new Intent(context, XimalayaActivity.class);
            }

            //跳转应用商城详情
            if (url.contains("jumpToMarket")) {
                try {
                    // Stripping the scheme-plus-agency prefix and then the goto/packName head
                    // leaves just the package name. This only works when the URL has exactly that
                    // order of parameters; otherwise the leftover text is passed to the market
                    // helper as is.
                    url = url.replace(AppUtil.getString(R.string.clean_deeplink_scheme) + "://18guanjia.com/agency?", "");
                    url = url.replace("goto=jumpToMarket&packName=", "");
                    Logger.exi(Logger.ZYTAG, "WebActionUtil-checkAppointmentPage-305-", url);
                    if (!TextUtils.isEmpty(url)) {
                        HaopingUtil.getInstance().goToApplicationMarket(context, url);
                    }
                } catch (Exception e) {
                    e.toString();
                    // Failures are absorbed. The toast appears only when the private log switch is
                    // on, and the method still returns true.
                    try {
                        if (Constants.PRIVATE_LOG_CONTROLER) {
                            ToastUitl.showShort("该功能正在开发中，敬请期待！");
                        }
                    } catch (Exception e1) {
                        e1.toString();
                    }

                }
                return true;
            }

            if (url.contains(KuaishouVideoActivity.class.getSimpleName()) || url.contains("kuaishouVideo")) {
                intent = new Intent(context, KuaishouVideoActivity.class);
                SCEntryReportUtils.reportClick("快手视频", "功能推送");
            }
        }
        // No match leaves intent null, so nothing is started and openUrl moves on to the deep-link
        // check.
        if (intent == null || intent.getComponent() == null) {
            return false;
        }
        // Preserves a more specific origin set by a block above. Otherwise the caller's tag is
        // recorded as the origin.
        if (!intent.hasExtra("clean_comefrom")) {
            intent.putExtra("clean_comefrom", browserFromFlag);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Returns true only for a URL with a non-empty scheme before "://" that is not one of the six
     * listed web/file schemes. A missing or leading "://" returns false.
     */
    public boolean checkKnownDeepLink(Context context, String url, String title) {
        try {
            int urlHeaderIndex = url.indexOf("://");
            if (urlHeaderIndex ==
                    -1) {
                return false;
            } else if (urlHeaderIndex == 0) {
                return false;
            }
            String urlHeader = url.substring(0, urlHeaderIndex).toLowerCase();
            if (!("http".equals(urlHeader)
                    || "https".equals(urlHeader)
                    || "ftp".equals(urlHeader)
                    || "dns".equals(urlHeader)
                    || "telnet".equals(urlHeader)
                    || "file".equals(urlHeader))) {
                Logger.exi(Logger.ZYTAG, "WebActionUtil-checkKnownDeepLink-98-- isDeepLink-----urlHeader-----" + urlHeader + "------" + url);
                return true;
            }
        } catch (Exception e) {
            Logger.exi(Logger.ZYTAG, "WebActionUtil-checkKnownDeepLink-140- ", e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Acts only on intents flagged as coming from a notification. It sends a click statistic and
     * removes the notification that produced it.
     */
    public void sendReportData(Context context, Intent intent) {
        if (intent != null) {
            boolean notificationFlag = intent.getBooleanExtra("notification_flag", false);
            if (notificationFlag) {
                String source = intent.getStringExtra("source");
                String classCode = intent.getStringExtra("classCode");
                String title = intent.getStringExtra("title");
                String pkgName = intent.getStringExtra("pkgName");
                String notifyid = intent.getStringExtra("notifyid");
                // Without a package name, the title is sent in the package slot as well, so the
                // statistic still has a non-empty identifier.
                if (TextUtils.isEmpty(pkgName)) {
                    HttpClientController.sendStatistics(null, title, title, classCode, 3, source, 0);
                } else {
                    HttpClientController.sendStatistics(null, title, pkgName, classCode, 3, source, 0);
                }
                if (!TextUtils.isEmpty(notifyid)) {
                    // notifyid must be a decimal integer string. Any other value makes
                    // Integer.valueOf throw, and the exception is not caught here.
                    NotifyPushDataUtil.cancelNotify(context, Integer.valueOf(notifyid));
                }
            }
        }
    }

    /**
     * Decides where to go when leaving a page, using backUrl as a keyword or link. An empty
     * backUrl falls back to fromTag. Keywords and links that match nothing start no activity.
     */
    public void dealBackUrl(Context context, String backUrl, String fromTag) {
        Logger.exi(Logger.ZYTAG, "WebActionUtil-dealBackUrl-238-- ");
        if (!TextUtils.isEmpty(backUrl)) {
            Logger.exi(Logger.ZYTAG, "WebActionUtil-dealBackUrl-240-- ");
            if ("return_hotnews".equals(backUrl)) {
                // On API 17 and above, the main screen opens on the message tab. Older versions
                // just open the main screen with no tab extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Intent intent = new Intent(context, FragmentViewPagerMainActivity.class);
                    intent.putExtra("clean_action", Constants.TO_MAIN_MSG);
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, FragmentViewPagerMainActivity.class));
                }
            } else if ("return_home".equals(backUrl)) {
                Logger.exi(Logger.ZYTAG, "WebActionUtil-dealBackUrl-251-- ");
                context.startActivity(new Intent(context, FragmentViewPagerMainActivity.class));
                // Disables the transition animation, which only works when context is an activity.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            } else if (backUrl.contains("http:") || backUrl.contains("www.") || backUrl.contains(".com") || backUrl.contains(".cn")) {
                Intent intent = new Intent(context, CleanBrowserActivity.class);
                intent.putExtra("webView", backUrl);
                context.startActivity(intent);
            } else if ("return_hotnews_news".equals(backUrl)) {
                Intent intent = new Intent(context, CleanHotNewsActivity.class);
                intent.putExtra("clean_comefrom", "browser");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if ("return_video_news".equals(backUrl)) {
                Intent intent = new Intent(context, CleanVideoCollectActivity.class);
                intent.putExtra("clean_comefrom", "browser");
                intent.putExtra("clean_action", "return_to_home");
                context.startActivity(intent);
            }
        } else {
            // With no back target, only a push-message origin leads somewhere: the main screen's
            // "me" tab. Every other origin does nothing.
            if ("pushmessage".equals(fromTag)) {
                Intent intent = new Intent(context, FragmentViewPagerMainActivity.class);
                intent.putExtra("clean_action", Constants.TO_MAIN_ME);
                context.startActivity(intent);
            }
        }
    }
}
