/*
 * Holds the event-key strings the app sends to Umeng analytics through MobclickAgent, along with
 * thin static wrappers around those calls. Plain events go through onEvent, which logs the key and
 * sends it trimmed. Events with an attribute map go through onEventCount, which logs the map's
 * "count" entry and sends the map unchanged. onResume and onPause pair a page start or end with
 * the session resume or pause, while onPageStart and onPageEnd send only the page mark. The two
 * reportError overloads pass a message or a Throwable straight through, and the class keeps no
 * state beyond its constant strings.
 */
package com.eldatix.clean.analytics;

import android.content.Context;

import com.eldatix.clean.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Every method is static and every field is a static final String, so callers use the class
 * without an instance; an instance would carry nothing.
 */
public class UmengReporter {
    /**
     * A constant's value, not its field name, is the event ID that reaches Umeng. onEvent trims
     * surrounding spaces but keeps case and inner characters, so any edit to a value starts
     * counting under a new key. This key, the showmore key below and cleanUninstallDesktopClick at
     * the end of the class share the clean_uninstall_desktop_ prefix.
     */
    public static final String cleanUninstallDesktopCloseClick = "clean_uninstall_desktop_close_click";
    /**
     * Differs from cleanUninstallDesktopCloseClick only in its last segments, so a close and a
     * show-more on the same screen are counted separately.
     */
    public static final String cleanUninstallDesktopShowmoreClick = "clean_uninstall_desktop_showmore_click";
    /**
     * Sends the page start for cName before the session resume. Pair it with onPause under the
     * same cName, because Umeng matches page start and end marks by that string; a different name
     * leaves the started page open.
     */
    public static void onResume(Context context, String cName) {
        // Page mark first; it takes only the name, not the Context.
        MobclickAgent.onPageStart(cName);
        // Session resume; this call is what needs the Context passed in.
        MobclickAgent.onResume(context);
    }

    /**
     * Mirrors onResume in reverse order: the page end for cName goes out while the session is
     * still active, and only then is the session paused.
     */
    public static void onPause(Context context, String cName) {
        // Must use the same cName given to onResume for this screen, or the page end will not
        // close the page that was started.
        MobclickAgent.onPageEnd(cName);
        // Session pause comes last, after the page has been closed.
        MobclickAgent.onPause(context);
    }
    /**
     * Like several keys in this class, this one is declared with no comment. Its field name is a
     * camel-case form of the value, but only the value string is reported.
     */
    public static final String cleanYmDesktopShow = "clean_ym_desktop_show";
    /**
     * Unlike most keys here, this value and CLEAN_MARKET_CLICK on the next line are uppercase.
     * onEvent does not change case, so the uppercase spelling is what reaches Umeng.
     */
    public static final String cleanJrrdClick = "CLEAN_JRRD_CLICK";
    /**
     * Uppercase like CLEAN_JRRD_CLICK above; a lowercase clean_market_click string would be a
     * separate event ID.
     */
    public static final String cleanMarketClick = "CLEAN_MARKET_CLICK";

    /**
     * A lowercase click key beside the uppercase CLEAN_MARKET_CLICK; the two values differ in case
     * and wording, so their counts are kept apart.
     */
    public static final String cleanMainTopMarketClick = "clean_main_top_market_click";
    /**
     * The two news-ads click keys differ only by the bd segment, so a click reported under one
     * adds nothing to the other.
     */
    public static final String cleanFinishNewsBdAdsClick = "clean_finish_news_bd_ads_click";
    /**
     * Same shape as cleanFinishNewsBdAdsClick without the bd segment.
     */
    public static final String cleanFinishNewsAdsClick = "clean_finish_news_ads_click";

    /**
     * A show-type key that carries no attributes when sent through onEvent; use onEventCount with
     * a map if extra fields are needed.
     */
    public static final String cleanFinishPageShow = "clean_finish_page_show";
    /**
     * This key and umeng_push_show1 end in the digit 1, and this one spells recive exactly as
     * written. Correcting the spelling would report under a new ID.
     */
    public static final String umengPushRecive1 = "umeng_push_recive1";

    /**
     * Show counterpart to umengPushRecive1; both share the umeng_push_ prefix and the trailing 1.
     */
    public static final String umengPushShow1 = "umeng_push_show1";
    /**
     * A plain click key with no comment; it is sent verbatim after trimming.
     */
    public static final String cleanMyGameClick = "clean_my_game_click";
    /**
     * The value keeps the ym and gdt segments exactly as written.
     */
    public static final String cleanYmGdtClick = "clean_ym_gdt_click";

    /**
     * One of the clean_my_ click keys, alongside cleanMyGameClick above.
     */
    public static final String cleanMyLoginClick = "clean_my_login_click";
    /**
     * A show-type key with no comment; it is reported as a plain event.
     */
    public static final String cleanWifiAdsShow = "clean_wifi_ads_show";
    /**
     * Ends in neither _show nor _click, unlike most keys around it; the value is reported exactly
     * as written.
     */
    public static final String floatNonews = "float_nonews";
    /**
     * newspush显示后点击次数
     */
    public static final String clickNewspush = "click_newspush";
    /**
     * newspush显示后友盟上报点击
     */
    public static final String umengClickNewspush = "umengclick_newspush";
    /**
     * The value is spelled actice_exposure, the same as its field name, and that spelling is what
     * gets reported.
     */
    public static final String acticeExposure = "actice_exposure";
    /**
     * Reported under exposure_exit, with no clean_ prefix.
     */
    public static final String exposureExit = "exposure_exit";
    /**
     * floatclick_ keys match floatshow_ keys further down, floatshowMuchtrash and
     * floatshowMemoryacceleration, by the same trailing word. That lets a show count and a click
     * count be lined up per item.
     */
    public static final String floatclickMuchtrash= "floatclick_muchtrash";
    /**
     * Click counterpart of floatshowMemoryacceleration.
     */
    public static final String floatclickMemoryacceleration= "floatclick_memoryacceleration";
    //点击我的点击icon
    public static final String clickMyself= "click_myself";
    //点击清理完成界面信息流点击
    public static final String cilckCleanfinishinformation= "cilck_cleanfinishinformation";
    //点击微信清理入口数
    public static final String clickWechatclean= "click_wechatclean";
    //接收微信信通知推送
    public static final String receiveWechatpush= "receive_wechatpush";
    //悬浮窗点击
    public static final String cFloat= "c_float";
    //百度广告请求成功次数
    public static final String baiduadRequestsuccessNumber= "baiduad_requestsuccess_number";
    //百度广告请求失败次数
    public static final String baiduadRequestfailNumber= "baiduad_requestfail_number";
    //js清理完成页 - featured first 的百度广告曝光
    public static final String newJsfinishFeaturedfirstBaiduad= "new_jsfinish_featuredfirst_baiduad";
    //ql清理完成页 - featured first 的百度广告曝光
    public static final String newQlfinishFeaturedfirstBaiduad= "new_qlfinish_featuredfirst_baiduad";
    //wx清理完成页 - featured first 的百度广告曝光
    public static final String newWxfinishFeaturedfirstBaiduad= "new_wxfinish_featuredfirst_baiduad";
    //进入微信清理的朋友圈缓存点击次数
    public static final String cleanWxcleanCircleoffriendsCacheClick= "clean_wxclean_circleoffriends_cache_click";
    //进入微信清理的头像缓存点击次数
    public static final String cleanWxcleanHeadportraitCacheClick= "clean_wxclean_headportrait_cache_click";
    //进入微信清理的清理大师点击次数
    public static final String cleanWxcleanClearmasterClick= "clean_wxclean_clearmaster_click";
    //进入微信清理的微信小程序点击次数
    public static final String cleanWxcleanSmallprogramClick= "clean_wxclean_smallprogram_click";
    //进入微信清理的加速广告位点击次数
    public static final String cleanWxcleanFinishSjaccelerateClick= "clean_wxclean_finish_sjaccelerate_click";
    //进入微信清理的第一功能集合广告位点击次数
    public static final String cleanWxcleanFinishSecondfunctionsClick= "clean_wxclean_finish_secondfunctions_click";
    //进入微信清理的第二功能集合广告位点击次数
    public static final String cleanWxcleanFinishThirdfunctionsClick= "clean_wxclean_finish_thirdfunctions_click";
    /**
     * Declared without a comment; mobiledesktop is written as a single word in the value.
     */
    public static final String cleanMobiledesktopIconClick= "clean_mobiledesktop_icon_click";
    //新闻首页的视频清理点击次数
    public static final String cleanNewsHomepageVideocleanClick= "clean_news_homepage_videoclean_click";
    //视频清理短视频文件列表删除次数
    public static final String cleanVideocleanShortvideoListDelete= "clean_videoclean_shortvideo_list_delete";
    //首页应用管理点击次数
    public static final String cleanHomepageSoftwaremanagementClick= "clean_homepage_softwaremanagement_click";
    //设置-隐私保护白名单点击次数
    public static final String cleanSetupWhitelistClick= "clean_setup_whitelist_click";
    //新闻中点击设置按钮弹出列表中点击"隐私保护白名单"点击次数
    public static final String cleanNewsSetupWhitelistClick= "clean_news_setup_whitelist_click";
    //微信清理的深度清理点击次数
    public static final String cleanWxcleanDepthcleanClick= "clean_wxclean_depthclean_click";
    //进入微信清理完成页的加速广告位展现
    public static final String cleanWxcleanFinishSjaccelerateShow= "clean_wxclean_finish_sjaccelerate_show";
    //进入微信清理完成页的JS清理广告位展现
    public static final String cleanWxcleanFinishJscleanShow= "clean_wxclean_finish_jsclean_show";
    //进入微信清理完成页的第一功能集合广告位展现
    public static final String cleanWxcleanFinishSecondfunctionsShow= "clean_wxclean_finish_secondfunctions_show";
    //进入微信清理完成页的第二功能集合广告位展现
    public static final String cleanWxcleanFinishThirdfunctionsShow= "clean_wxclean_finish_thirdfunctions_show";
    //内存加速的接收点击
    public static final String cleanNotificationpushMemoryaccelerationReceivedclick= "clean_notificationpush_memoryacceleration_receivedclick";
    //新闻首页点击热点新闻入口次数
    public static final String cleanNewsHomepageHotnewsClick= "clean_news_homepage_hotnews_click";
    //微信清理图片导出按钮点击次数
    public static final String cleanWxcleanPictureexportClick= "clean_wxclean_pictureexport_click";
    //点击微信推送
    public static final String clickWechatpush= "click_wechatpush";
    //悬浮窗显示内存加速
    public static final String floatshowMemoryacceleration= "floatshow_memoryacceleration";
    //悬浮窗显示垃圾文件过多
    public static final String floatshowMuchtrash= "floatshow_muchtrash";
    //接收展示通知通知加速
    public static final String receiveNoticeboardmemoryacceleration= "receive_noticeboardmemoryacceleration";
    //接收展示通知通知垃圾清理
    public static final String receiveNoticeboardtrashclean= "receive_noticeboardtrashclean";
    //通知通知垃圾清理点击
    public static final String clickNoticeboardtrashclean= "click_noticeboardtrashclean";
    //垃圾清理（老）完成页去广告展示
    public static final String ljcleanFinishCommendadshow= "ljclean_finish_commendadshow";
    //垃圾清理（老）完成页新闻展示
    public static final String ljcleanFinishNewsadshow= "ljclean_finish_newsadshow";
    //加速清理完成页去广告展示
    public static final String jscleanFinishCommendadshow= "jsclean_finish_commendadshow";
    //加速清理完成页新闻展示
    public static final String jscleanFinishNewsadshow= "jsclean_finish_newsadshow";
    //深度清理完成页去广告展示
    public static final String wxcleanFinishCommendadshow= "wxclean_finish_commendadshow";
    //深度清理完成页新闻展示
    public static final String wxcleanFinishNewsadshow= "wxclean_finish_newsadshow";
    //首页我的短视频入口点击
    public static final String homepageVideocleanClick= "homepage_videoclean_click";
    //垃圾清理（老）完成页 刷新新闻 点击次数
    public static final String ljcleanFinishNewsrefresh= "ljclean_finish_newsrefresh";
    //加速清理完成页 刷新新闻 点击次数
    public static final String jscleanFinishNewsrefresh= "jsclean_finish_newsrefresh";
    //深度清理完成页 刷新新闻 点击次数
    public static final String wxcleanFinishNewsrefresh= "wxclean_finish_newsrefresh";
    //垃圾清理（老）完成页 新闻 点击次数
    public static final String ljcleanFinishNewsclick= "ljclean_finish_newsclick";
    //加速清理完成页 新闻 点击次数
    public static final String jscleanFinishNewsclick= "jsclean_finish_newsclick";
    //深度清理完成页 新闻 点击次数
    public static final String wxcleanFinishNewsclick= "wxclean_finish_newsclick";
    //新用户垃圾（新）清理扫描点击
    public static final String newuserSyljcleanClick= "newuser_syljclean_click";
    //新用户加速清理扫描点击
    public static final String newuserSyjscleanClick= "newuser_syjsclean_click";
    //新用户深度清理扫描点击
    public static final String newuserSywxcleanClick= "newuser_sywxclean_click";
    //新用户用新垃圾（新）清理点击
    public static final String newuserLjcleanClick= "newuser_ljclean_click";
    //完成页GDT广告展示
    public static final String jscleanFinishGdtadShow= "jsclean_finish_gdtad_show";
    //加速清理连续点击
    public static final String jscleanContinuousClick= "jsclean_continuous_click";
    //百度广告请求次数
    public static final String baiduadRequestNumber= "baiduad_request_number";
    //接收展示通知PUSH
    public static final String cPush= "c_push";
    //深度清理（微信净化）清理完成页的会员尊享首个广告
    public static final String cleanWxcleanFinishNewuserFeaturedfirstClick= "clean_wxclean_finish_newuser_featuredfirst_click";
    /**
     * The send key for the 1-hour bar; its click counterpart follows. The 24-hour pair below has
     * the same shape, with 24hours in place of 1hours, so the two durations are counted under
     * different IDs.
     */
    public static final String cleanNewsLjclean1hoursInformSend= "clean_news_ljclean_1hours_inform_send";
    //点击新闻垃圾清理（新）1小时引导栏
    public static final String cleanNewsLjclean1hoursInformClick= "clean_news_ljclean_1hours_inform_click";
    /**
     * Send key for the 24-hour variant; matches cleanNewsLjclean1hoursInformSend apart from the
     * duration segment.
     */
    public static final String cleanNewsLjclean24hoursInformSend= "clean_news_ljclean_24hours_inform_send";
    //点击新闻垃圾清理（新）24小时引导栏
    public static final String cleanNewsLjclean24hoursInformClick= "clean_news_ljclean_24hours_inform_click";
    //Js清理常驻引导栏发送PUSH
    public static final String cleanJscleanInformSend= "clean_jsclean_inform_send";
    //Js清理常驻引导栏接收PUSH
    public static final String cleanJscleanInformReceive= "clean_jsclean_inform_receive";
    //Js清理常驻引导栏点击PUSH
    public static final String cleanJscleanInformClick= "clean_jsclean_inform_click";
    //深度（微信）清理常驻引导栏发送PUSH
    public static final String cleanWxcleanInformSend= "clean_wxclean_inform_send";
    //垃圾清理完成页featured first 第三方百度广告请求
    public static final String cleanLjcleanFinishFeaturedfirstbdadRequest= "clean_ljclean_finish_featuredfirstbdad_request";
    //垃圾清理完成页featured first 第三方百度广告填充成功
    public static final String cleanLjcleanFinishFeaturedfirstbdadCallbacksucces= "clean_ljclean_finish_featuredfirstbdad_callbacksucces";
    //垃圾清理完成页featured first 第三方百度广告填充失败
    public static final String cleanLjcleanFinishFeaturedfirstbdadCallbackfailure= "clean_ljclean_finish_featuredfirstbdad_callbackfailure";
    //加速清理完成页featured first 第三方百度广告请求
    public static final String cleanJscleanFinishFeaturedfirstbdadRequest= "clean_jsclean_finish_featuredfirstbdad_request";
    //加速清理完成页featured first 第三方百度广告填充成功
    public static final String cleanJscleanFinishFeaturedfirstbdadCallbacksucces= "clean_jsclean_finish_featuredfirstbdad_callbacksucces";
    //加速清理完成页featured first 第三方百度广告填充失败
    public static final String cleanJscleanFinishFeaturedfirstbdadCallbackfailure= "clean_jsclean_finish_featuredfirstbdad_callbackfailure";
    //悬浮窗加速完成页显示首位去广告
    public static final String cleanSuspensionwindowJscleanfinishFirstadShow= "clean_suspensionwindow_jscleanfinish_firstad_show";
    //悬浮窗垃圾完成页显示首位去广告
    public static final String cleanSuspensionwindowLjcleanfinishFirstadShow= "clean_suspensionwindow_ljcleanfinish_firstad_show";
    //通知栏垃圾引导优先展示去广告模块
    public static final String cleanInformLjcleanFirstadShow= "clean_inform_ljclean_firstad_show";
    //通知栏加速引导优先展示去广告模块
    public static final String cleanInformJscleanFirstadShow= "clean_inform_jsclean_firstad_show";
    /**
     * The ljclean and jsclean no-network first-clean keys differ only in that one segment.
     */
    public static final String cleanNewsLjcleanFirstcleanNonet= "clean_news_ljclean_firstclean_nonet";
    /**
     * jsclean counterpart of cleanNewsLjcleanFirstcleanNonet.
     */
    public static final String cleanNewsJscleanFirstcleanNonet= "clean_news_jsclean_firstclean_nonet";
    //深度清理返回一键清理点击次数
    public static final String cleanWxcleanDepthReturnOnekeycleaningClick= "clean_wxclean_depth_return_onekeycleaning_click";
    //深度清理的深度清理删除成功返回一键清理次数
    public static final String cleanWxcleanDepthdeleteReturnOnekeycleaningClick= "clean_wxclean_depthdelete_return_onekeycleaning_click";
    //深度清理的清理完毕返回一键清理弹窗点击次数
    public static final String cleanWxcleanCleanupDeleteReturnOnekeycleaningClick= "clean_wxclean_cleanup_delete_return_onekeycleaning_click";
    //垃圾清理完成页点击关闭
    public static final String cleanLjcleanFinishClose= "clean_ljclean_finish_close";
    //加速清理完成页点击关闭
    public static final String cleanJscleanFinishClose= "clean_jsclean_finish_close";
    //新闻页-点击垃圾清理（老）常驻引导通知栏
    public static final String cleanNewsHomepageNoticeboardcleanClick= "clean_news_homepage_noticeboardclean_click";
    /**
     * Starts a run of noticeboardclean keys without comments; this one differs from
     * cleanNewsHomepageNoticeboardcleanClick above only by the missing news_ segment.
     */
    public static final String cleanHomepageNoticeboardcleanClick= "clean_homepage_noticeboardclean_click";
    /**
     * Part of the clean_noticeboardclean_ family; the unopenedservice and push segments stay in
     * the ID exactly as written.
     */
    public static final String cleanNoticeboardcleanUnopenedservicePushClick= "clean_noticeboardclean_unopenedservice_push_click";
    /**
     * Another noticeboardclean click key, distinguished by the permanentnoticeboard segment.
     */
    public static final String cleanNoticeboardcleanPermanentnoticeboardClick= "clean_noticeboardclean_permanentnoticeboard_click";
    //开机页-点击常驻引导通知栏-点击垃圾清理按钮
    public static final String cleanNoticeboardcleanBootpageCleanupClick= "clean_noticeboardclean_bootpage_cleanup_click";
    //开机页-点击常驻引导通知栏-点击一键清理(新用户)
    public static final String cleanNoticeboardcleanBootpageNewuserCleanupClick= "clean_noticeboardclean_bootpage_newuser_cleanup_click";
    //清理动画Bar首页通知栏显示
    public static final String cleanNoticeboardcleanZerostripHomepageShow= "clean_noticeboardclean_zerostrip_homepage_show";
    //常驻通知栏首页通知栏显示
    public static final String cleanNoticeboardcleanHomepageShow= "clean_noticeboardclean_homepage_show";
    //点击垃圾缓存清理
    public static final String cleanNoticeboardcleanHomepageCleanupClick= "clean_noticeboardclean_homepage_cleanup_click";
    //点击垃圾缓存清理(无网络时)
    public static final String cleanNoticeboardcleanHomepageCleanupnonetClick= "clean_noticeboardclean_homepage_cleanupnonet_click";
    //清理完成页-常驻引导-去广告
    public static final String cleanNoticeboardcleanFinishCommendadshow= "clean_noticeboardclean_finish_commendadshow";
    //清理完成页-常驻引导-去广告(点击)
    public static final String cleanNoticeboardcleanFinishCommendadclick= "clean_noticeboardclean_finish_commendadclick";
    //新用户清理完成页-新闻常驻引导-去广告
    public static final String cleanNoticeboardcleanFinishNewuserCommendadshow= "clean_noticeboardclean_finish_newuser_commendadshow";
    //新用户清理完成页-新闻常驻引导-去广告(点击)
    public static final String cleanNoticeboardcleanFinishNewuserCommendadclick= "clean_noticeboardclean_finish_newuser_commendadclick";
    //清理完成页新闻刷新
    public static final String cleanNoticeboardcleanFinishNewsrefresh= "clean_noticeboardclean_finish_newsrefresh";
    //垃圾清理（老）新用户无网络引导栏
    public static final String cleanLjcleanNonetworkShow= "clean_ljclean_nonetwork_show";
    /**
     * Finish-show key for ljclean. It sits between the nonetwork keys, and the jsclean and wxclean
     * finish-show keys follow in the same pattern.
     */
    public static final String cleanLjcleanFinishShow= "clean_ljclean_finish_show";
    //加速清理新用户无网络引导栏
    public static final String cleanJscleanNonetworkShow= "clean_jsclean_nonetwork_show";
    /**
     * jsclean finish-show key, same shape as cleanLjcleanFinishShow.
     */
    public static final String cleanJscleanFinishShow= "clean_jsclean_finish_show";
    /**
     * Ends in _click, whereas the ljclean and jsclean nonetwork keys above end in _show, so it is
     * not a third member of that show series.
     */
    public static final String cleanWxcleanNonetworkClick= "clean_wxclean_nonetwork_click";
    /**
     * wxclean finish-show key, completing the ljclean, jsclean and wxclean finish-show trio.
     */
    public static final String cleanWxcleanFinishShow= "clean_wxclean_finish_show";
    //清理完成页-静默常驻引导-垃圾清理
    public static final String cleanNoticeboardcleanFinishShow= "clean_noticeboardclean_finish_show";
    //清理完成页的会员尊享首个广告
    public static final String cleanLjcleanFinishFeaturedfirstClick= "clean_ljclean_finish_featuredfirst_click";
    //清理完成页的会员尊享首个广告
    public static final String cleanWxcleanFinishFeaturedfirstClick= "clean_wxclean_finish_featuredfirst_click";
    //清理完成页的会员尊享首个广告(新用户)
    public static final String cleanLjcleanFinishNewuserFeaturedfirstClick= "clean_ljclean_finish_newuser_featuredfirst_click";
    //清理完成页的会员尊享首个广告(新用户)
    public static final String cleanJscleanFinishNewuserFeaturedfirstClick= "clean_jsclean_finish_newuser_featuredfirst_click";
    /**
     * One of the short c_ keys, alongside cFloat, cPush and cSwitchfol; c_wndowinfm is reported
     * exactly as written.
     */
    public static final String cWndowinfm= "c_wndowinfm";
    //wx push弹窗展示
    public static final String cleanPopupSuspensionNoticeWxcleanShow= "clean_popup_suspension_notice_wxclean_show";
    //wx push弹窗点击
    public static final String cleanPopupSuspensionNoticeWxcleanClick= "clean_popup_suspension_notice_wxclean_click";
    /**
     * The v252 keys put a v252_ prefix ahead of the usual clean_ segment, so they never share an
     * ID with unprefixed videoclean keys such as cleanVideocleanShortvideoListDelete.
     */
    public static final String v252CleanVideocleanClearmasterClick= "v252_clean_videoclean_clearmaster_click";
    /**
     * The field names read OB, but the values send 0B1 and 0B2 with a leading digit zero; the
     * value is what reaches Umeng.
     */
    public static final String v252CleanVideocleanOB1Show= "v252_clean_videoclean_0B1_show";
    /**
     * Second of the two show keys; matches the previous one apart from the final digit.
     */
    public static final String v252CleanVideocleanOB2Show= "v252_clean_videoclean_0B2_show";
    /**
     * Video click key in the v252 set.
     */
    public static final String v252CleanVideocleanVideoclick= "v252_clean_videoclean_videoclick";
    /**
     * Download click key in the v252 set; the same prefix keeps it apart from other videoclean
     * IDs.
     */
    public static final String v252CleanVideocleanDownloadclick= "v252_clean_videoclean_downloadclick";
    /**
     * Three homepage ljclean click keys differing only in the last word (can, green, red), so
     * clicks from the three variants are counted separately.
     */
    public static final String cleanHomepageLjcleancanClick= "clean_homepage_ljcleancan_click";
    /**
     * The green variant of the homepage ljclean click.
     */
    public static final String cleanHomepageLjcleangreenClick= "clean_homepage_ljcleangreen_click";
    /**
     * The red variant of the homepage ljclean click.
     */
    public static final String cleanHomepageLjcleanredClick= "clean_homepage_ljcleanred_click";
    //搜索框点击次数
    public static final String cleanV253UsualSearchboxClick= "clean_v253_usual_searchbox_click";
    //查看文件详情点击次数
    public static final String cleanV253FileClick= "clean_v253_file_click";
    //全部文件点击
    public static final String cleanV253UsualAllfileClick= "clean_v253_usual_allfile_click";
    //跳过开屏广告点击
    public static final String cleanOpenscreenAdSkipClick= "clean_openscreen_ad_skip_click";
    /**
     * The v254 keys carry a v254_ prefix; glide2 and glide3 differ only in the final digit.
     */
    public static final String v254CleanFinishNewsGlide2= "v254_clean_finish_news_glide2";
    /**
     * Companion of v254CleanFinishNewsGlide2.
     */
    public static final String v254CleanFinishNewsGlide3= "v254_clean_finish_news_glide3";
    /**
     * A close-click key declared without a comment.
     */
    public static final String cleanHomepageMoveadCloseClick= "clean_homepage_movead_close_click";
    /**
     * First of the wx list-delete keys; the following ones share the clean_wx_ prefix and the
     * listDelete ending.
     */
    public static final String cleanWxCircleoffriendslistDelete= "clean_wx_circleoffriendslist_delete";
    //微信清理头像缓存搜索文件列表删除
    public static final String cleanWxHeadportraitlistDelete= "clean_wx_headportraitlist_delete";
    //微信清理小程序搜索列表删除
    public static final String cleanWxSmallprogramlistDelete= "clean_wx_smallprogramlist_delete";
    //微信清理表情搜索文件列表删除
    public static final String cleanWxExpressionlistDelete= "clean_wx_expressionlist_delete";
    //微信清理深度清理的视频搜索文件列表删除
    public static final String cleanWxDepthcleanVideolistDelete= "clean_wx_depthclean_videolist_delete";
    //微信清理深度清理的图片搜索文件列表删除
    public static final String cleanWxDepthcleanPicturelistDelete= "clean_wx_depthclean_picturelist_delete";
    //微信清理深度清理的语音搜索文件列表删除
    public static final String cleanWxDepthcleanVoicelistDelete= "clean_wx_depthclean_voicelist_delete";
    //微信清理深度清理的表情搜索文件列表删除
    public static final String cleanWxDepthcleanExpressionlistDelete= "clean_wx_depthclean_expressionlist_delete";
    //微信清理深度清理的文件夹搜索文件列表删除
    public static final String cleanWxDepthcleanFileslistDelete= "clean_wx_depthclean_fileslist_delete";
    //新用户静默通知栏展现
    public static final String cleanNewuserNoticeCleanShow= "clean_newuser_notice_clean_show";
    //新用户静默通知栏点击
    public static final String cleanNewuserNoticeCleanClick= "clean_newuser_notice_clean_click";
    //静默通知栏微信垃圾引导展现
    public static final String cleanNoticeWxcleanShow= "clean_notice_wxclean_show";
    //静默通知栏微信垃圾引导点击
    public static final String cleanNoticeWxcleanClick= "clean_notice_wxclean_click";
    /**
     * This key and the next differ in their float or notice segment, so a return to the homepage
     * is counted by how it was reached.
     */
    public static final String cleanFloatclickReturnHomepage= "clean_floatclick_return_homepage";
    /**
     * Notice-route counterpart of cleanFloatclickReturnHomepage.
     */
    public static final String cleanNoticeclickReturnHomepage= "clean_noticeclick_return_homepage";
    /**
     * Send and show keys for the wxclean popup are separate IDs, so the gap between sent and shown
     * can be read from the two counts.
     */
    public static final String cleanPopupWxcleanSend= "clean_popup_wxclean_send";
    /**
     * Show counterpart of cleanPopupWxcleanSend.
     */
    public static final String cleanPopupWxcleanShow= "clean_popup_wxclean_show";
    /**
     * Send and click keys for closing the lj bubble; the js bubble pair below follows the same
     * send/click shape.
     */
    public static final String cleanSetupCloseLjbubbleSend= "clean_setup_close_ljbubble_send";
    /**
     * Click counterpart of cleanSetupCloseLjbubbleSend.
     */
    public static final String cleanSetupCloseLjbubbleClick= "clean_setup_close_ljbubble_click";
    //快捷设置-关闭加速气泡发送
    public static final String cleanSetupCloseJsbubbleSend= "clean_setup_close_jsbubble_send";
    //快捷设置-关闭加速气泡点击
    public static final String cleanSetupCloseJsbubbleClick= "clean_setup_close_jsbubble_click";
    //用户点击其他推广url
    public static final String cleanNewsDetailToOtherUrl= "clean_news_detail_to_other_url";
    //微信清理空满界面显示次数
    public static final String cleanWxcleanZeroljFinishShow= "clean_wxclean_zerolj_finish_show";
    //微信清理无网络界面显示次数
    public static final String cleanWxcleanNonetworkShow= "clean_wxclean_nonetwork_show";
    //微信清理无网络界面展示深度清理入口点击次数
    public static final String cleanWxcleanNonetworkShowDepthcleanClick= "clean_wxclean_nonetwork_show_depthclean_click";
    //通知栏无网络时界面展现次数
    public static final String cleanNoticeboardcleanNonetworkShow= "clean_noticeboardclean_nonetwork_show";
    //静默通知栏垃圾满显展示次数
    public static final String cleanNoticeboardcleanZeroljFinishShow= "clean_noticeboardclean_zerolj_finish_show";
    //静默通知栏无网络时展示视频清理入口点击次数
    public static final String cleanNoticeboardcleanNonetworkShowVideocleanClick= "clean_noticeboardclean_nonetwork_show_videoclean_click";
    /**
     * wxclean zero-show key; the qqclean set further down uses the same zero_show and finish_show
     * endings.
     */
    public static final String cleanWxcleanZeroShow= "clean_wxclean_zero_show";
    /**
     * The trailing word clickback is part of the reported ID, as in the noticeboardclean
     * zerocartoon key below.
     */
    public static final String cleanWxcleanZerocartoonClickback= "clean_wxclean_zerocartoon_clickback";
    //通知栏垃圾满时动画点击次数
    public static final String cleanNoticeboardcleanZerocartoonClickback= "clean_noticeboardclean_zerocartoon_clickback";
    //初次安装无网络情况下的首页的引导展示
    public static final String cleanFirstinstallationNonetworkShow= "clean_firstinstallation_nonetwork_show";
    //点击卸载残留怎么办进入系统界面次数
    public static final String cleanUninstallEnterthe_systempage= "clean_uninstall_enterthe_systempage";
    //立即开启引导弹窗展现次数
    public static final String cleanPopupSuspensionWxcleanShow= "clean_popup_suspension_wxclean_show";
    //立即开启引导弹窗点击次数
    public static final String cleanPopupSuspensionWxcleanClick= "clean_popup_suspension_wxclean_click";
    //开启悬浮窗
    public static final String cSwitchfol= "c_switchfol";
    /**
     * An apps-uninstall click key, not to be confused with the clean_usual_app_click key that
     * follows.
     */
    public static final String cleanUsualAppsuninstallClick= "clean_usual_appsuninstall_click";
    //首页应用管理点击次数
    public static final String cleanUsualAppClick= "clean_usual_app_click";
    //QQ垃圾文件点击次数
    public static final String cleanQqfileClick= "clean_qqfile_click";
    //微信清理垃圾文件点击次数
    public static final String cleanWechatfileClick= "clean_wechatfile_click";
    /**
     * The value spells shortviedo exactly as written; the later clean-click key uses the same
     * spelling.
     */
    public static final String cleanSuspensionwindowShortviedoClick= "clean_suspensionwindow_shortviedo_click";
    //短视频收起关闭气泡点击
    public static final String cleanSetupCloseSvbubbleClick= "clean_setup_close_svbubble_click";
    /**
     * A suspensionwindow finish-show key for the sv clean, sent as written.
     */
    public static final String cleanSuspensionwindowSvcleanfinishShow= "clean_suspensionwindow_svcleanfinish_show";
    /**
     * Extends cleanSuspensionwindowShortviedoClick with a clean_ segment, so the two click events
     * are counted apart.
     */
    public static final String cleanSuspensionwindowShortviedoCleanClick= "clean_suspensionwindow_shortviedo_clean_click";
    //加速完成的右下角气泡翻转展示
    public static final String cleanJsfinishSuspensionwindowPointShow= "clean_jsfinish_suspensionwindow_point_show";
    //加速完成的右下角气泡翻转点击
    public static final String cleanJsfinishSuspensionwindowPointClick= "clean_jsfinish_suspensionwindow_point_click";
    /**
     * A suspensionwindow click key declared without a comment; the onlyonthedesktop variant
     * further down has a different ID.
     */
    public static final String cleanSuspensionwindowOpenFunctionClick= "clean_suspensionwindow_open_function_click";
    //百度条纹请求
    public static final String cleanBaiduadRequestStrip= "clean_baiduad_request_strip";
    //百度条纹填充成功
    public static final String cleanBaiduadShowStrip= "clean_baiduad_show_strip";
    //百度条纹点击
    public static final String cleanBaiduadClickStrip= "clean_baiduad_click_strip";
    //发出 GDT 广告请求总数
    public static final String cleanGdtadRequestNumber= "clean_gdtad_request_number";
    //GDT 广告填充失败数
    public static final String cleanGdtadRequestfailNumber= "clean_gdtad_requestfail_number";
    //GDT 广告填充成功数
    public static final String cleanGdtadRequestsuccessNumber= "clean_gdtad_requestsuccess_number";
    //GDT 广告请求
    public static final String cleanGdtadRequestStrip= "clean_gdtad_request_strip";
    //GDT 广告展示
    public static final String cleanGdtadShowStrip= "clean_gdtad_show_strip";
    //GDT 广告点击
    public static final String cleanGdtadClickStrip= "clean_gdtad_click_strip";
    /**
     * These three featuredfirstbdad keys form a request, show, click series ending in _strip; the
     * callback keys elsewhere in the class report fill results under separate IDs.
     */
    public static final String cleanLjcleanFeaturedfirstbdadRequestStrip= "clean_ljclean_featuredfirstbdad_request_strip";
    /**
     * Show step of the ljclean featuredfirstbdad strip series.
     */
    public static final String cleanLjcleanFeaturedfirstbdadShowStrip= "clean_ljclean_featuredfirstbdad_show_strip";
    /**
     * Click step of the ljclean featuredfirstbdad strip series.
     */
    public static final String cleanLjcleanFeaturedfirstbdadClickStrip= "clean_ljclean_featuredfirstbdad_click_strip";

    /**
     * Failure, success and request keys for the ljclean featuredfirstgdtad slot; the value spells
     * callbacksucces exactly as written.
     */
    public static final String cleanLjcleanFeaturedfirstgdtadCallbackfailure= "clean_ljclean_featuredfirstgdtad_callbackfailure";
    /**
     * Success counterpart; reported under the same callbacksucces spelling used across the class.
     */
    public static final String cleanLjcleanFeaturedfirstgdtadCallbacksucces= "clean_ljclean_featuredfirstgdtad_callbacksucces";
    /**
     * Request key for the ljclean featuredfirstgdtad slot.
     */
    public static final String cleanLjcleanFeaturedfirstgdtadRequest= "clean_ljclean_featuredfirstgdtad_request";
    //图片缓存爆点击跳转图片清理页
    public static final String cleanPictureCachingClick= "clean_picture_caching_click";
    //常用的默认文件点击次数
    public static final String cleanUsualRecentlyfileClick= "clean_usual_recentlyfile_click";
    //常用搜索框粘贴点击次数
    public static final String cleanUsualSearchboxPaste= "clean_usual_searchbox_paste";
    //文件管理的搜索框删除按钮点击次数
    public static final String cleanUsualSearchboxDelete= "clean_usual_searchbox_delete";
    //文件管理的搜索组件粘贴按钮点击次数
    public static final String cleanUsualAllfilePaste= "clean_usual_allfile_paste";
    //文件管理的最近文件删除次数
    public static final String cleanUsualRecentlyfileDelete= "clean_usual_recentlyfile_delete";
    //文件管理的最近文件粘贴次数
    public static final String cleanUsualRecentlyfilePaste= "clean_usual_recentlyfile_paste";
    //文件管理的文件分类中的文件点击后弹出弹框中的粘贴点击次数
    public static final String cleanUsualFilePaste= "clean_usual_file_paste";
    //QQ清理首页点击次数
    public static final String cleanQqcleanClick= "clean_qqclean_click";
    //新用户首页点击QQ清理按钮
    public static final String cleanNewuserSyqqcleanClick= "clean_newuser_syqqclean_click";
    //点击一键清理按钮
    public static final String cleanQqcleanClearmasterClick= "clean_qqclean_clearmaster_click";
    //新用户点击一键清理(点击成功时上报)
    public static final String cleanNewuserQqcleanClearmasterClick= "clean_newuser_qqclean_clearmaster_click";
    //进入QQ清理的深度清理点击次数
    public static final String cleanQqcleanDepthcleanClick= "clean_qqclean_depthclean_click";
    //进入QQ清理空满界面显示次数
    public static final String cleanQqcleanZeroljFinishShow= "clean_qqclean_zerolj_finish_show";
    /**
     * qqclean zero-show key, with the same ending as cleanWxcleanZeroShow.
     */
    public static final String cleanQqcleanZeroShow= "clean_qqclean_zero_show";
    /**
     * qqclean finish-show key.
     */
    public static final String cleanQqcleanFinishShow= "clean_qqclean_finish_show";
    /**
     * Written as qqfinish in one word, unlike the ljclean_finish_ and jsclean_finish_
     * commendadshow keys.
     */
    public static final String cleanQqfinishCommendadshow= "clean_qqfinish_commendadshow";
    //QQ清理完成页featured first 百度广告展示
    public static final String cleanNewQqfinishFeaturedfirstBaiduad= "clean_new_qqfinish_featuredfirst_baiduad";
    //未成功卸载（存在系统内）点击按钮
    public static final String cleanNameuninstallDesktopClick= "clean_nameuninstall_desktop_click";
    //未成功卸载（存在系统内）显示更多按钮
    public static final String cleanNameuninstallDesktopShowmoreClick= "clean_nameuninstall_desktop_showmore_click";
    //未成功卸载（不存在系统内）点击按钮
    public static final String cleanNonameuninstallDesktopClick= "clean_nonameuninstall_desktop_click";
    //未成功卸载（不存在系统内）显示更多按钮
    public static final String cleanNonameuninstallDesktopShowmoreClick= "clean_nonameuninstall_desktop_showmore_click";
    //卸载残留删除次数
    public static final String cleanUnloadresidueDelete= "clean_unloadresidue_delete";
    /**
     * qqclean nonetwork key ending in _click, as the wxclean one does.
     */
    public static final String cleanQqcleanNonetworkClick= "clean_qqclean_nonetwork_click";
    //QQ清理QQ用户未切换用户点击
    public static final String cleanQqcleanNoswitchClick= "clean_qqclean_noswitch_click";
    //点击常用音乐次数
    public static final String cleanUsualMusicClick= "clean_usual_music_click";
    //垃圾缓存停止清理
    public static final String cStopscan= "c_stopscan";
    //垃圾清理（新）新闻百度广告请求
    public static final String cleanLjcleanNewsbdadRequest= "clean_ljclean_newsbdad_request";
    //垃圾清理（新）新闻百度广告请求(条纹)
    public static final String cleanLjcleanNewsbdadRequestStrip= "clean_ljclean_newsbdad_request_strip";
    //垃圾清理（新）新闻百度广告展示成功(条纹)
    public static final String cleanLjcleanNewsbdadShowStrip= "clean_ljclean_newsbdad_show_strip";
    //垃圾清理（新）新闻百度广告点击(条纹)
    public static final String cleanLjcleanNewsbdadClickStrip= "clean_ljclean_newsbdad_click_strip";
    //垃圾清理（新）新闻GDT广告请求失败
    public static final String cleanLjcleanNewsgdtadCallbackfailure= "clean_ljclean_newsgdtad_callbackfailure";
    //垃圾清理（新）新闻GDT广告请求成功
    public static final String cleanLjcleanNewsgdtadCallbacksucces= "clean_ljclean_newsgdtad_callbacksucces";
    //垃圾清理（新）新闻GDT广告请求
    public static final String cleanLjcleanNewsgdtadRequest= "clean_ljclean_newsgdtad_request";
    //垃圾清理（新）新闻GDT广告请求(条纹)
    public static final String cleanLjcleanNewsgdtadRequestStrip= "clean_ljclean_newsgdtad_request_strip";
    //垃圾清理（新）新闻GDT广告展示(条纹)
    public static final String cleanLjcleanNewsgdtadShowStrip= "clean_ljclean_newsgdtad_show_strip";
    //垃圾清理（新）新闻GDT广告点击(条纹)
    public static final String cleanLjcleanNewsgdtadClickStrip= "clean_ljclean_newsgdtad_click_strip";
    //加速清理新闻百度广告请求失败
    public static final String cleanJscleanNewsbdadCallbackfailure= "clean_jsclean_newsbdad_callbackfailure";
    //加速清理新闻百度广告请求成功
    public static final String cleanJscleanNewsbdadCallbacksucces= "clean_jsclean_newsbdad_callbacksucces";
    //加速清理新闻百度广告请求
    public static final String cleanJscleanNewsbdadRequest= "clean_jsclean_newsbdad_request";
    //加速清理新闻百度广告请求(条纹)
    public static final String cleanJscleanNewsbdadRequestStrip= "clean_jsclean_newsbdad_request_strip";
    //加速清理新闻百度广告吐出(条纹)
    public static final String cleanJscleanNewsbdadShowStrip= "clean_jsclean_newsbdad_show_strip";
    //加速清理新闻百度广告点击(条纹)
    public static final String cleanJscleanNewsbdadClickStrip= "clean_jsclean_newsbdad_click_strip";
    //深度清理新闻百度广告请求失败
    public static final String cleanWxcleanNewsbdadCallbackfailureUpper= "CLEAN_WXCLEAN_NEWSBDAD_CALLBACKFAILURE";
    //深度清理新闻百度广告请求成功
    public static final String cleanWxcleanNewsbdadCallbacksucces= "clean_wxclean_newsbdad_callbacksucces";
    //深度清理新闻百度广告请求
    public static final String cleanWxcleanNewsbdadRequest= "clean_wxclean_newsbdad_request";
    //深度清理新闻百度广告请求(条纹)
    public static final String cleanWxcleanNewsbdadRequestStrip= "clean_wxclean_newsbdad_request_strip";
    //深度清理新闻百度广告展示(条纹)
    public static final String cleanWxcleanNewsbdadShowStrip= "clean_wxclean_newsbdad_show_strip";
    //深度清理新闻百度广告点击(条纹)
    public static final String cleanWxcleanNewstbdadClickStrip= "clean_wxclean_newstbdad_click_strip";
    //新闻备选广告展现（gdt）
    public static final String cleanNewsgdtadBeixuanShow= "clean_newsgdtad_beixuan_show";
    //应用管理快捷方式点击过的手机
    public static final String cleanRdShortcutClick= "clean_rd_shortcut_click";
    //悬浮窗二级关闭——>关闭当前悬浮窗
    public static final String cleanSuspensionwindowSecondaryCloseClick= "clean_suspensionwindow_secondary_close_click";
    //悬浮窗一级页面-只在桌面显示的功能点击
    public static final String cleanOnlyonthedesktopOpenFunctionClick= "clean_onlyonthedesktop_open_function_click";
    /**
     * Strip request, show and click keys for the ljclean featuredfirstgdtad slot, matching the
     * bdad strip series declared earlier.
     */
    public static final String cleanLjcleanFeaturedfirstgdtadRequestStrip= "clean_ljclean_featuredfirstgdtad_request_strip";
    /**
     * Show step of the ljclean featuredfirstgdtad strip series.
     */
    public static final String cleanLjcleanFeaturedfirstgdtadShowStrip= "clean_ljclean_featuredfirstgdtad_show_strip";
    /**
     * Click step of the ljclean featuredfirstgdtad strip series.
     */
    public static final String cleanLjcleanFeaturedfirstgdtadClickStrip= "clean_ljclean_featuredfirstgdtad_click_strip";
    /**
     * Request step of the jsclean featuredfirstbdad strip series; the click step follows after its
     * comment.
     */
    public static final String cleanJscleanFeaturedfirstbdadRequestStrip= "clean_jsclean_featuredfirstbdad_request_strip";
    /**
     * Show step of the jsclean featuredfirstbdad strip series.
     */
    public static final String cleanJscleanFeaturedfirstbdadShowStrip= "clean_jsclean_featuredfirstbdad_show_strip";
    //加速清理完成页featured first 第三方bd广告点击数
    public static final String cleanJscleanFeaturedfirstbdadClickStrip= "clean_jsclean_featuredfirstbdad_click_strip";
    //加速清理完成页featured first 第三方gdt广告请求失败
    public static final String cleanJscleanFeaturedfirstgdtadCallbackfailure= "clean_jsclean_featuredfirstgdtad_callbackfailure";

    //加速清理完成页featured first 第三方gdt广告请求成功
    public static final String cleanJscleanFeaturedfirstgdtadCallbacksucces= "clean_jsclean_featuredfirstgdtad_callbacksucces";
    //加速清理完成页featured first 第三方gdt广告请求
    public static final String cleanJscleanFeaturedfirstgdtadRequest= "clean_jsclean_featuredfirstgdtad_request";
    /**
     * Strip request, show and click keys for the jsclean featuredfirstgdtad slot.
     */
    public static final String cleanJscleanFeaturedfirstgdtadRequestStrip= "clean_jsclean_featuredfirstgdtad_request_strip";
    /**
     * Show step of the jsclean featuredfirstgdtad strip series.
     */
    public static final String cleanJscleanFeaturedfirstgdtadShowStrip= "clean_jsclean_featuredfirstgdtad_show_strip";
    /**
     * Click step of the jsclean featuredfirstgdtad strip series.
     */
    public static final String cleanJscleanFeaturedfirstgdtadClickStrip= "clean_jsclean_featuredfirstgdtad_click_strip";
    //微信清理完成页featured first 第三方百度广告填充失败
    public static final String cleanWxcleanFeaturedfirstbdadCallbackfailure= "clean_wxclean_featuredfirstbdad_callbackfailure";
    //微信清理完成页featured first 第三方百度广告填充成功
    public static final String cleanWxcleanFeaturedfirstbdadCallbacksucces= "clean_wxclean_featuredfirstbdad_callbacksucces";
    //微信清理完成页featured first 第三方百度广告请求
    public static final String cleanWxcleanFeaturedfirstbdadRequest= "clean_wxclean_featuredfirstbdad_request";
    //微信清理完成页featured first 第三方百度广告请求
    public static final String cleanWxcleanFeaturedfirstbdadRequestStrip= "clean_wxclean_featuredfirstbdad_request_strip";
    //微信清理完成页featured first 第三方百度广告吐出
    public static final String cleanWxcleanFeaturedfirstbdadShowStrip= "clean_wxclean_featuredfirstbdad_show_strip";
    /**
     * Click step of the wxclean featuredfirstbdad strip series, following its request and show
     * keys.
     */
    public static final String cleanWxcleanFeaturedfirstbdadClickStrip= "clean_wxclean_featuredfirstbdad_click_strip";
    //微信清理完成页featured first 第三方gdt广告填充失败
    public static final String cleanWxcleanFeaturedfirstgdtadCallbackfailure= "clean_wxclean_featuredfirstgdtad_callbackfailure";
    //微信清理完成页featured first 第三方gdt广告填充成功
    public static final String cleanWxcleanFeaturedfirstgdtadCallbacksucces= "clean_wxclean_featuredfirstgdtad_callbacksucces";
    //微信清理完成页featured first 第三方gdt广告请求
    public static final String cleanWxcleanFeaturedfirstgdtadRequest= "clean_wxclean_featuredfirstgdtad_request";
    //微信清理完成页featured first 第三方gdt广告请求
    public static final String cleanWxcleanFeaturedfirstgdtadRequestStrip= "clean_wxclean_featuredfirstgdtad_request_strip";
    //微信清理完成页featured first 第三方gdt广告吐出
    public static final String cleanWxcleanFeaturedfirstgdtadShowStrip= "clean_wxclean_featuredfirstgdtad_show_strip";
    /**
     * Click step of the wxclean featuredfirstgdtad strip series.
     */
    public static final String cleanWxcleanFeaturedfirstgdtadClickStrip= "clean_wxclean_featuredfirstgdtad_click_strip";
    //垃圾（新）清理新闻百度广告填充失败
    public static final String cleanLjcleanNewsbdadCallbackfailure= "clean_ljclean_newsbdad_callbackfailure";

    //垃圾（新）清理新闻百度广告填充成功
    public static final String cleanLjcleanNewsbdadCallbacksucces= "clean_ljclean_newsbdad_callbacksucces";
    /**
     * Short c_ key sent as c_clean.
     */
    public static final String cClean= "c_clean";
    /**
     * The fitmodel keys come in pairs per target (wx, hotnews): a firstpopwindow_add key and a
     * success_clickicon key.
     */
    public static final String cleanWxFitmodelFirstpopwindowAdd= "clean_wx_fitmodel_firstpopwindow_add";
    /**
     * Success-click key for the wx fitmodel pair.
     */
    public static final String cleanWxFitmodelSuccessClickicon= "clean_wx_fitmodel_success_clickicon";
    /**
     * hotnews counterpart of cleanWxFitmodelFirstpopwindowAdd.
     */
    public static final String cleanHotnewsFitmodelFirstpopwindowAdd= "clean_hotnews_fitmodel_firstpopwindow_add";
    /**
     * hotnews counterpart of cleanWxFitmodelSuccessClickicon.
     */
    public static final String cleanHotnewsFitmodelSuccessClickicon= "clean_hotnews_fitmodel_success_clickicon";
    //卸载残留条目点击次数
    public static final String cleanUsualUninstallClick= "clean_usual_uninstall_click";
    //无残留条目直接点击卸载残留工具条
    public static final String cleanUsualUninstallZeroClick= "clean_usual_uninstall_zero_click";
    //卸载残留删除次数
    public static final String cleanUsualUninstallDelete= "clean_usual_uninstall_delete";
    //点击"大文件"点击次数
    public static final String cleanUsualBigfileClick= "clean_usual_bigfile_click";
    //点击清理空间按钮点击次数
    public static final String cleanUsualBigfileCleanClick= "clean_usual_bigfile_clean_click";
    //大文件删除次数
    public static final String cleanUsualBigfileDelete= "clean_usual_bigfile_delete";
    //点击"相似图片"点击次数
    public static final String cleanPictureSimilarClick= "clean_picture_similar_click";
    //进入相似图片之后弹框点击"删除"点击次数
    public static final String cleanPictureSimilarSecondaryDelete= "clean_picture_similar_secondary_delete";
    /**
     * A pictureexport click key under picture_caching; a separate ID from
     * cleanWxcleanPictureexportClick.
     */
    public static final String cleanPictureCachingPictureexportClick= "clean_picture_caching_pictureexport_click";
    /**
     * A usual show key declared without a comment.
     */
    public static final String cleanUsualTakeupmoreShow= "clean_usual_takeupmore_show";
    //热门快速消耗APP展示
    public static final String cleanUsualFastgrowthShow= "clean_usual_fastgrowth_show";
    //点击搜索框的深度清理入口
    public static final String cleanSearchboxDepthClick= "clean_searchbox_depth_click";
    /**
     * qqfinish newsadshow key, written in the same one-word qqfinish style as
     * cleanQqfinishCommendadshow.
     */
    public static final String cleanQqfinishNewsadshow= "clean_qqfinish_newsadshow";
    /**
     * The picture click keys differ only in the segment after clean_picture_ (clearmaster,
     * photoalbum, screenshot, oldtimes).
     */
    public static final String cleanPictureClearmasterClick= "clean_picture_clearmaster_click";
    /**
     * photoalbum variant of the picture click keys.
     */
    public static final String cleanPicturePhotoalbumClick= "clean_picture_photoalbum_click";
    /**
     * screenshot variant; its secondary-delete key follows a few constants below.
     */
    public static final String cleanPictureScreenshotClick= "clean_picture_screenshot_click";
    /**
     * oldtimes variant; its secondary-delete key follows below.
     */
    public static final String cleanPictureOldtimesClick= "clean_picture_oldtimes_click";
    //建立缓存文件/缓存二级清理次数
    public static final String cleanPictureCachingSecondaryDelete= "clean_picture_caching_secondary_delete";
    //工具截屏/截屏二级清理次数
    public static final String cleanPictureScreenshotSecondaryDelete= "clean_picture_screenshot_secondary_delete";
    //怀旧照片/怀旧照片二级清理次数
    public static final String cleanPictureOldtimesSecondaryDelete= "clean_picture_oldtimes_secondary_delete";
    /**
     * The 8shortcut keys come in sets per target: first-popup add, second-popup add and success
     * click; the digit 8 is part of the ID.
     */
    public static final String cleanWx8shortcutFirstpopwindowAdd= "clean_wx_8shortcut_firstpopwindow_add";
    /**
     * Second-popup add key for wx.
     */
    public static final String cleanWx8shortcutSecondpopwindowAdd= "clean_wx_8shortcut_secondpopwindow_add";
    /**
     * Success click key for the wx 8shortcut.
     */
    public static final String cleanWx8shortcutSuccessClickicon= "clean_wx_8shortcut_success_clickicon";
    /**
     * A defaultshortcut success click is declared for wx only; there is no hotnews counterpart
     * here.
     */
    public static final String cleanWxDefaultshortcutSuccessClickicon= "clean_wx_defaultshortcut_success_clickicon";
    /**
     * hotnews counterpart of the wx 8shortcut first-popup add key.
     */
    public static final String cleanHotnews8shortcutFirstpopwindowAdd= "clean_hotnews_8shortcut_firstpopwindow_add";
    /**
     * hotnews counterpart of the wx 8shortcut second-popup add key.
     */
    public static final String cleanHotnews8shortcutSecondpopwindowAdd= "clean_hotnews_8shortcut_secondpopwindow_add";
    /**
     * hotnews counterpart of the wx 8shortcut success click key.
     */
    public static final String cleanHotnews8shortcutSuccessClickicon= "clean_hotnews_8shortcut_success_clickicon";
    /**
     * The notwx and notqq sets run in parallel: an entry click, a onekeycleaning click and a
     * deepcleaning cleanupsuccess key.
     */
    public static final String cleanNotwxClickwxclean= "clean_notwx_clickwxclean";
    /**
     * notwx onekeycleaning click key.
     */
    public static final String cleanNotwxWxcleanOnekeycleaningClick= "clean_notwx_wxclean_onekeycleaning_click";
    /**
     * notwx deepcleaning cleanupsuccess key.
     */
    public static final String cleanNotwxWxcleanDeepcleaningCleanupsuccess= "clean_notwx_wxclean_deepcleaning_cleanupsuccess";
    /**
     * notqq counterpart of cleanNotwxClickwxclean.
     */
    public static final String cleanNotqqClickqqclean= "clean_notqq_clickqqclean";
    /**
     * notqq counterpart of the onekeycleaning click key.
     */
    public static final String cleanNotqqQqcleanOnekeycleaningClick= "clean_notqq_qqclean_onekeycleaning_click";
    /**
     * notqq counterpart of the deepcleaning cleanupsuccess key.
     */
    public static final String cleanNotqqQqcleanDeepcleaningCleanupsuccess= "clean_notqq_qqclean_deepcleaning_cleanupsuccess";
    /**
     * Uppercase value, so it is reported as CLEAN_SUSPENSIONWINDOW_CLICK and kept apart from the
     * lowercase clean_suspensionwindow_ keys around it.
     */
    public static final String cleanSuspensionwindowClickUpper= "CLEAN_SUSPENSIONWINDOW_CLICK";
    /**
     * A lowercase suspensionwindow click key for qqclean.
     */
    public static final String cleanSuspensionwindowQqcleanClick= "clean_suspensionwindow_qqclean_click";
    /**
     * Close-bubble click for qq; the lj and js versions are declared earlier in the class.
     */
    public static final String cleanSetupCloseQqbubbleClick= "clean_setup_close_qqbubble_click";
    /**
     * Clearmaster click from the suspensionwindow.
     */
    public static final String cleanSuspensionwindowClearmasterClick= "clean_suspensionwindow_clearmaster_click";
    /**
     * qqclean finish-show from the suspensionwindow.
     */
    public static final String cleanSuspensionwindowQqcleanfinishShow= "clean_suspensionwindow_qqcleanfinish_show";
    /**
     * Popup click key declared without a comment.
     */
    public static final String cleanPopupSuspensionQqcleanClick= "clean_popup_suspension_qqclean_click";
    /**
     * Short c_ key sent as c_garbage.
     */
    public static final String cGarbage = "c_garbage";
    // 速度
    public static final String cSpeed = "c_speed";
    // APP清理
    public static final String cApppage = "c_apppage";
    /**
     * Short c_ key sent as c_hotpage.
     */
    public static final String cHotpage = "c_hotpage";
    /**
     * Short c_ key sent as c_cleanclick.
     */
    public static final String cCleanclick = "c_cleanclick";
    /**
     * s_ keys are sent as written.
     */
    public static final String sClear = "s_clear";
    /**
     * Ends in the digits 01, which are part of the ID.
     */
    public static final String sWords01 = "s_words01";
    /**
     * Sent as s_more.
     */
    public static final String sMore = "s_more";
    // 暂无营养新闻
    public static final String sNodataall = "s_nodataall";
    /**
     * Written in mixed case with a trailing digit 0; onEvent keeps that case, so the ID reaches
     * Umeng as Click_Hot0.
     */
    public static final String clickHot0 = "Click_Hot0";
    /**
     * Short c_ key sent as c_video.
     */
    public static final String cVideo = "c_video";
    // 卸载残留
    public static final String appClean = "app_clean";
    // 重复照片
    public static final String usuallDicm = "usuall_dicm";
    // 软件开机自启动
    public static final String openClean = "open_clean";
    /**
     * Sent as r_scan with no comment.
     */
    public static final String rScan = "r_scan";
    // 吸哈广告入口点击量
    public static final String cXiha = "c_xiha";
    // 本地新闻广告位展示
    public static final String adsShowfistpage = "ads_showfistpage";
    // 本地新闻的插屏广告位展示
    public static final String adsInsertshow = "ads_insertshow";
    /**
     * Back-click key with the newinfo_ prefix.
     */
    public static final String newinfoTopBackClick = "newinfo_top_back_click";
    /**
     * Completes the clean_uninstall_desktop_ set started by the two constants at the top of the
     * class.
     */
    public static final String cleanUninstallDesktopClick = "clean_uninstall_desktop_click";


    /**
     * Reports a plain event under the key eventId. Callers pass one of the constants above. A null eventId is
     * not allowed: the log line would print "null", but eventId.trim() then throws a
     * NullPointerException before anything reaches Umeng.
     */
    public static void onEvent(Context context, String eventId) {
        // Logs before sending and uses the untrimmed key, so stray leading or trailing spaces show
        // up in the log even though they are stripped from what is reported.
        Logger.i(Logger.TAG, "umeng", "UMengAgent---onEvent --友盟上报-- " + eventId);
        // trim() strips only the ends: " clean_qqclean_click " is sent as clean_qqclean_click,
        // while a space inside a key stays in it.
        MobclickAgent.onEvent(context, eventId.trim());
    }

    /**
     * Sends enevtName with the map as event attributes. Unlike onEvent, the key is not trimmed
     * here, so a constant with stray spaces would report differently through the two methods. For
     * example, the map {"count":"5"} logs "--count--5" and sends that entry.
     */
    public static void onEventCount(Context context, String enevtName, Map<String, String> map) {
        // map must be non-null, because map.get runs here before anything is reported. A map
        // without a "count" entry is still sent, and the log just shows null.
        Logger.i(Logger.TAG, "umCount", "UMengAgent---onEventCount --友盟上报--key-- " + enevtName + "--count--" + map.get("count"));
        // The whole map is passed through, so every entry, not just count, goes to Umeng as an
        // attribute.
        MobclickAgent.onEvent(context, enevtName, map);
    }

    /**
     * Passes the error text straight to Umeng with no local log line, unlike the event wrappers.
     */
    public static void reportError(Context context, String error) {
        // The message is forwarded unchanged; nothing is trimmed or prefixed.
        MobclickAgent.reportError(context, error);
    }


    /**
     * Throwable overload; choosing it over the String form hands the exception object itself to
     * the library instead of turning it into text here.
     */
    public static void reportError(Context context, Throwable e) {
        // Forwarded unchanged, with no local logging.
        MobclickAgent.reportError(context, e);
    }

    /**
     * Sends just the page-start mark, with no session resume and no log. A page started here needs
     * onPageEnd with the same activityName to be closed.
     */
    public static void onPageStart(String activityName) {
        // The name alone identifies the page, so it must match the one later passed to onPageEnd.
        MobclickAgent.onPageStart(activityName);
    }

    /**
     * Counterpart of onPageStart; it neither pauses the session nor logs.
     */
    public static void onPageEnd(String activityName) {
        // Closes the page opened under the same activityName.
        MobclickAgent.onPageEnd(activityName);
    }
}
