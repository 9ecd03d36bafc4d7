/*
 * Sends function-usage reports through HttpClientController.reportFuncAction, with one shared
 * instance. reportFinishDonePage maps a finish-page content key to event codes from
 * ReportEventKeys. In each mapped case, an extra "Mp" code is sent only when the page came from
 * the main page, and an "All" code is always sent.
 */
package com.eldatix.clean.tracking;

import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;

public class CleanFuncReporter {

    /**
     * The instance is created when the class loads, so getInstance normally returns it without
     * entering the locked block.
     */
    private static CleanFuncReporter instance = new CleanFuncReporter();
    private CleanFuncReporter() {
    }

    /**
     * 获取实例.
     */
    public static CleanFuncReporter getInstance() {
        if (instance == null) {
            synchronized (CleanFuncReporter.class) {
                if (instance == null) {
                    instance = new CleanFuncReporter();
                }
            }
        }
        return instance;
    }


    /**
     * @param type 功能点类型
     * @param functionCode 对应功能点
     */
    public  void reportFuncType(int  type,String functionCode){
        HttpClientController.reportFuncAction(type,functionCode);
    }


    /**
     * 功能点击
     */
    public void reportFuncClick(String functionCode) {
        Logger.exi("report","CleanFuncReportUtil reportFuncClick positionCode "+  functionCode);
        // A click is reported as function action type 2.
        HttpClientController.reportFuncAction(2,functionCode);
    }

    /**
     * Example: content "clean_content_garbageClean" with source 1 and comefrom
     * "clean_comefrom_main" sends two reports, the main-page one and the all-sources one. With
     * source 0, only the all-sources report is sent. An empty content sends nothing.
     */
    public   void reportFinishDonePage(String content, String comefrom,int source){
        if(TextUtil.isEmpty(content)){
            return ;
        }
        switch (content){
            case "clean_content_garbageClean"://垃圾清理结束
                if(source==ReportEventKeys.mainPageSource && "clean_comefrom_main".equals(comefrom)){
                    reportFuncClick(ReportEventKeys.scanFinishPageClickMp);
                }
                reportFuncClick(ReportEventKeys.scanFinishPageClickAll);
                break;
            case "clean_content_memoryClean":
                if(source==ReportEventKeys.mainPageSource && "clean_comefrom_main".equals(comefrom)){
                    reportFuncClick(ReportEventKeys.speedFinishPageClickMp);
                }
                reportFuncClick(ReportEventKeys.speedFinishPageClickAll);
                break;
            case "clean_content_wxClean":
            case "clean_content_wxFinish":
                // For the WeChat cases, the main-page report needs comefrom "WxClearActivity"
                // instead of the main-page tag used above.
                if(source==ReportEventKeys.mainPageSource && "WxClearActivity".equals(comefrom)){
                    reportFuncClick(ReportEventKeys.wxFinishPageClickMp);
                }
                reportFuncClick(ReportEventKeys.wxFinishPageClickAll);
                // Both WeChat keys share the reports above; only the finish key adds the extra
                // analytics event.
                if("clean_content_wxFinish".equals(content)) {
                    UmengAnalytics.onEvent("clean_Android11_finished");
                }
                break;
            case "clean_content_pic_cache":
                // The picture case checks only the source, not comefrom.
                if(source==ReportEventKeys.mainPageSource){
                    reportFuncClick(ReportEventKeys.picFinishPageClickMp);
                }
                reportFuncClick(ReportEventKeys.mainPagePicFinishPageClickAll);
                UmengAnalytics.onEvent("clean_depthclean_finished");
                break;
            case "clean_content_qqClean":
                // The QQ and notification keys match but send no report.
                if(source==ReportEventKeys.mainPageSource){
                }
                break;
            case "clean_content_notifyClean":
                if(source==ReportEventKeys.mainPageSource){
                }
                break;
        }
    }
}
