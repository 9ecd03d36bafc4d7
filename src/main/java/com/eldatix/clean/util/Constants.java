/*
 * Collects the app's shared keys, message codes, time intervals, flags and server addresses as
 * static fields, so other classes use one name instead of repeating a literal. Many string values
 * are lookup keys, as CLEAN_SD_URI is for the preference that FileUtils.forceDelete reads.
 * Endpoint URLs are built by appending a path to one of the base-address constants. Fields that
 * are static final with constant initializers are compile-time constants that Java copies into
 * every class using them, so changing one takes effect only after those classes are rebuilt. The
 * non-final fields and CONFIGSOFTXML are instead read at run time.
 */
package com.eldatix.clean.util;

import android.os.Environment;

/**
 * Has only static members and no instance state, so callers refer to fields through the class
 * name; the implicit public constructor still allows instances, but they carry nothing.
 */
public class Constants {
    /**
     * These two flags are not final, unlike most fields here, so any code can flip them at run
     * time; both start as false.
     */
    public static boolean IS_LOG_CONTROLER = false;
    public static boolean PRIVATE_LOG_CONTROLER = false;
    public static final String APP_TOKEN = "YOUR_APP_TOKEN";

    /**
     * Not a compile-time constant: it is computed once when the class is initialized, by
     * concatenating the external storage directory's path with a relative folder, so later changes
     * to that directory are not picked up. It ends with a slash so a file name can be appended
     * directly.
     */
    public static final String CONFIGSOFTXML = Environment.getExternalStorageDirectory() + "/system/zxly/icon/";
    /**
     * A public, non-final array with six entries: both the reference and the individual elements
     * can be replaced by any code at run time, and every reader sees the change.
     */
    public static String[] CLEAN_WHITE_LIST = new String[]{"com.eldatix.desktop", "zxly_soft_apk", "900market", "zxly_cleantool", "Zentetix", "cleanTools"};
    /**
     * 消息类型
     */
    public static final int MESSAGE_SUCCSUCE = 0;
    /**
     * The message codes use 0 to 5 and 13 to 16 with a gap between, plus one far-off value below;
     * a new code must pick an unused value, because two names sharing a number could not be told
     * apart by anything that switches on the int.
     */
    public static final int MESSAGE_FAILE = 1;
    public static final int MESSAGE_NODATA = 2;
    public static final int MESSAGE_SEARCH = 3;
    public static final int MESSAGE_APPSORT = 4;
    public static final int MESSAGE_CLOUD = 5;
    public static final int MESSAGE_FLOARSERVICE_UPDATE_UNGUARDNUM = 13;
    public static final int MESSAGE_FLOATSERVICE_FLOAT_STATUS = 14;
    public static final int MESSAGE_FLOATSERVICE_SHOW_DIALOG = 15;
    public static final int MESSAGE_FLOATSERVICE_DISMISS_DIALOG = 16;
    /**
     * Kept far from the small message codes, so it cannot collide with them even if that range
     * grows.
     */
    public static final int NOTIFY_PUSHDATA_CLICK_TO_BOUTIQUE = 38184;

    //redirect && download
    public static final int MD5_FAIL_RELOAD_COUNT = 1;

    /**
     * The existing comment gives the unit as seconds, so millisecond-based APIs need a conversion:
     * 60 s × 1000 = 60000 ms.
     */
    public static final int TIME_TO_CHECK_GARBAGE = 60;   //表示多长时间开始检查手机中的垃圾, 单位是s

    // http响应状态
    public static final int STATAS_OK = 200;

    // 广告管理
    public static String CLEAN_AD = "http://api.cleanhost.example/appmarket/GetAdvertList?";

    /**
     * 广告相关
     */

    // key
    public static String CLEAN_SPLASH_AD_SWITCH = "clean_splashad_switch";
    /**
     * Unlike CLEAN_SPLASH_AD_SWITCH just above, this key is final and is inlined into the classes
     * that use it.
     */
    public static final String SPLASH_OPEN_AD_SWITCH = "splash_open_ad_switch";


    // http
    public static final String GET_AD = "http://api.cleanhost.example/appmarket/GetBootPage?";


    public static final String IS_SHOW_BDCPD = "is_show_bdcpd";

    /**
     * 悬浮
     */
    public static final String FLOATSERVICE_URL = "http://api.cleanhost.example/FloatingInformation/GetFloatingInformation?";//获取悬浮新闻
    public static final String FLOATSERVICE_INTENT_EXTRA = "floatservice_intent_extra";//startService时候传过字符串
    public static final String FLOATSERVICE_SHOWDIALOGTIME = "showdialogtime";//服务上次展示时间
    public static final String FLOATSERVICE_FLOATVIEW_Y = "floatservice_floatview_y";//悬浮窗y坐标
    public static final String FLOATSERVICE_FLOATVIEW_ISRIGHT = "floatservice_floatview_isright";//悬浮窗是否在右侧
    /**
     * 上次退出时间，单位ms
     */
    public static String EXIT_TIME = "exit_time";


    /**
     * Non-final key: a reassignment at run time changes the key used by every later lookup, which
     * would no longer find data stored under the old value.
     */
    public static String LAST_CLEAN = "last_clean";

    public static String CACHE_SCANGARBAGE_LIST = "cache_scangabage_list";//缓存扫描到的垃圾列表
    public static String BACK_TO_NO_SCAN = "back_to_no_scan";
    /**
     * Together with TO_MAIN_ME, TO_MAIN_DISCOVER, TO_MAIN_CLEAN and TO_MAIN_USE, this forms a
     * family of camelCase values, unlike the snake_case keys elsewhere; each value must stay
     * distinct from the others in that family.
     */
    public static String TO_MAIN_MSG = "toMsg";
    /**
     * Ends with a slash, so every path joined to it below starts without one. For example,
     * MAIN_TAB_URL is this base followed directly by Nav/NavList.
     */
    public static final String HOST_URL = "http://api.cleanhost.example/";
    /**
     * A separate key from SPLASH_GET_SWITCH_LIMIT_TIME_CURRENT and SPLASH_GET_SWITCH_LIMIT_TIME2
     * further down; the three have distinct values, so each stores its own entry.
     */
    public static String SPLASH_GET_SWITCH_LIMIT_TIME = "splash_get_switch_limit_time";


    public static String UMENG_FLAG = "umeng_flag";
    public static String FLOAT_FLAG = "float_flag";
    public static final String NOTIFICATION_FLAG = "notification_flag";

    /**
     * 广告缓存
     */
    public static String AD_CACHE = "ad_cache";
    public static String FROM_SPLASH = "from_splash";
    public static String CLEAN_FINISH_AMOUNT = "clean_finish_amount";

    /**
     * 服务器地址
     */
    public static final String STAT_TEST = "http://datacenter.cleanhost.example/";
    /**
     * Each of these base addresses, like HOST_URL, ends with a slash so that derived constants
     * such as DAY_REPORT and CLEAN_UPDATE can append a path directly.
     */
    public static final String WEB_HTTP_BIZ = "http://appkeeper.cleanhost.example/";
    public static final String ACTIVE_TEST = "http://active.cleanhost.example/";
    public static final String NEW_PUSH = "http://push.cleanhost.example/";
    public static final String UPDATE_URL = "http://update.cleanhost.example/";


    /**
     * 退出应用
     */
    public static final String EXIT_APP = "exit_app";
    public static final String EXIT_TYPE_KEY = "exit_type_key";
    public static String DELETE_REFRESH = "delete_refresh";

    /**
     * 必备应用
     */
    public static final String STATISTICS_URL = "http://stat.cleanhost.example/Stat/WapStatistics";//统计 分发地址
    /**
     * Because HOST_URL is a final constant, this concatenation is resolved at compile time and the
     * joined string is copied into every class that uses it.
     */
    public static final String MAIN_TAB_URL = HOST_URL + "Nav/NavList";//主页导航url
    /**
     * Built on UPDATE_URL rather than HOST_URL, so it follows a different base address when either
     * one changes.
     */
    public static final String CLEAN_UPDATE = UPDATE_URL + "Report/GetVerUp";
    public static final String BOUTIQUE_URL = HOST_URL + "AppKeeper/GetClassApkList"; // 获取必备精品
    public static final String RECOMMOND_URL = HOST_URL + "AppKeeper/GetClassApkList"; // 获取猜你喜欢
    public static final String GET_PUSH_DATA_SWITCH = "get_push_data_switch";
    /**
     * Built on WEB_HTTP_BIZ, not HOST_URL.
     */
    public static final String NORMAL_SWITCH_ALL = WEB_HTTP_BIZ + "AppKeeper/GetCommonSwitchList"; //批量开关接口
    /**
     * The push host is spelled out here rather than derived from NEW_PUSH, so changing NEW_PUSH
     * does not change this address.
     */
    public static final String SERVER_PUSH = "http://push.cleanhost.example/Report/GetPushApp"; // 服务推送上报

    public static final String NOTIFY_PUSHDATA_LAST_ID = "notify_last_id";
    public static final String PREFS_CONNETTING_PUSHDATA = "clean_pushdata_time";
    public static final String PUSH_GET_ACTION_DAY = "push_get_action_day";
    public static final String TIME_TO_GET_PUSH_MESSAGE = "time_to_get_push_msg";
    public static final String IS_TIME_TO_SHOW_DIALOG = "is_time_to_show_dialog";
    public static final String IS_TIME_TO_CHECKUPDATE = "is_time_to_checkupdate";
    public static final String SHOW_NOTIFYCATION_TIME = "show_notifycation_time";
    public static final String PUSH_NEWS_REPORT_URL = HOST_URL + "News/PutNewsReport"; // 新闻上报
    public static final String NEWS_LIST_CACHE = "news_list_cache";
    public static final String PLACE_ID_XIHAYIKE = "6C84B603F86F4213427BCC9141D818E";
    public static final String PLACE_ID_CLEAN_FINISH = "433ED6D3941CBEDAB79A9A3F64D2B550";
    public static final String PLACE_ID_HOTNEWS = "35E6BD6A8EBF8DD33498145C0A89D2C";
    public static final String DESK_SWITCH = "http://desktop.cleanhost.example/";      //桌面地址 获取开关
    /**
     * Ends with "?", so callers append the query parameters directly with no extra separator; the
     * same holds for AD_NET_URL, AGG_AD_SWITCH, AGG_AD_SHOW_PLACE_SWITCH and DAY_REPORT.
     */
    public static final String CLEAN_NEWS_MSG_URL = HOST_URL + "CleanMaster/GetNewsBySearchAndCate?";
    public static final String CLEAN_SIMPLECYT = "225E8C70688FD76EC5C01A392302320A";
    /**
     * 第三方浏览器入口
     */
    public static final String BROWSER_RESARCH_URL = "browser_resarch_url";
    /**
     * Derived from HOST_URL like the other navigation endpoints.
     */
    public static final String BROWSER_GET_RESARCH_URL = HOST_URL + "nav/GetSearchEngines";
    public static final String URL_FROM_NETWORK = "url_from_network";
    public static final String HAS_BIG_VERSION = "has_big_version";
    /**
     * The identifier contains a full-width underscore character, not an ASCII one, so every
     * reference must use that exact character to compile.
     */
    public static final String UPGRADE＿LISTJSON = "upgrade_json";
    /**
     * 第三方浏览器 显示主界面红点问题
     */
    public static final String CLEAN_THIRD_RED_BUTTON = "clean_third_red_button"; //第三方浏览器 有更新
    public static final String CLEAN_THIRD_RED_BUTTON_GONE = "clean_third_red_button_gone"; //第三方浏览器 红点 gone
    public static final String USER_AGREEMENT = "user_agreement";
    public static final String CLEAN_DB_VERSION = "isdbversion";
    public static final String CLEAN_MAIN_TOP_MARKET_ICON = "9388B8938F89302E980CAC7ECBC7629";
    /**
     * 1000 × 60 × 60 × 12 = 43,200,000 ms, which is 12 hours; the product is computed in int
     * arithmetic and fits well below the int limit before it is widened to long.
     */
    public static final long CLEAN_AD_TIME_RE_SHOE = 1000 * 60 * 60 * 12;
    /**
     * 有自签名的sdk 使用的id
     */
    public static final String BAIDU_SHOW_CLEANUP_APPS_PLACE = "cleanUp_apps";
    public static final String BAIDU_SHOW_CLEANUP_INFORMATION_PLACE = "cleanUp_information";
    /**
     * 开关接口
     */
    public static final String AGG_AD_SWITCH = DESK_SWITCH + "AdsSwitch/GetSwitch?";

    public static final String BAIDU_APPID_FROM_NET = "baidu_appid_from_net";
    public static final String BAIDU_SSP = "baidu_ssp";
    /**
     * Key strings like these two must not change, or values saved under the old spelling can no
     * longer be read.
     */
    public static final String GDT_APPID_FROM_NET = "gdt_appid_from_net";

    // 红点
    public static final String CLEAN_MAIN_MARKET_ICON_SWITCH = "clean_main_marketicon_switch";

    /**
     * Holds a count used for the red-dot hint, per the existing comment; it is a key, not the
     * count itself.
     */
    public static final String CLEAN_MAINACTIVITY_OPEN = "clean_mainactivity_open";    //主页打开次数  红点提示使用

    public static final String CLEAN_MARKETACTIVITY_SWITCH = "clean_marketactivity_switch";//后台接口获取 红点开关
    public static final String CLEAN_MARKETACTIVITY_ONCE = "clean_marketactivity_once";

    // 广告展示的优先级
    public static final String AGG_AD_SHOW_PLACE_SWITCH = DESK_SWITCH + "BaseConfig/GetBaseConfigValue?";
    public static final String AD_MAIN_TOP_NET_SWITCH = "ad_main_top_net_switch"; // 主页上面广告优先级   奇 facebook    偶 百度
    public static final String AD_MAIN_BUTTOM_NET_SWITCH = "ad_main_buttom_net_switch";//主页下面框广告计数 奇 facebook    偶 百度
    public static final String AD_MEMORY_NET_SWITCH = "ad_memory_net_switch";//内存加速界面广告计数 facebook
    /**
     * Ends with "?" so that parameters can be appended straight after it.
     */
    public static final String AD_NET_URL = HOST_URL + "CleanMaster/GetLinkPathList?";
    /**
     * Not final, so it is read at run time rather than inlined.
     */
    public static String CLEAN_XFK_SWITCH = "clean_xfk_switch"; // 消费者权益开关

    public static final String CLEAN_MEMORY_AD_TIME = "clean_memory_ad_time";
    public static final String CLEAN_UNINSTALL_AD_TIME = "clean_uninstall_ad_time";
    //app动态监听
    public static final String APK_DETAIL = "apk_detail";
    /**
     * The finish-screen keys share the clean_finish prefix, but each value is unique, so entries
     * stored under one do not overwrite another.
     */
    public static final String CLEAN_FINISH_APP_GROUPNAME = "clean_finish_list";
    public static final String CLEAN_FINISH_NEWS_GROUPNAME = "clean_finish_news";
    public static final String HOT_KEY = "hot_key";
    public static final String CLEAN_FINISH_RANK = "clean_finish_rank";
    public static final String CLEAN_FINISH_RANK_CACHE = "clean_finish_rank_cache";
    /**
     * Non-final key like several others here, so it is resolved when read, not copied at compile
     * time.
     */
    public static String NOTIFY_GARB_TIME = "notify_garb_time";
    /** 微信开放平台 appid (与 CleanAgencyActivity 中的占位相同, 发布时替换). */
    public static String wxAppId = "YOUR_WECHAT_APP_ID";
    //检测升级上报
    public static final String DAY_REPORT = ACTIVE_TEST + "Report/ActiveStat?";
    /**
     * Key only; the cleaned state itself is stored elsewhere under this name.
     */
    public static final String MEMORY_IS_CLEANED = "memory_is_cleaned";
    //悬浮窗
    public static final String FLOAT_NEWS_CACHE = "float_news_cache";
    public static final String CLEAN_FLOAT_BIG_PIC = "clean_float_big_pic";
    public static final String FLOAT_SETTING = "float_setting";
    /**
     * FLOAT_NEWS_HTTP_ID and FLOAT_NEWS_HTTP_TIME are a matching pair of keys for the same
     * floating-news request.
     */
    public static final String FLOAT_NEWS_HTTP_ID = "float_news_http_id";
    public static final String FLOAT_NEWS_HTTP_TIME = "float_news_http_time";
    public static final String CLEAN_DAY_REPORT = "clean_day_report";    //    日报告标识

    /**
     * Built on STAT_TEST, so it moves with that base address.
     */
    public static final String CLEAN_LIST_REPORT = STAT_TEST + "Collect/putCleanLog";    //清理结果上报

    // 关闭广告位时长
    public static final String CLEAN_MAIN_AD1 = "clean_home01";
    /**
     * Each of the two main ad slots has a parallel set of values: a slot name here and on the line
     * above, then a _TIME key and a _CACHE key; adding a slot means adding all three.
     */
    public static final String CLEAN_MAIN_AD2 = "clean_home02";
    public static final String CLEAN_MAIN_AD1_TIME = "clean_main_ad1_time";
    public static final String CLEAN_MAIN_AD2_TIME = "clean_main_ad2_time";
    public static final String CLEAN_MAIN_AD1_CACHE = "clean_main_ad1_cache";
    public static final String CLEAN_MAIN_AD2_CACHE = "clean_main_ad2_cache";
    public static final String CLEAN_FLOAT_SMALL_PIC = "clean_float_small_pic";   //小图标

    public static final String NEW_GET_HOTKEYS = HOST_URL + "AppKeeper/GetClassApkList";  //第一个tap
    public static final String GET_HOTKEYS = HOST_URL + "AppKeeper/GetTopHitSearchList"; //第二个tap
    /**
     * Like the neighbouring endpoints, this is a HOST_URL path and a compile-time constant.
     */
    public static final String GET_FILEPATH_DB = HOST_URL + "CleanMaster/GetCleanPathFile";
    public static final String GET_APPS_BY_KEY = HOST_URL + "Package/SearchApkList";
    public static final String GET_UPGRADEAPP = HOST_URL + "AppMarket/GetApkUpgradeList";
    public static final String REPORT_GARBAGE_CLEAN_RESULT = "report_garbage_clean_result";
    public static final String REPORT_GARBAGE_SCAN_RESULT = "report_garbage_scan_result";
    /**
     * From here down to the webview switch, the keys are non-final and can be reassigned at run
     * time.
     */
    public static String CLEAN_UPDATE_DB_TIME = "clean_update_db_time";
    public static String XIHAYIKE_REPORT_SHOW = "xihayike_report_show";
    public static String HOTNEWS_REPORT_SHOW = "hotnews_report_show";
    public static String XIHAYIKE_REPORT_CLICK = "xihayike_report_click";
    public static String HOTNEWS_REPORT_CLICK = "hotnews_report_click";
    public static String CLEAN_MAIN_APPMARKET_SWITCH = "clean_main_appmarket_switch";
    public static String CLEAN_MARKET_DESKTOP_ICON_SWITCH = "clean_market_desktop_icon_switch";
    public static String CLEAN_MARKET_DESKTOP_ICON_SWITCH_ONE = "clean_market_desktop_icon_switch_one";
    public static String CLEAN_HOT_NEWS_DESKTOP_ICON_SWITCH = "clean_hot_news_desktop_icon_switch";
    public static String CLEAN_HOT_NEWS_ICON_SWITCH_ONE = "clean_hot_news_icon_switch_one";
    public static String CLEAN_FINISHDONE_NEWS_SWITCH = "clean_finishdone_news_switch";
    public static String CLEAN_WEBVIEW_NEWS_SWITCH = "clean_webview_news_switch";
    public static final String CLEAN_MAIN_FUN = "clean_main_fun";
    /**
     * Four related keys share one base name and differ only by suffix; each must stay unique.
     */
    public static final String NEW_FINISH_TAB_TITILE = "finish_tab_title";
    public static final String NEW_FINISH_TAB_TITILE_CATEGORY = "finish_tab_title_category";
    public static final String NEW_FINISH_TAB_TITILE_TYPE = "finish_tab_title_type";
    public static final String NEW_FINISH_TAB_TITILE_KEY = "finish_tab_title_key";

    /**
     * Endpoint derived from HOST_URL.
     */
    public static final String NEW_FEEDBACK_URL = HOST_URL + "Feedback/SaveFeedBack";
    //app卸载
    public static final String CLEAN_MAIN_APP_UNINSTALL = "clean_main_app_uninstall";

    /**
     * 大文件磁盘总数
     */
    public static final String BIG_FILE_TOTAL_SIZE = "big_file_total_size";
    public static final String CLEAN_MEMORY_AD = "mobilespeed";
    public static final String CLEAN_MEMORY_AD_CACHE = "mobilespeed";
    public static final String NOTIFY_DOWNLOAD_CACHE = "notify_download_cache";
    public static final String NOTIFY_DOWNSUCCESS = "notify_downsuccess";
    /**
     * The key's spelling, nromal, is part of the stored name and must be kept as written.
     */
    public static final String CLEAN_NROMAL_USED_TOP_SWITCH = "clean_nromal_used_top_switch";

    public static final String CLEAN_BROWSER_BTN1 = "10946EFD2E1675F17BAF4AB7CF5FFDAF";
    public static final String CLEAN_BROWSER_BTN2 = "9B45DFBBEA3141B8C9FB6D99DB3980";
    public static final String CLEAN_BROWSER_BTN3 = "F9FB7AB1BDD5AC7A641D5E7D6CAE47";
    public static final String CLEAN_BROWSER_TOP_RESARCH_SWITCH = "clean_marketactivity_switch";


    public static final String AD_TIME = "ad_time";
    /**
     * Stores a time interval value, according to its comment; it is a key, not the interval
     * itself.
     */
    public static final String AD_DAILY_CLEAR_SHOW_TIME = "ad_daily_clear_show_time";  //推出清理界面展示时，消除缓存速度页面广告的时间间隔
    /**
     * FileUtils.forceDelete reads the string saved under this key and parses it as a Uri; when it
     * is empty, the SD-card fallback there is skipped.
     */
    public static final String CLEAN_SD_URI = "clean_sd_uri";

    // ---- 开关与缓存的键 (与服务端开关名一致的小写名)
    public static final String CLEAN_DISCOVER_TAB_PDD_SWITCH = "clean_discover_tab_pdd_switch";
    /**
     * From here to the end, the strings are keys and the booleans are fixed flags.
     */
    public static final String CLEAN_DISCOVER_TAB_MFYP_SWITCH = "clean_discover_tab_mfyp_switch";
    public static final String CLEAN_ANIMATION_NOAD_SHOW_NONET = "clean_animation_noad_show_nonet";
    public static final String CLEAN_MULTI_ENTRANCE = "clean_multi_entrance";
    /**
     * A constant boolean: Java treats branches on it as decided at compile time in the classes
     * that read it, so changing it takes effect only after those classes are rebuilt. The same
     * applies to the other static final booleans below.
     */
    public static final boolean CLEAN_MFXS_STYLE_TOUTIAO = false;
    public static final String CLEAN_FREEAUDIO_FIRST_SWITCH = "clean_freeaudio_first_switch";
    public static final String TO_MAIN_ME = "toMe";
    public static final String TO_MAIN_DISCOVER = "toDiscover";
    public static final String CLEAN_TOOL_BOX_DIALOG = "clean_tool_box_dialog";
    public static final String EXIT_TIME_DONE = "exit_time_done";
    /**
     * Constant false flag paired with the CLEAN_NET_SWITCH_KSVIDEO key on the next line; the
     * flag's value does not change the key.
     */
    public static final boolean CLEAN_NET_SWITCH_KSVIDEO_STATE = false;
    public static final String CLEAN_NET_SWITCH_KSVIDEO = "clean_net_switch_ksvideo";
    public static final String CLEAN_MFXS_BAIDU_SHOW = "clean_mfxs_baidu_show";
    public static final String CLEAN_COOLING_LAST_TIME = "clean_cooling_last_time";
    /**
     * Constant flag paired with the CLEAN_BAIDUSDK_STORIESTAB key that follows.
     */
    public static final boolean CLEAN_BAIDUSDK_STORIESTAB_STATE = false;
    public static final String CLEAN_BAIDUSDK_STORIESTAB = "clean_baidusdk_storiestab";
    public static final String BROWSER_AD_CACHE = "browser_ad_cache";
    public static final String TO_MAIN_CLEAN = "toClean";
    public static final String NOTIFICATION_NOVEL_RECOMMEND = "notification_novel_recommend";
    public static final String NOTIFICATION_NOVEL_HISTORY = "notification_novel_history";
    public static final String MOVE_AD = "move_ad";
    public static final String CLEAN_SHORTVIDEO_FINISH_NONET = "clean_shortvideo_finish_nonet";
    public static final String CLEAN_MY_ACCOUNT_GAMEKEY = "clean_my_account_gamekey";
    /**
     * Constant true, unlike the other style flag CLEAN_MFXS_STYLE_TOUTIAO, which is false.
     */
    public static final boolean CLEAN_MFXS_STYLE_BAIDU = true;
    public static final String CLEAN_DISCOVER_TAB_SWITCH = "clean_discover_tab_switch";
    public static final String CLEAN_DISCOVER_TAB_MFXS_SWITCH = "clean_discover_tab_mfxs_switch";
    /** 降温结果的有效期: 5 分钟内再进入直接显示上次的结果. */
    public static final long CLEAN_COOLING_TIME_MAXIMUM = 5 * 60 * 1000L;
    /**
     * These cooling keys, together with CLEAN_COOLING_LAST_TIME, hold stored values that
     * CLEAN_COOLING_TIME_MAXIMUM (5 × 60 × 1000 = 300000 ms) is measured against.
     */
    public static final String CLEAN_COOLING_COOLING_TEMPERATURE = "clean_cooling_cooling_temperature";
    public static final String BROWSER_SPLASH_AD_SWITCH = "browser_splash_ad_switch";
    public static final String TO_MAIN_USE = "toUse";
    public static final String SPLASH_GET_SWITCH_LIMIT_TIME_CURRENT = "splash_get_switch_limit_time_current";
    public static final String SPLASH_GET_SWITCH_LIMIT_TIME2 = "splash_get_switch_limit_time2";
    /**
     * Constant true flag; because it is a compile-time constant, any branch testing it is fixed in
     * the classes that read it.
     */
    public static final boolean IS_FORMAL = true;
    public static final String CLEAN_RESULT_REMINDING_SWITCH = "clean_result_reminding_switch";
    public static final String CLEAN_HORIZONTAL_VIDEO_AUTO_PLAY = "clean_horizontal_video_auto_play";
    public static final String CLEAN_DESKTOP_POPUP_SWITCH = "clean_desktop_popup_switch";
    /**
     * Distinct from CLEAN_COOLING_COOLING_TEMPERATURE above only by the word broadcast, so the two
     * store separate values.
     */
    public static final String CLEAN_COOLING_COOLING_BROADCAST_TEMPERATURE = "clean_cooling_cooling_broadcast_temperature";
    public static final String CLEAN_COOLING_COMPLETED_SWITCH = "clean_cooling_completed_switch";
    public static final String CLEAN_ACCOUNT_REDDOT_LIMIT_TIME = "clean_account_reddot_limit_time";
}
