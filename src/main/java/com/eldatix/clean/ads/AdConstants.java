/*
 * Holds the string keys that name ad slots, the SDK app ids and keys, negative integer codes and
 * some small integer values, all as public static final literals that other classes read by name.
 * Nothing is computed: a key is matched as exact text, case included, so a caller should pass the
 * constant rather than retype it. Related keys form naming families, such as a feature key with
 * _backup, _spare1 or _spare2 variants, but the class holds no link or order between them; only
 * the names group them.
 */
package com.eldatix.clean.ads;

/**
 * Has no methods and no declared constructor, so the class serves only as a namespace for its
 * fields. Java still gives it a public no-argument constructor, and an instance adds nothing
 * beyond the static fields.
 */
public class AdConstants {

    /**
     * Launch-time slot keys. Like most keys below, each value is the field name in lower case, so
     * CLEAN_OPEN_KP2 holds "clean_open_kp2". Keeping that pattern for a new key lets a reader find
     * the value from the name.
     */
    public static final String CLEAN_OPEN_HOMEKP = "clean_open_homekp";
    public static final String CLEAN_PUSHOPEN_KP = "clean_pushopen_kp";
    public static final String CLEAN_OPEN_KP2 = "clean_open_kp2";
    public static final String CLEAN_OPEN_KP3 = "clean_open_kp3";
    /**
     * Baidu-named finish keys, one per feature, and each feature in this run also has a key with a
     * _backup suffix, e.g. "clean_news_finish_baidu_for_speed" and
     * "clean_news_finish_baidu_for_speed_backup". The pairs are not adjacent for every feature:
     * qq, wx, uninstall and rumor get theirs after aqcheck. The video, pic, antivirus and caton
     * pairs are declared much later.
     */
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_SPEED = "clean_news_finish_baidu_for_speed";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_SPEED_BACKUP = "clean_news_finish_baidu_for_speed_backup";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_CLEAN = "clean_news_finish_baidu_for_clean";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_CLEAN_BACKUP = "clean_news_finish_baidu_for_clean_backup";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_QQ = "clean_news_finish_baidu_for_qq";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_WX = "clean_news_finish_baidu_for_wx";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_UNINSTALL = "clean_news_finish_baidu_for_uninstall";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_RUMOR = "clean_news_finish_baidu_for_rumor";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_AQCHECK = "clean_news_finish_baidu_for_aqcheck";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_AQCHECK_BACKUP = "clean_news_finish_baidu_for_aqcheck_backup";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_WX_BACKUP = "clean_news_finish_baidu_for_wx_backup";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_QQ_BACKUP = "clean_news_finish_baidu_for_qq_backup";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_UNINSTALL_BACKUP = "clean_news_finish_baidu_for_uninstall_backup";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_RUMOR_BACKUP = "clean_news_finish_baidu_for_rumor_backup";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_NOTIFY = "clean_news_finish_baidu_for_notify";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_NOTIFY_BACKUP = "clean_news_finish_baidu_for_notify_backup";

    /**
     * There are three similar catch-all keys whose values all differ: "clean_finish_allbackup_2"
     * here, "clean_news_finish_allbackup" next, and "clean_news_finish_allbackup2" (no underscore
     * before 2) further down. A lookup matches only the exact one it is given.
     */
    public static final String CLEAN_FINISH_ALLBACKUP_2 = "clean_finish_allbackup_2";
    public static final String CLEAN_NEWS_FINISH_ALLBACKUP = "clean_news_finish_allbackup";

    /**
     * GDT video finish keys for four features. The rest of this family (notify, uninstall, rumor,
     * aqcheck, antivirus, caton, video, pic) is declared further down, so search by the
     * clean_news_finish_gdt_video_for_ prefix to find every member.
     */
    public static final String CLEAN_NEWS_FINISH_GDT_VIDEO_FOR_CLEAN = "clean_news_finish_gdt_video_for_clean";
    public static final String CLEAN_NEWS_FINISH_GDT_VIDEO_FOR_SPEED = "clean_news_finish_gdt_video_for_speed";
    public static final String CLEAN_NEWS_FINISH_GDT_VIDEO_FOR_WX = "clean_news_finish_gdt_video_for_wx";
    public static final String CLEAN_NEWS_FINISH_GDT_VIDEO_FOR_QQ = "clean_news_finish_gdt_video_for_qq";
    /**
     * One of four lower-case keys whose value lacks the clean_ prefix, along with AD_TEMPLATE,
     * GUANG_GAO and ENTER_KUAISHOU_AD. Code that picks keys out by that prefix would skip these
     * four.
     */
    public static final String AD_SHOW_TYPE = "ad_show_type";
    public static final String CLEAN_JPTJ_GDAD = "clean_jptj_gdad";
    public static final String CLEAN_JPTJ_TOUTIAOAD = "clean_jptj_toutiaoad";
    public static final String CLEAN_UNINSTALL_NATIVE_AD = "clean_uninstall_native_ad";

    /**
     * Finish-page zztj keys, one per feature. The feature word sits in the middle of the value and
     * the shared part is the _finish_page_gdt_zztj ending, so these group by suffix, not by
     * prefix.
     */
    public static final String CLEAN_FAST_FINISH_PAGE_GDT_ZZTJ = "clean_fast_finish_page_gdt_zztj";
    public static final String CLEAN_SHORTVIDEO_FINISH_PAGE_GDT_ZZTJ = "clean_shortvideo_finish_page_gdt_zztj";
    public static final String CLEAN_UNINSTALL_FINISH_PAGE_GDT_ZZTJ = "clean_uninstall_finish_page_gdt_zztj";
    public static final String CLEAN_WX_FINISH_PAGE_GDT_ZZTJ = "clean_wx_finish_page_gdt_zztj";
    public static final String CLEAN_SACN_FINISH_PAGE_GDT_ZZTJ = "clean_sacn_finish_page_gdt_zztj";
    public static final String CLEAN_NOTIFY_FINISH_PAGE_GDT_ZZTJ = "clean_notify_finish_page_gdt_zztj";
    public static final String CLEAN_QQ_FINISH_PAGE_GDT_ZZTJ = "clean_qq_finish_page_gdt_zztj";
    public static final String CLEAN_PIC_FINISH_PAGE_GDT_ZZTJ = "clean_pic_finish_page_gdt_zztj";  //图片压缩完成页自渲染广告位
    /**
     * Animation keys grouped by finish screen (js, wx, tp, qq, tz here), ending in _screenad,
     * _finishad or _screenvideo_ad. Not every screen has all three. Keys for further screens
     * (aqcheck, sd, xz, la, lj, km) are declared later rather than next to these.
     */
    public static final String CLEAN_JSFINISH_ANIMATION_SCREENAD = "clean_jsfinish_animation_screenad";
    public static final String CLEAN_JSFINISH_ANIMATION_FINISHAD = "clean_jsfinish_animation_finishad";
    public static final String CLEAN_JSFINISH_ANIMATION_SCREENVIDEO_AD = "clean_jsfinish_animation_screenvideo_ad";
    public static final String CLEAN_WXFINISH_ANIMATION_SCREENAD = "clean_wxfinish_animation_screenad";
    public static final String CLEAN_WXFINISH_ANIMATION_FINISHAD = "clean_wxfinish_animation_finishad";
    public static final String CLEAN_WXFINISH_ANIMATION_SCREENVIDEO_AD = "clean_wxfinish_animation_screenvideo_ad";
    public static final String CLEAN_TPFINISH_ANIMATION_SCREENAD = "clean_tpfinish_animation_screenad";
    public static final String CLEAN_TPFINISH_ANIMATION_FINISHAD = "clean_tpfinish_animation_finishad";
    public static final String CLEAN_TPFINISH_ANIMATION_SCREENVIDEO_AD = "clean_tpfinish_animation_screenvideo_ad";
    public static final String CLEAN_QQFINISH_ANIMATION_SCREENAD = "clean_qqfinish_animation_screenad";
    public static final String CLEAN_QQFINISH_ANIMATION_FINISHAD = "clean_qqfinish_animation_finishad";
    public static final String CLEAN_QQFINISH_ANIMATION_SCREENVIDEO_AD = "clean_qqfinish_animation_screenvideo_ad";
    public static final String CLEAN_TZFINISH_ANIMATION_SCREENAD = "clean_tzfinish_animation_screenad";
    public static final String CLEAN_TZFINISH_ANIMATION_FINISHAD = "clean_tzfinish_animation_finishad";

    public static final String CLEAN_AQCHECK_ANIMATION_SCREENAD = "clean_aqcheck_animation_screenad";

    /**
     * Continues the GDT video finish family begun above; its video and pic members follow a few
     * lines later.
     */
    public static final String CLEAN_NEWS_FINISH_GDT_VIDEO_FOR_NOTIFY = "clean_news_finish_gdt_video_for_notify";
    public static final String CLEAN_NEWS_FINISH_GDT_VIDEO_FOR_UNINSTALL = "clean_news_finish_gdt_video_for_uninstall";
    public static final String CLEAN_NEWS_FINISH_GDT_VIDEO_FOR_RUMOR = "clean_news_finish_gdt_video_for_rumor";
    public static final String CLEAN_NEWS_FINISH_GDT_VIDEO_FOR_AQCHECK = "clean_news_finish_gdt_video_for_aqcheck";
    public static final String CLEAN_NEWS_FINISH_GDT_VIDEO_FOR_ANTIVIRUS = "clean_news_finish_gdt_video_for_antivirus";
    public static final String CLEAN_NEWS_FINISH_GDT_VIDEO_FOR_CATON = "clean_news_finish_gdt_video_for_caton";
    /**
     * Hot-recommend keys by source feature. The clean and speed sources also have _spare1 and
     * _spare2 keys further down, formed by appending the suffix to these exact values, e.g.
     * "clean_hot_recommend_gdtmedia_from_clean_spare1".
     */
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_SPEED = "clean_hot_recommend_gdtmedia_from_speed"; //加速完成页
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_CLEAN = "clean_hot_recommend_gdtmedia_from_clean"; //垃圾清理
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_WX = "clean_hot_recommend_gdtmedia_from_wx"; //微信清理
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_QQ = "clean_hot_recommend_gdtmedia_from_qq"; //QQ清理
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_NOTIFY = "clean_hot_recommend_gdtmedia_from_notify"; //通知栏清理
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_UNINSTALL = "clean_hot_recommend_gdtmedia_from_uninstall"; //卸载
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_AQCHECK = "clean_hot_recommend_gdtmedia_from_aqcheck"; //安全检测
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_VIDEO = "clean_hot_recommend_gdtmedia_from_video"; //视频压缩
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_KMYH = "clean_hot_recommend_gdtmedia_from_kmyh";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_VIDEO = "clean_news_finish_baidu_for_video";
    public static final String CLEAN_NEWS_FINISH_GDT_VIDEO_FOR_VIDEO = "clean_news_finish_gdt_video_for_video";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_VIDEO_BACKUP = "clean_news_finish_baidu_for_video_backup";
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_PIC = "clean_hot_recommend_gdtmedia_from_pic";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_PIC = "clean_news_finish_baidu_for_pic";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_PIC_BACKUP = "clean_news_finish_baidu_for_pic_backup";
    public static final String CLEAN_NEWS_FINISH_GDT_VIDEO_FOR_PIC = "clean_news_finish_gdt_video_for_pic";
    public static final String CLEAN_FINISH_TOPBAR_AD = "clean_finish_topbar_ad";
    public static final String CLEAN_SOFTWARE_TODAY = "clean_software_today";

    public static final String CLEAN_SOFTWARE_SEARCH_BOTTOM = "clean_software_search_bottom";
    public static final String CLEAN_JPTJ_BAIDUAD = "clean_jptj_baiduad";

    public static final String AD_TEMPLATE = "ad_template";

    /**
     * Spare screen-video keys. Every screen in this run has a matching _spare2 key in the next
     * run, e.g. "clean_ljfinish_screenvideo_spare1" and "clean_ljfinish_screenvideo_spare2"; sd
     * and km get theirs later. Unlike the spare keys further down, these are not built on a
     * primary value. The lj animation key is "clean_ljfinish_animation_screenvideo_ad", so its
     * spare cannot be made from it by adding a suffix.
     */
    public static final String CLEAN_LJFINISH_SCREENVIDEO_SPARE1 = "clean_ljfinish_screenvideo_spare1";
    public static final String CLEAN_JSFINISH_SCREENVIDEO_SPARE1 = "clean_jsfinish_screenvideo_spare1";
    public static final String CLEAN_WXFINISH_SCREENVIDEO_SPARE1 = "clean_wxfinish_screenvideo_spare1";
    public static final String CLEAN_DSPFINISH_SCREENVIDEO_SPARE1 = "clean_dspfinish_screenvideo_spare1";
    public static final String CLEAN_TPFINISH_SCREENVIDEO_SPARE1 = "clean_tpfinish_screenvideo_spare1";
    public static final String CLEAN_XZFINISH_SCREENVIDEO_SPARE1 = "clean_xzfinish_screenvideo_spare1";
    public static final String CLEAN_QQFINISH_SCREENVIDEO_SPARE1 = "clean_qqfinish_screenvideo_spare1";
    public static final String CLEAN_TZLFINISH_SCREENVIDEO_SPARE1 = "clean_tzlfinish_screenvideo_spare1";
    public static final String CLEAN_WLJSFINISH_SCREENVIDEO_SPARE1 = "clean_wljsfinish_screenvideo_spare1";
    public static final String CLEAN_AQFINISH_SCREENVIDEO_SPARE1 = "clean_aqfinish_screenvideo_spare1";

    /**
     * The spare2 run lists aq first instead of last, so pair keys by the screen part of the name,
     * not by position.
     */
    public static final String CLEAN_AQFINISH_SCREENVIDEO_SPARE2 = "clean_aqfinish_screenvideo_spare2";
    public static final String CLEAN_LJFINISH_SCREENVIDEO_SPARE2 = "clean_ljfinish_screenvideo_spare2";
    public static final String CLEAN_JSFINISH_SCREENVIDEO_SPARE2 = "clean_jsfinish_screenvideo_spare2";
    public static final String CLEAN_WXFINISH_SCREENVIDEO_SPARE2 = "clean_wxfinish_screenvideo_spare2";
    public static final String CLEAN_DSPFINISH_SCREENVIDEO_SPARE2 = "clean_dspfinish_screenvideo_spare2";
    public static final String CLEAN_TPFINISH_SCREENVIDEO_SPARE2 = "clean_tpfinish_screenvideo_spare2";
    public static final String CLEAN_XZFINISH_SCREENVIDEO_SPARE2 = "clean_xzfinish_screenvideo_spare2";
    public static final String CLEAN_QQFINISH_SCREENVIDEO_SPARE2 = "clean_qqfinish_screenvideo_spare2";
    public static final String CLEAN_TZLFINISH_SCREENVIDEO_SPARE2 = "clean_tzlfinish_screenvideo_spare2";
    public static final String CLEAN_WLJSFINISH_SCREENVIDEO_SPARE2 = "clean_wljsfinish_screenvideo_spare2";
    /**
     * The sd screen gets its animation and spare keys together here; its pageback key is declared
     * further down.
     */
    public static final String CLEAN_SDFINISH_ANIMATION_SCREENAD = "clean_sdfinish_animation_screenad";
    public static final String CLEAN_SDFINISH_ANIMATION_SCREENVIDEO_AD = "clean_sdfinish_animation_screenvideo_ad";
    public static final String CLEAN_SDFINISH_SCREENVIDEO_SPARE1 = "clean_sdfinish_screenvideo_spare1";
    public static final String CLEAN_SDFINISH_SCREENVIDEO_SPARE2 = "clean_sdfinish_screenvideo_spare2";
    public static final String CLEAN_SDFINISH_ANIMATION_FINISHAD = "clean_sdfinish_animation_finishad";

    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_ANTIVIRUS = "clean_hot_recommend_gdtmedia_from_antivirus";
    public static final String CLEAN_AQCHECK_ANIMATION_FINISHAD = "clean_aqcheck_animation_finishad";
    public static final String CLEAN_AQCHECK_ANIMATION_SCREENVIDEO_AD = "clean_aqcheck_animation_screenvideo_ad";
    public static final String CLEAN_TZLFINISH_ANIMATION_SCREENVIDEO_AD = "clean_tzlfinish_animation_screenvideo_ad";
    public static final String CLEAN_XZFINISH_ANIMATION_FINISHAD = "clean_xzfinish_animation_finishad";
    public static final String CLEAN_XZFINISH_ANIMATION_SCREENAD = "clean_xzfinish_animation_screenad";
    public static final String CLEAN_XZFINISH_ANIMATION_SCREENVIDEO_AD = "clean_xzfinish_animation_screenvideo_ad";
    public static final String CLEAN_NEWS_FINISH_ALLBACKUP2 = "clean_news_finish_allbackup2";

    public static final String CLEAN_HOUSSHORTVIDEO_MORE_LISTINGAD = "clean_housshortvideo_more_listingad";

    public static final String CLEAN_LAFINISH_ANIMATION_SCREENAD = "clean_lafinish_animation_screenad";
    public static final String CLEAN_LAFINISH_ANIMATION_FINISHAD = "clean_lafinish_animation_finishad";
    public static final String CLEAN_LJFINISH_ANIMATION_SCREENVIDEO_AD = "clean_ljfinish_animation_screenvideo_ad";

    public static final String CLEAN_HOUSSHORTVIDEO_DRAW = "clean_housshortvideo_draw";
    public static final String CLEAN_ALLLOCATION_SCREENAD = "clean_alllocation_screenad";
    /**
     * 插屏
     */
    public static final String CLEAN_ANIMATION_CPAD = "clean_animation_cpad";
    /**
     * Per-screen interstitial keys for la, js and elsefinish. All three are different strings from
     * the generic clean_animation_cpad declared just above.
     */
    public static final String CLEAN_LAFINISH_ANIMATION_CPAD = "clean_lafinish_animation_cpad";
    public static final String CLEAN_JSFINISH_ANIMATION_CPAD = "clean_jsfinish_animation_cpad";
    public static final String CLEAN_ELSEFINISH_ANIMATION_CPAD = "clean_elsefinish_animation_cpad";
    //完成页返回激励视频
    public static final String CLEAN_LJFINISH_PAGEBACK_SCREENVIDEO_AD = "clean_ljfinish_pageback_screenvideo_ad";
    /**
     * Pageback screen-video family, one key per screen; its sd and km members are declared further
     * down. The generic clean_finish_page_back_ad near the end is a separate value that matches
     * none of them.
     */
    public static final String CLEAN_JSFINISH_PAGEBACK_SCREENVIDEO_AD = "clean_jsfinish_pageback_screenvideo_ad";
    public static final String CLEAN_WXFINISH_PAGEBACK_SCREENVIDEO_AD = "clean_wxfinish_pageback_screenvideo_ad";
    public static final String CLEAN_TPFINISH_PAGEBACK_SCREENVIDEO_AD = "clean_tpfinish_pageback_screenvideo_ad";
    public static final String CLEAN_QQFINISH_PAGEBACK_SCREENVIDEO_AD = "clean_qqfinish_pageback_screenvideo_ad";
    public static final String CLEAN_XZFINISH_PAGEBACK_SCREENVIDEO_AD = "clean_xzfinish_pageback_screenvideo_ad";
    public static final String CLEAN_TZLFINISH_PAGEBACK_SCREENVIDEO_AD = "clean_tzlfinish_pageback_screenvideo_ad";
    public static final String CLEAN_DSPFINISH_PAGEBACK_SCREENVIDEO_AD = "clean_dspfinish_pageback_screenvideo_ad";
    public static final String CLEAN_AQFINISH_PAGEBACK_SCREENVIDEO_AD = "clean_aqfinish_pageback_screenvideo_ad";
    /**
     * 穿山甲广告appid
     */
    public static final String AD_APP_ID_TT = "YOUR_TT_APP_ID";
    /**
     * 广点通广告appid
     */
    public static final String AD_APP_ID_GDT = "YOUR_GDT_APP_ID";
    /**
     * 百度广告appid
     */
    public static final String AD_APP_ID_BAIDU = "YOUR_BAIDU_APP_ID";
    /**
     * Negative int codes. All twelve, counting CODE_NEG_9999, CODE_NEG_8888 and CODE_NEG_7777
     * further down, have different values, so they can share one switch as case labels. Being
     * below zero, none equals a count or index of zero or more.
     */
    public static final int CODE_NEG_1111 = -1111;
    public static final int CODE_NEG_2222 = -2222;
    public static final int CODE_NEG_3333 = -3333;
    public static final int CODE_NEG_4444 = -4444;
    public static final int CODE_NEG_5555 = -5555;
    public static final int CODE_NEG_6666 = -6666;
    public static final int CODE_NEG_1010 = -1010;
    public static final int CODE_NEG_1112 = -1112;
    public static final int CODE_NEG_23333 = -23333;
    /*游戏加速弹窗*/
    public static final String CLEAN_AD_GAMESPEED_QP_CODE_BACKUP = "clean_ad_gamespeed_qp_code_backup";
    public static final String CLEAN_INTERACTIVE_JLSP_AD = "clean_interactive_jlsp_ad";
    public static final String CLEAN_INTERACTIVE_QPSP_AD = "clean_interactive_qpsp_ad";
    public static final String CLEAN_HBTX_JLVIDEO = "clean_hbtx_jlvideo";
    /**
     * Fixed at false. Since the field is final, no code can change it at run time, and only
     * editing this line changes what a test of it yields. The same holds for the two other _FLAG
     * constants below.
     */
    public static final boolean CLEAN_HBTX_JLVIDEO_FLAG = false;
    public static final String CLEAN_ZPMH_ADDFRAME_JLVIDEO = "clean_zpmh_addframe_jlvideo";
    public static final boolean CLEAN_ZPMH_ADDFRAME_JLVIDEO_FLAG = false;
    // 我的界面中福利中心激励
    public static final String CLEAN_MYSELF_FLCENTER_JLVIDEO = "clean_myself_flcenter_jlvideo";
    public static final String CLEAN_FINISHAD_WELFARE_JLVIDEO = "clean_finishad_welfare_jlvideo";
    public static final boolean CLEAN_FINISHAD_WELFARE_JLVIDEO_FLAG = false;
    public static final String CLEAN_SPCP_AD = "clean_spcp_ad";
    public static final String GUANG_GAO = "guang_gao";
    public static final String CLEAN_SPEEDLOGO_KP_AD = "clean_speedlogo_kp_ad";
    /**
     * Spare pairs are built by appending _spare1 and _spare2 to a primary value:
     * "clean_lafinish_animation_screenad" becomes "clean_lafinish_animation_screenad_spare1". The
     * same rule holds for the hot-recommend, finishad, page-back and js screenad spares further
     * down.
     */
    public static final String CLEAN_LAFINISH_ANIMATION_SCREENAD_SPARE1 = "clean_lafinish_animation_screenad_spare1";
    public static final String CLEAN_LAFINISH_ANIMATION_SCREENAD_SPARE2 = "clean_lafinish_animation_screenad_spare2";
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_CLEAN_SPARE1 = "clean_hot_recommend_gdtmedia_from_clean_spare1";
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_CLEAN_SPARE2 = "clean_hot_recommend_gdtmedia_from_clean_spare2";
    /**
     * The Baidu antivirus key and its _backup pair. The caton pair follows a few lines below,
     * completing the Baidu family started near the top.
     */
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_ANTIVIRUS = "clean_news_finish_baidu_for_antivirus";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_ANTIVIRUS_BACKUP = "clean_news_finish_baidu_for_antivirus_backup";
    public static final String CLEAN_SDFINISH_PAGEBACK_SCREENVIDEO_AD = "clean_sdfinish_pageback_screenvideo_ad";
    public static final String CLEAN_KMFINISH_ANIMATION_SCREENAD = "clean_kmfinish_animation_screenad";
    public static final String CLEAN_KMFINISH_ANIMATION_SCREENVIDEO_AD = "clean_kmfinish_animation_screenvideo_ad";
    public static final String CLEAN_KMFINISH_SCREENVIDEO_SPARE1 = "clean_kmfinish_screenvideo_spare1";
    public static final String CLEAN_KMFINISH_SCREENVIDEO_SPARE2 = "clean_kmfinish_screenvideo_spare2";
    public static final String CLEAN_KMFINISH_ANIMATION_FINISHAD = "clean_kmfinish_animation_finishad";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_CATON = "clean_news_finish_baidu_for_caton";
    public static final String CLEAN_NEWS_FINISH_BAIDU_FOR_CATON_BACKUP = "clean_news_finish_baidu_for_caton_backup";
    /**
     * Declared final static rather than static final, as are the following keys; Java gives the
     * two modifier orders the same meaning.
     */
    public final static String CLEAN_KMFINISH_PAGEBACK_SCREENVIDEO_AD = "clean_kmfinish_pageback_screenvideo_ad";
    public final static String CLEAN_MYPAGE_NEWS_WORDS_AD = "clean_mypage_news_words_ad";
    /*清理结果页，占第一个*/
    public final static String CLEAN_ALLFINISH_NEWS_WORDS_FIRSTAD = "clean_allfinish_news_words_firstad";
    /*清理结果页，占第二个广告位*/
    public final static String CLEAN_ALLFINISH_NEWS_WORDS_SECONDAD = "clean_allfinish_news_words_secondad";
    /*清理结果页，占第三个广告位*/
    public final static String CLEAN_ALLFINISH_NEWS_WORDS_THIRDAD = "clean_allfinish_news_words_thirdad";
    /**
     * News-words keys for other pages. They share the _news_words_ part with the three
     * clean-result keys just above but not their firstad, secondad or thirdad ending.
     */
    public final static String CLEAN_TZLMAINPAGE_NEWS_WORDS_AD = "clean_tzlmainpage_news_words_ad";
    public final static String CLEAN_NEWSDETAILPAGE_NEWS_WORDS_AD = "clean_newsdetailpage_news_words_ad";
    public final static String CLEAN_MYMESSAGE_NEWS_WORDS_AD = "clean_mymessage_news_words_ad";
    /**
     * Distinct from clean_finish_page_back_ad near the end and from the _from_clean and
     * _from_speed page-back keys. The extra cp ending makes it a separate string, so exact
     * matching never confuses them.
     */
    public final static String CLEAN_FINISH_PAGE_BACK_ADCP = "clean_finish_page_back_adcp";
    public final static String CLEAN_TT_MIDNEWS_AD = "clean_tt_midnews_ad";
    public final static String CLEAN_TT_BOTTOMNEWS_AD = "clean_tt_bottomnews_ad";
    public static final String CLEAN_MIDDLENOVEL_AD = "clean_middlenovel_ad";
    /**
     * Fits an int with room to spare, but multiplying it by 1432 or more passes Integer.MAX_VALUE
     * (2147483647) and wraps negative, since 1500000 × 1432 = 2148000000. Widen to long before
     * such products.
     */
    public static final int VALUE_1500000 = 1500000;
    /**
     * Holds 6, the same value as VALUE_6 below. The two cannot both be case labels in one switch,
     * and a test against one is equally true for the other.
     */
    public static final int VALUE_6B = 6;
    public static final int CODE_NEG_9999 = -9999;
    public static final int CODE_NEG_8888 = -8888;
    public static final int CODE_NEG_7777 = -7777;
    /**
     * Unlike the slot keys, this value and those of AD_APP_ID_TT, AD_APP_ID_GDT, AD_APP_ID_BAIDU
     * and AD_APP_KEY_E do not repeat the field name, so the name does not tell the value.
     */
    public static final String AD_APP_KEY_D = "YOUR_APP_KEY";
    /**
     * The value keeps upper-case APP in the middle, as do the other enterAPP keys and the three
     * CPC keys below. String.equals is case-sensitive, so "clean_zdytzl_enterapp_show_kp" would
     * not match this key.
     */
    public static final String CLEAN_ZDYTZL_ENTERAPP_SHOW_KP = "clean_zdytzl_enterAPP_show_kp";

    public static final String CLEAN_XFC_AND_XFQP_ENTERAPP_SHOW_KP = "clean_xfc_and_xfqp_enterAPP_show_kp";

    public static final String CLEAN_FIRSTNOVEL_CPAD = "clean_firstnovel_cpad";
    public static final String CLEAN_DESKOP_NOVEL_KP = "clean_deskop_novel_kp";
    public static final String CLEAN_NOVELPUSH_ENTERAPP_SHOW_KP = "clean_novelpush_enterAPP_show_kp";
    public static final String CLEAN_SUPERSPEED_SHOW_JL = "clean_superspeed_show_jl";
    public static final String CLEAN_XCHF_JSVIDEO_AD = "clean_xchf_jsvideo_ad";

    public static final String CLEAN_DESKOP_GJBBX_KP = "clean_deskop_gjbbx_kp";
    /**
     * Has no clean_ prefix, like AD_SHOW_TYPE; the value is the name in lower case.
     */
    public static final String ENTER_KUAISHOU_AD = "enter_kuaishou_ad";
    public static final String CLEAN_NEWS_FINISH_XMLY_AD = "clean_news_finish_xmly_ad";
    public static final String CLEAN_NEWS_FINISH_XMLY_PLAYPAGE_AD = "clean_news_finish_xmly_playpage_ad";
    public static final String CLEAN_FRONTNOVEL_AD = "clean_frontnovel_ad";
    public static final String CLEAN_NOVEL_JLVIDEO = "clean_novel_jlvideo";
    public static final String CLEAN_NOVEL_BANNER = "clean_novel_banner";
    public static final String CLEAN_SDQL_JSVIDEO_AD = "clean_sdql_jsvideo_ad";
    public static final String CLEAN_AQJC_JSVIDEO_AD = "clean_aqjc_jsvideo_ad";  //安全检测激励
    public static final String CLEAN_SJSD_JSVIDEO_AD = "clean_sjsd_jsvideo_ad";
    public static final String CLEAN_KMYH_JSVIDEO_AD = "clean_kmyh_jsvideo_ad";
    /**
     * Unlock keys by feature. The clean_oneandone_ run further down cannot be built by inserting
     * that prefix, because several feature words change. This key is
     * "clean_secondqqclean_show_unlockad", while the qq key there is
     * "clean_oneandone_secondqq_show_unlockad"; deepclean likewise becomes deep.
     */
    public static final String CLEAN_SECONDSPEED_SHOW_UNLOCKAD = "clean_secondspeed_show_unlockad";
    public static final String CLEAN_SECONDDEEPCLEAN_SHOW_UNLOCKAD = "clean_seconddeepclean_show_unlockad";
    public static final String CLEAN_SECONDQQCLEAN_SHOW_UNLOCKAD = "clean_secondqqclean_show_unlockad";
    public static final String CLEAN_SECONDCLEAN_SHOW_UNLOCKAD = "clean_secondclean_show_unlockad";
    public static final String CLEAN_SECONDWECHAT_SHOW_UNLOCKAD = "clean_secondwechat_show_unlockad";
    public static final String CLEAN_SECONDANTIVIRUS_SHOW_UNLOCKAD = "clean_secondantivirus_show_unlockad";
    public static final String CLEAN_SECONDKM_SHOW_UNLOCKAD = "clean_secondkm_show_unlockad";
    public static final String CLEAN_LAFINISH_ANIMATION_FINISHAD_SPARE1 = "clean_lafinish_animation_finishad_spare1";
    public static final String CLEAN_LAFINISH_ANIMATION_FINISHAD_SPARE2 = "clean_lafinish_animation_finishad_spare2";
    public static final String CLEAN_FINISH_PAGE_BACK_AD_FROM_CLEAN_SPARE1 = "clean_finish_page_back_ad_from_clean_spare1";
    public static final String CLEAN_FINISH_PAGE_BACK_AD_FROM_CLEAN_SPARE2 = "clean_finish_page_back_ad_from_clean_spare2";
    public static final String CLEAN_JSFINISH_ANIMATION_SCREENAD_SPARE1 = "clean_jsfinish_animation_screenad_spare1";
    public static final String CLEAN_JSFINISH_ANIMATION_SCREENAD_SPARE2 = "clean_jsfinish_animation_screenad_spare2";
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_SPEED_SPARE1 = "clean_hot_recommend_gdtmedia_from_speed_spare1";
    public static final String CLEAN_HOT_RECOMMEND_GDTMEDIA_FROM_SPEED_SPARE2 = "clean_hot_recommend_gdtmedia_from_speed_spare2";

    public static final String CLEAN_JSFINISH_ANIMATION_FINISHAD_SPARE1 = "clean_jsfinish_animation_finishad_spare1";
    public static final String CLEAN_JSFINISH_ANIMATION_FINISHAD_SPARE2 = "clean_jsfinish_animation_finishad_spare2";
    public static final String CLEAN_FINISH_PAGE_BACK_AD_FROM_SPEED_SPARE1 = "clean_finish_page_back_ad_from_speed_spare1";
    public static final String CLEAN_FINISH_PAGE_BACK_AD_FROM_SPEED_SPARE2 = "clean_finish_page_back_ad_from_speed_spare2";

    /**
     * Primary page-back keys whose _spare1 and _spare2 variants are declared just above. Each
     * spare is this value with the suffix appended.
     */
    public static final String CLEAN_FINISH_PAGE_BACK_AD_FROM_CLEAN = "clean_finish_page_back_ad_from_clean";

    public static final String CLEAN_FINISH_PAGE_BACK_AD_FROM_SPEED = "clean_finish_page_back_ad_from_speed";

    public static final String CLEAN_MYMESSAGE_PAGEBACK = "clean_mymessage_pageback";

    /**
     * Enter-and-exit keys end in _kp, _qp or _jl. The mypage set has qp and jl only, while the CPC
     * set below has all three.
     */
    public static final String CLEAN_ENTER_AND_EXIT_MYPAGE_LINK_SHOW_QP = "clean_enter_and_exit_mypage_link_show_qp";
    public static final String CLEAN_ENTER_AND_EXIT_MYPAGE_LINK_SHOW_JL = "clean_enter_and_exit_mypage_link_show_jl";
    //  详情页进入激励id
    public static final String CLEAN_NEWSDETAIL_PAGEINTO = "clean_newsdetail_pageinto";
    //  详情页返回激励id
    public static final String CLEAN_NEWSDETAIL_PAGEBACK = "clean_newsdetail_pageback";
    public static final String CLEAN_ENTER_AND_EXIT_CPC_SHOW_KP = "clean_enter_and_exit_CPC_show_kp";
    public static final String CLEAN_ENTER_AND_EXIT_CPC_SHOW_QP = "clean_enter_and_exit_CPC_show_qp";
    public static final String CLEAN_ENTER_AND_EXIT_CPC_SHOW_JL = "clean_enter_and_exit_CPC_show_jl";
    public static final String CLEAN_ENTER_HOTPOINT_SHOW_KP = "clean_enter_hotpoint_show_kp";
    public static final String CLEAN_ENTER_MYPAGE_SHOW_KP = "clean_enter_mypage_show_kp";
    public static final String CLEAN_FUNCTIONPUSH_ENTERAPP_SHOW_KP = "clean_functionpush_enterAPP_show_kp";
    public static final String CLEAN_CZTZL_ENTERAPP_SHOW_KP = "clean_cztzl_enterAPP_show_kp";
    public static final String AD_APP_KEY_E = "YOUR_SECOND_APP_KEY";
    public static final String CLEAN_ONEANDONE_SECONDCLEAN_SHOW_UNLOCKAD = "clean_oneandone_secondclean_show_unlockad";
    public static final String CLEAN_ONEANDONE_SECONDWECHAT_SHOW_UNLOCKAD = "clean_oneandone_secondwechat_show_unlockad";
    public static final String CLEAN_ONEANDONE_SECONDQQ_SHOW_UNLOCKAD = "clean_oneandone_secondqq_show_unlockad";
    public static final String CLEAN_ONEANDONE_SECONDDEEP_SHOW_UNLOCKAD = "clean_oneandone_seconddeep_show_unlockad";
    public static final String CLEAN_ONEANDONE_SECONDANTIVIRUS_SHOW_UNLOCKAD = "clean_oneandone_secondantivirus_show_unlockad";
    public static final String CLEAN_ONEANDONE_SECONDSPEED_SHOW_UNLOCKAD = "clean_oneandone_secondspeed_show_unlockad";
    public static final String CLEAN_ONEANDONE_SECONDCHECK_SHOW_UNLOCKAD = "clean_oneandone_secondcheck_show_unlockad";
    public static final String CLEAN_ONEANDONE_SECONDNOTIFY_SHOW_UNLOCKAD = "clean_oneandone_secondnotify_show_unlockad";

    /**
     * Finish keys for the same oneandone features as the unlock keys above, with one exception. km
     * has clean_oneandone_secondkm_show_unlockad but no finishad key in this class.
     */
    public static final String CLEAN_ONEANDONE_CLEANNEWS_FINISHAD = "clean_oneandone_cleannews_finishad";
    public static final String CLEAN_ONEANDONE_WECHATNEWS_FINISHAD = "clean_oneandone_wechatnews_finishad";
    public static final String CLEAN_ONEANDONE_QQNEWS_FINISHAD = "clean_oneandone_qqnews_finishad";
    public static final String CLEAN_ONEANDONE_DEEPNEWS_FINISHAD = "clean_oneandone_deepnews_finishad";
    public static final String CLEAN_ONEANDONE_ANTIVIRUSNEWS_FINISHAD = "clean_oneandone_antivirusnews_finishad";
    public static final String CLEAN_ONEANDONE_SPEEDNEWS_FINISHAD = "clean_oneandone_speednews_finishad";
    public static final String CLEAN_ONEANDONE_CHECKNEWS_FINISHAD = "clean_oneandone_checknews_finishad";
    public static final String CLEAN_ONEANDONE_NOTIFYNEWS_FINISHAD = "clean_oneandone_notifynews_finishad";
    public static final String CLEAN_ONEANDONE_SECONDKM_SHOW_UNLOCKAD = "clean_oneandone_secondkm_show_unlockad";

    public static final String AD_ID_H = "YOUR_APP_SECRET";

    public static final String AD_ID_I = "YOUR_SECOND_APP_SECRET";

    public static final String AD_ID_J = "YOUR_AD_POSITION_ID_1";

    public static final String AD_ID_K = "YOUR_AD_POSITION_ID_2";

    public static final String AD_ID_L = "YOUR_AD_POSITION_ID_3";

    /**
     * Each name spells its own value, so changing a number without renaming leaves a misleading
     * name. VALUE_3 is declared apart from the others, and VALUE_6 equals VALUE_6B declared
     * earlier.
     */
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_4 = 4;
    public static final int VALUE_6 = 6;
    public static final int VALUE_10 = 10;
    public static final int VALUE_15 = 15;
    public static final int VALUE_17 = 17;
    public static final int VALUE_20 = 20;

    public static final int VALUE_3 = 3;
    /**
     * Generic keys with no feature or screen part. Each is distinct from the longer keys that
     * start with the same text, e.g. clean_finish_page_back_ad versus clean_finish_page_back_adcp.
     */
    public static final String CLEAN_FINISH_PAGE_BACK_AD = "clean_finish_page_back_ad";
    public static final String CLEAN_NEWS_BACK_AD = "clean_news_back_ad";
    public static final String CLEAN_SOFTWARE_INTERSCREEN_AD = "clean_software_interscreen_ad";
    public static final String CLEAN_FIRST_PAGE_AD = "clean_first_page_ad";

    /**
     * Differs from clean_open_homekp, clean_open_kp2 and clean_open_kp3 near the top; exact string
     * matching keeps the four apart.
     */
    public static final String CLEAN_OPEN_KP = "clean_open_kp";

}
