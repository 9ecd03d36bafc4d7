/*
 * Static methods pass analytics events, error reports, page start/end and activity resume/pause
 * straight to MobclickAgent. The string constants are the event IDs passed as the event argument
 * of onEvent.
 */
package com.eldatix.clean.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMengAgent {
    /**
     * The event argument is one of the ID constants below, and it is reported as given.
     */
    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    /**
     * Sends a text description as the error report; the overload below sends a Throwable instead.
     */
    public static void reportError(Context context, String errorInfo) {
        MobclickAgent.reportError(context, errorInfo);
    }

    public static void reportError(Context context, Throwable e) {
        MobclickAgent.reportError(context, e);
    }

    /**
     * Pair each call with onPageEnd using the same name, so start and end match up as one page.
     */
    public static void onPageStart(String name) {
        MobclickAgent.onPageStart(name);
    }

    public static void onPageEnd(String name) {
        MobclickAgent.onPageEnd(name);
    }

    /**
     * Pair with onPause for the same Context.
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
    
    
    
    /**
     * Each value below goes to MobclickAgent exactly as written. Changing a value changes the
     * reported ID, so data logged before and after the change will not share an ID.
     */
    public static final String C_ICON = "c_icon ";
    public static final String P_INSTALL = "p_install";
    
    /** 清理点击 **/
    //主Tab栏点击
    //内存清理
    public static final String CLEAN_CLICK_MAIN_TAB1 = "c_tab01";
    //系统优化
    public static final String CLEAN_CLICK_MAIN_TAB3 = "c_tab03";
    //设置中心
    public static final String CLEAN_CLICK_MAIN_SETTING = "c_set";
    
    
    //清理消息窗口点击
    //进入清理消息界面
    public static final String CLEAN_CLICK_CLEANMSG = "c_wndowinfm";
    //清理消息界面‘一键清理’按钮点击
    public static final String CLEAN_CLICK_CLEANMSG_BTN = "c_scanning";
    
    
    //退出提示框
    //确定退出按钮点击
    public static final String CLEAN_CLICK_BACK_SURE = "c_outoky";
    //不退按钮点击
    public static final String CLEAN_CLICK_BACK_CANCEL = "c_outcancel";
    //提示框中‘不再提醒’点击
    public static final String CLEAN_CLICK_BACK_DIALOG_CANCEL = "c_outuncheck";
    
    //升级提示对话框
    //升级提示对话框点击
    public static final String CLEAN_CLICK_UPDATE_DIALOG_BTN = "c_okayupdate";

    
    //检查更新
    //更多界面选项检查更新的次数
    public static final String CLEAN_CLICK_CHECK_UPDATE = "c_update";
    
    //默认界面开启悬浮窗口按钮
    public static final String CLEAN_CLICK_DEFAULT_FLOAT = "c_float";
    //通知栏的消息标题点击(默认)
    public static final String CLEAN_CLICK_NOTIFY_MSG = "c_push";
    //后台激活悬浮窗点击
    public static final String CLEAN_CLICK_HOUTAI_FLOAT = "c_floactive";
    //设置悬浮窗口界面开关“左侧/全部”
    public static final String CLEAN_CLICK_SETTING_FLOAT_KEY = "c_switchfol";
    
 	//关于我们功能点击
	public static final String CLEAN_CLICK_SETTING_ABOUT = "c_about";
    //Splash界面点击
    //闪屏界面背景图片点击，进入主Tab界面
    public static final String CLEAN_CLICK_SPLASH_BG = "c_fstpag";
    //闪屏界面进入应用按钮点击
    public static final String CLEAN_CLICK_SPLASH_BTN = "c_into";
    //闪屏界面第一个推荐应用的不选开关点击
    public static final String CLEAN_CLICK_SPLASH_RECOMMEND_FIRST_APK = "c_uncheck01";
    //闪屏界面第二个推荐应用的不选开关点击
    public static final String CLEAN_CLICK_SPLASH_RECOMMEND_SECOND_APK = "c_uncheck02";
  
    
    //清理统计
    //完成后喜出界面上的“一键清理”按钮点击
    public static final String CLEAN_FINISHED_CLICK = "clear_up_user";
    //清理界面点击“停止”的次数
    public static final String CLEAN_STOP_CLICK = "clear_stop_click";
    //一键清理页点击停止清理的次数
    public static final String CLEAN_MAIN_STOP_CLICK = "clear_main_stop";
    //轻量级点击“极速清理”的次数
    public static final String CLEAN_FAST_CLICK = "cleat_speed_cleaning";


}
