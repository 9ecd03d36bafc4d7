/*
 * Holds the event-code strings and the main-page source number used when reporting.
 * CleanFuncReporter compares mainPageSource with a page's source and sends the paired "ClickMp"
 * and "ClickAll" codes. The fields are public static and not final, so any code can reassign them.
 */
package com.eldatix.clean.tracking;

public class ReportEventKeys {


    /**
     * ClickMyself and clickMyself hold the same code string; they differ only in the case of their
     * names.
     */
    public static String ClickMyself="clean_click_myself";
    /**
     * Each finish page has a pair of codes: "Mp" is sent only for visits from the main page, and
     * "All" is sent for every visit.
     */
    public static String scanFinishPageClickMp="clean_scan_finish_page_click_mp";
    public static String scanFinishPageClickAll="clean_scan_finish_page_click_all";
    public static String speedFinishPageClickMp="clean_speed_finish_page_click_mp";
    public static String speedFinishPageClickAll="clean_speed_finish_page_click_all";
    public static String wxFinishPageClickMp="clean_wx_finish_page_click_mp";
    public static String wxFinishPageClickAll="clean_wx_finish_page_click_all";
    public static String picFinishPageClickMp="clean_pic_finish_page_click_mp";
    public static String mainPagePicFinishPageClickAll="clean_main_page_pic_finish_page_click_all";
    /**
     * reportFinishDonePage compares a page's source with this value; the main page is source 1.
     */
    public static int mainPageSource = 1;
    //一些打点上报
    public static String openingAdShow="clean_openingad_show";
    public static String headlineListShow="clean_headlinelist_show";
    public static String clickMyself="clean_click_myself";

    /**
     * The main-page codes below follow the same naming as their string values, with a function,
     * garbage, all-clean, show or finish-page suffix.
     */
    public static String mainPageClick="clean_main_page_click";
    public static String mainPageClickAll="clean_main_page_click_all";
    public static String mainPageScanFuncClick="clean_main_page_scan_func_click";
    public static String mainPageCleanFuncClick="clean_main_page_clean_func_click";
    public static String mainPageSpeedFuncClick="clean_main_page_speed_func_click";
    public static String mainPageWxFuncClick="clean_main_page_wx_func_click";
    public static String mainPageWxGarbageFuncClick="clean_main_page_wx_garbage_func_click";
    public static String mainPageWxMpShow="clean_main_page_wx_mp_show";
    public static String mainPageWxGarbageAllcleanFuncClick="clean_main_page_wx_garbage_allclean_func_click";
    public static String mainPageWxFinishPageClickAll="clean_main_page_wx_finish_page_click_all";
    public static String mainPageShortvideoFuncClick="clean_main_page_shortvideo_func_click";
    public static String mainPageShortvideoGarbageFuncClick="clean_main_page_shortvideo_garbage_func_click";
    public static String mainPageShortvideoGarbageAllcleanFuncClick="clean_main_page_shortvideo_garbage_allclean_func_click";
    public static String mainPageShortvideoMpShow="clean_main_page_shortvideo_mp_show";
    public static String mainPageShortvideoFinishPageClickAll="clean_main_page_shortvideo_finish_page_click_all";
    public static String shortvideoFinishPageClickMp="clean_shortvideo_finish_page_click_mp";
    public static String mainPagePicFuncClick="clean_main_page_pic_func_click";
    public static String mainPagePicGarbageFuncClick="clean_main_page_pic_garbage_func_click";
    public static String mainPagePicMpShow="clean_main_page_pic_mp_show";
    public static String mainPagePicGarbageAllcleanFuncClick="clean_main_page_pic_garbage_allclean_func_click";

}
