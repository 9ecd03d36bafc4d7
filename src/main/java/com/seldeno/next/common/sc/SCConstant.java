/*
 * Holds shared constants with no logic: snake_case key strings (several identical to SCAgent's
 * property names), Chinese-language label strings, and boolean and numeric defaults. Fields marked
 * final are fixed. The rest can be reassigned at runtime by any code, and readers see the latest
 * value.
 */
package com.seldeno.next.common.sc;

public class SCConstant {
    /**
     * Named true/false values; every *_NO and boolean *_DEFAULT field in this class is false, and
     * every *_YES and *_NEED field is true.
     */
    public static final boolean IS_UNDER_NETWORK_YES = true;
    public static final boolean IS_GARBAGE_YES = true;
    public static final boolean IS_UNDER_NETWORK_NO = false;
    public static final boolean IS_GARBAGE_NO = false;
    /**
     * IS_GARBAGE and is_garbage hold the same key string, as do PAGE_TITLE and page_title, so
     * either name yields equal strings.
     */
    public static final String IS_GARBAGE = "is_garbage";

    /**
     * Literal label texts; editing one changes the exact string any reader of the field receives.
     */
    public static final String SLIM_TYPE_SIMILAR_PICTURE = "相似图片";
    public static final String SLIM_TYPE_ALBUM = "相册";
    public static final String SLIM_TYPE_VIDEO = "视频";
    public static final String SLIM_TYPE_MUSIC = "音乐";
    public static final String SLIM_TYPE_DOCUMENT = "文档";
    public static final String SLIM_TYPE_INS_PACKAGE = "安装包";
    public static final String SLIM_TYPE_WECHAT = "微信";
    public static final String SLIM_TYPE_TENCENT = "QQ";
    public static final String SLIM_TYPE_SLIM_EVERYDAY = "每日瘦身";

    public static final String DELETE_FILE_RESULT_SUCCESS = "成功";

    public static final String ENTRY_POSITION_HOTSPOT_TAB = "热点tab";
    public static final String ENTRY_POSITION_TODAY_HOTSPOT = "今日热点";
    public static final String ENTRY_POSITION_RUMOR_SHREDDER = "谣言粉碎机";
    public static final String ENTRY_POSITION_SHORT_VIDEO_CLEAR = "短视频专清";

    /**
     * Fields without final from here can be reassigned at runtime and are not compile-time
     * constants.
     */
    public static String PAGE_TITLE = "page_title";
    public static String PAGE_DURATION = "page_duration";
    public static String PAGE_URL = "page_url";

    /**
     * Each lowercase key field in this class holds a string equal to its own field name.
     */
    public static String scan_garbage_volume = "scan_garbage_volume";
    public static String is_garbage = "is_garbage";
    public static String clean_garbage_volume = "clean_garbage_volume";
    public static String feature_name = "feature_name";
    public static String clean_garbage_item = "clean_garbage_item";
    /**
     * Defaults in this part are boxed Integer objects, unlike the primitive int defaults in the
     * final block.
     */
    public static Integer NOT_PROTECT_NUM_DEFAULT = 0;
    public static String NOT_PROTECT_NUM = "not_protect_num";
    public static String NOT_PROTECT_TERM = "not_protect_term";
    public static Integer FIX_UP_NUM_DEFAULT = 0;
    public static String FIX_UP_NUM = "fix_up_num";
    public static String FIX_UP_TERM = "fix_up_term";
    public static String UNINSTALL_APP_NUM = "uninstall_app_num";
    public static Integer UNINSTALL_APP_DEFAULT = 1;
    public static String UNINSTALL_APP_PACKAGE = "uninstall_app_package";

    public static String UNINSTALL_APP_NAME = "uninstall_app_name";
    public static String UNINSTALL_APP_VOLUME = "uninstall_app_volume";
    public static String CLICK_TYPE = "click_type";
    /**
     * CLICK_TYPE_CLOSE, skipType and close all start with the same text, so comparing values with
     * equals cannot tell them apart.
     */
    public static String CLICK_TYPE_OPEN = "开启";
    public static String CLICK_TYPE_CLOSE = "关闭";

    public static String IS_MEMORY_FREE = "is_memory_free";
    public static final boolean IS_MEMORY_FREE_NEED = true;
    public static final boolean IS_MEMORY_FREE_DEFAULT = false;

    public static final String IS_UNDER_NETWORK = "is_under_network";
    public static final String IS_SWITCH_ON = "is_switch_on";
    public static final String NOTIFICATION_NUM = "notification_num";
    public static final Integer NOTIFICATION_NUM_DEFAULT = 1;
    public static final Integer NOTIFICATION_NUM_CLEAN = 0;
    public static final String SELECT_FILE_VOLUME = "select_file_volume";
    public static final String SLIM_TYPE = "slim_type";
    public static final String DELETE_FILE_VOLUME = "delete_file_volume";
    public static final String DELETE_FILE_NUM = "delete_file_num";
    public static final String DELETE_FILE_RESULT = "delete_file_result";

    public static String MEMORY_FREE_VOLUME = "memory_free_volume";


    public static String news_title = "news_title"; //新闻标题
    public static String news_id = "news_id"; //新闻id
    public static String news_source = "news_source"; //新闻来源
    public static String news_url = "news_url"; //ip+url
    public static String publish_time = "publish_time"; // 发布时间
    public static String content_source = "content_source"; // 内容来源
    public static String news_keyword = "news_keyword"; // 关键字
    public static String content_type = "content_type"; // 内容类型
    public static String has_video = "has_video"; // 是否有视频
    public static String layout_type = "layout_type"; // 大模块id或者单图模块id
    public static String optimize_num = "optimize_num"; // 优化个数
    public static String is_optimize = "is_optimize"; // 是否优化
    public static String click_count = "click_count"; // 点击次数
    public static String scan_garbage_item = "scan_garbage_item"; // 扫描垃圾项
    public static String garbage_scan_duration = "garbage_scan_duration";//垃圾扫描多长时间
    public static String channel_name = "channel_name"; // 频道名称
    public static String page_title = "page_title"; // 页面标题

    public static final String showError = "展示失败关闭";
    public static final String reqeustClose = "请求失败关闭";
    public static final String autoClose = "自动关闭";
    /**
     * skipType is not final and may be reassigned at runtime; isValid is a mutable shared flag
     * that starts false, with no synchronisation around it.
     */
    public static String skipType = "关闭";//页面类型
    public static boolean isValid = false;

    public static final String jump="跳过";
    public static final String pageReturn="返回";
    public static final String close="关闭";

    // 手机查毒扫描结果 antivirusScanResult
    public static final String IS_VIRUS_DATABASE_UPGRADE = "is_virus_database_upgrade";
    public static final boolean IS_VIRUS_DATABASE_UPGRADE_DEFAULT = false;
    public static final boolean IS_VIRUS_DATABASE_UPGRADE_NEED = true;
    public static final String IS_ANTIVIRUS = "is_antivirus";
    public static final boolean IS_ANTIVIRUS_DEFAULT = false;
    public static final boolean IS_ANTIVIRUS_NEED = true;
    public static final String PRIVACY_RISK_NUM = "privacy_risk_num";
    /**
     * The numeric defaults in this block are primitive int, and all three are zero.
     */
    public static final int PRIVACY_RISK_NUM_DEFALUT = 0;
    public static final String VIRUS_APP_NUM = "virus_app_num";
    public static final int VIRUS_APP_NUM_DEFAULT = 0;
    public static final String NETWORK_RISK_NUM = "network_risk_num";
    public static final int NETWORK_RISK_NUM_DEFAULT = 0;

}
