/*
 * Turns a cleaning feature's identifier strings into analytics events. The identifiers are an
 * entry path such as "clean_content_garbageClean" and a source mark such as
 * "clean_comefrom_notify". Events go out either as a fixed event name through
 * UmengAnalytics.onEvent or as an SCEntity of properties through SCAgent.onEvent. All methods are
 * static, and only staticNoNetActivity writes shared state, through PrefsCleanUtil.
 * dealPageJumpStatic calls cleanAminPageStatic first, so a jump report also sends the page-view
 * event. Matching is by string equality, so an unrecognised identifier sends nothing for that
 * branch.
 */
package com.eldatix.clean.cleandone.util;

import android.content.Context;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CleanDoneReporter {
	/**
	 * Reports a news-list load-more on the result page, keyed by comeFrom compared
	 * case-insensitively. Each branch tests TextUtil.isEmpty before calling equalsIgnoreCase on
	 * comeFrom. Only the "sjjs" branch looks at config.
	 */
	public static void cleanDoneNewsListLoadMore(String comeFrom,
			String config, Context context) {
		if (!TextUtil.isEmpty(comeFrom) && comeFrom.equalsIgnoreCase("sjjs")) {
			// "clean_comefrom_notify" selects the notice-board event, and any other config,
			// including null, falls to the jsclean event.
			if ("clean_comefrom_notify".equals(config)) {
				UmengAnalytics.onEvent(context,"clean_noticeboardclean_finish_newsrefresh");
			}else{
				UmengAnalytics.onEvent(context,"jsclean_finish_newsrefresh");  //加载更多
			}
		}else if (!TextUtil.isEmpty(comeFrom) && comeFrom.equalsIgnoreCase("ljsm")) {
			UmengAnalytics.onEvent(context,"ljclean_finish_newsrefresh");  //垃圾清理加载更多
		}else if (!TextUtil.isEmpty(comeFrom) && comeFrom.equalsIgnoreCase("wxql")) {
			UmengAnalytics.onEvent(context,"wxclean_finish_newsrefresh"); //微信清理加载更多
		}else if (!TextUtil.isEmpty(comeFrom) && comeFrom.equalsIgnoreCase("yyfsj")) {
			//应用辅助加载更多
		}
	}
	
	/**
	 * Same matching as the load-more method but for an ad shown in the news list; a comeFrom
	 * outside the four listed codes sends nothing.
	 */
	public static void cleanDoneNewsListAdShow(String comeFrom,Context context){
		if (!TextUtil.isEmpty(comeFrom) && comeFrom.equalsIgnoreCase("sjjs")) {
			UmengAnalytics.onEvent(context,"jsclean_finish_newsadshow");
		}else if (!TextUtil.isEmpty(comeFrom) && comeFrom.equalsIgnoreCase("wxql")) {
			UmengAnalytics.onEvent(context,"wxclean_finish_newsadshow");
		}else if (!TextUtil.isEmpty(comeFrom) && comeFrom.equalsIgnoreCase("ljsm")) {
			UmengAnalytics.onEvent(context,"ljclean_finish_newsadshow");
		}else if (!TextUtil.isEmpty(comeFrom) && comeFrom.equalsIgnoreCase("qqql")) {
			UmengAnalytics.onEvent(context,"clean_qqfinish_newsadshow");
		}
	}
	
	
	/**
	 * Reports that a result page was shown. The blocks below are independent ifs, so one call can
	 * send several events. For example, addMarks "clean_comefrom_function_push" with effectPath
	 * "clean_content_garbageClean" sends FunctionPushAllFinishShow, then
	 * FunctionPushLjQlFinishShow, then "clean_ljclean_finish_show", plus the autoscan event if
	 * isAuto is true.
	 */
	public static void cleanFinishDoneStatic(Context context,String effectPath,String addMarks,boolean isAuto,long freeMemory,float totalSize,String fileType){
		//运行内存结果展示
		if ("clean_content_memoryClean".equals(effectPath) || "clean_content_processclean".equals(effectPath) ) {
		}
		//通知栏清理结果展示
		else if("clean_content_notifyClean".equals(effectPath) ){
			// The notification-clean result event is sent only here; the per-feature chain further
			// down has no notifyClean branch.
			UmengAnalytics.onEvent(context,"clean_noticeboardclean_finish_show");
		}
		
		// Splash-source events depend on effectPath; a splash call for a garbage clean sends no
		// splash event.
		if("clean_comefrom_splash".equals(addMarks)){
			//开屏速度清理展示
			if("clean_content_memoryClean".equals(effectPath)){
				UmengAnalytics.onEvent(context,UmengAnalytics.CleanKpJsFpFinishShows);
			}
			//开屏速度微信清理展示
			else if("clean_content_wxClean".equals(effectPath) || "clean_content_wxFinish".equals(effectPath)){
				UmengAnalytics.onEvent(context,UmengAnalytics.CleanKpWxFpFinishShows);

			}
			
			//开屏键图片清理
			else if("clean_content_pic_cache".equals(effectPath)){
				UmengAnalytics.onEvent(context,UmengAnalytics.CLEAN_KP_TP_FP_FINISH_SHOWS);

			}
		}

		// Back-exit source: each of three effectPath groups has its own exit-window event.
		if("clean_comefrom_onback".equals(addMarks)){
			//退出页速清提示
			if("clean_content_memoryClean".equals(effectPath)){
				UmengAnalytics.onEvent(context,UmengAnalytics.CleanExitWindowSpeedFinishShow);

			}else if ("clean_content_garbageClean".equals(effectPath) ) {
				UmengAnalytics.onEvent(context,UmengAnalytics.CleanExitWindowCleanFinishShow);

			}else if ("clean_content_wxClean".equals(effectPath) || "clean_content_wxFinish".equals(effectPath)) {
				UmengAnalytics.onEvent(context,"clean_exitwindow_wxclean_finish");

			}
		}

		//功能推送通知
		if("clean_comefrom_function_push".equals(addMarks)){
			UmengAnalytics.onEvent(context,UmengAnalytics.FunctionPushAllFinishShow);
			
			//垃圾功能推送
			if("clean_content_garbageClean".equals(effectPath)){
				UmengAnalytics.onEvent(context,UmengAnalytics.FunctionPushLjQlFinishShow);

			}
			//速度推送
			else if ("clean_content_memoryClean".equals(effectPath)) {
				UmengAnalytics.onEvent(context,UmengAnalytics.FunctionPushSjJsFinishShow);

			}
			//微信推送
			else if ("clean_content_wxClean".equals(effectPath) || "clean_content_wxFinish".equals(effectPath)) {
				UmengAnalytics.onEvent(context,UmengAnalytics.FunctionPushWxQlFinishShow);

			}
		}
		
		
		//桌面小部件来源
		if("clean_comefrom_widget".equals(addMarks)){
			//垃圾
			if("clean_content_garbageClean".equals(effectPath)){
				// The widget events use the onEvent overloads that take no Context.
				UmengAnalytics.onEvent(UmengAnalytics.CleanCleanLogoFinished);
			}
			//图片
			else if ("clean_content_pic_cache".equals(effectPath)) {
				UmengAnalytics.onEvent("clean_picturelogo_finished");
			}
		}


		//垃圾结果 展示
		if ("clean_content_garbageClean".equals(effectPath)) {
			UmengAnalytics.onEvent(context, "clean_ljclean_finish_show");
		}
		//运行内存和进程结果展示
		else if ("clean_content_memoryClean".equals(effectPath) || "clean_content_processclean".equals(effectPath) ) {
			UmengAnalytics.onEvent(context,"clean_jsclean_finish_show");
		}
		//微信清理结果 返回
		else if ("clean_content_wxClean".equals(effectPath) || "clean_content_wxFinish".equals(effectPath)) {
			UmengAnalytics.onEvent(context, "clean_wxclean_finish_show");
		}
		//qq专清结果 返回
		else if ("clean_content_qqClean".equals(effectPath)) {
			// The qq, picture and uninstall branches pass CleanAppApplication.getInstance()
			// instead of the context argument.
			UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_finish_show");
			//悬浮窗 来源qq清理 返回
			if ("clean_comefrom_float".equals(addMarks)) {
				UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_suspensionwindow_qqcleanfinish_show");
			}

		}
		//图片清理结果 展示
		else if ("clean_content_pic_cache".equals(effectPath)) {
			UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_finish_show");
		}

		//卸载清理结果展示
		else if ("clean_content_uninstall_file".equals(effectPath)) {
			// A positive freeMemory selects the garbage-found event; zero or a negative value
			// selects the no-garbage event.
			UmengAnalytics.onEvent(CleanAppApplication.getInstance(), freeMemory >0? UmengAnalytics.CleanXzclLjFinishShows:UmengAnalytics.CleanXzclNoLjFinishShows);
		}

		// Sent for any effectPath, even one matched by none of the branches above.
		if(isAuto){
			UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_finish");
		}
	
	}

	/**
	 *  点击时候 统计 统计 ---- 主要统计 跳转的时候  包括智能加速
	 * @param entryFrom 清理来源
	 * @param period 时间间隔
	 * @param addMarks 添加水标
	 */
	public static void dealPageJumpStatic(String entryFrom, int period,String addMarks,long size,List<String> strings){
		// Sends the page-view event before the click events. With a null entryFrom,
		// cleanAminPageStatic returns at its own null check and the isEmpty test here skips the
		// switch.
		cleanAminPageStatic(entryFrom,size,strings);
		if(!TextUtil.isEmpty(entryFrom)){
			switch (entryFrom) {
			case "clean_content_garbageClean":
				// Period 1 and period 2 pick the two timed-notification events; any other period
				// sends neither, and the notify check below still runs.
				if(period == 1){
					UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_news_ljclean_1hours_inform_click");
				}else if(period == 2){
					UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_news_ljclean_24hours_inform_click");
				}			
				if("clean_comefrom_notify".equals(addMarks)){
					UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "click_noticeboardtrashclean");
				}
				break;
			// Memory and process clean share one case; both events are sent only for the notify
			// source.
			case "clean_content_memoryClean":
			case "clean_content_processclean":
				if("clean_comefrom_notify".equals(addMarks)){
				UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_click");
				UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_notificationpush_memoryacceleration_receivedclick");
				}
				break;
			// These cases send nothing here; their page-view event was already sent by
			// cleanAminPageStatic.
			case "clean_content_qqClean":
				break;
			case "clean_content_wxClean":
			case "clean_content_wxFinish":
					// Both conditions must hold: the notify source and period 1.
					if("clean_comefrom_notify".equals(addMarks)&&period==1){
						UmengAnalytics.onEvent(CleanAppApplication.getInstance(),  "clean_popup_suspension_notice_wxclean_click");
					}
				break;
			case "clean_content_pic_cache":
				break;
			case "clean_content_uninstall_file":
				break;
			case "clean_content_notifyClean":
				break;
			default:
				break;
			}
		}
	}
	//无网络 统计
	public static void staticNoNetActivity(Context context,String entryfrom){
		// For garbage and memory clean, a first-time no-network event is sent at most once per app
		// version. It goes out only when the stored "clean_newuser_first_day_click" value equals
		// TimeUtil.getTimeByDay() and the version-suffixed flag is still true, which is its
		// default when unset.
		if ("clean_content_garbageClean".equals(entryfrom)) {
			if(PrefsCleanUtil.getInstance()
					.getInt("clean_newuser_first_day_click") == TimeUtil.getTimeByDay()){
				if(PrefsCleanUtil.getInstance().getBoolean("clean_first_done_clean_no_net"+ CleanAppApplication.versionName, true)){
					// The flag is cleared before the event is sent, so later calls skip it.
					// Appending versionName gives each app version its own flag.
					PrefsCleanUtil.getInstance().putBoolean("clean_first_done_clean_no_net"+CleanAppApplication.versionName, false);
					UmengAnalytics.onEvent(context, "clean_news_ljclean_firstclean_nonet");
				}
			}
			// Sent on every garbage no-network call, whether or not the first-time event fired.
			UmengAnalytics.onEvent(context, "clean_ljclean_nonetwork_show");
		}else if ("clean_content_memoryClean".equals(entryfrom)|| "clean_content_processclean".equals(entryfrom)) {
			if(PrefsCleanUtil.getInstance()
					.getInt("clean_newuser_first_day_click") == TimeUtil.getTimeByDay()){
				if(PrefsCleanUtil.getInstance().getBoolean("clean_first_done_speed_no_net"+CleanAppApplication.versionName, true)){
					PrefsCleanUtil.getInstance().putBoolean("clean_first_done_speed_no_net"+CleanAppApplication.versionName, false);
					UmengAnalytics.onEvent(context, "clean_news_jsclean_firstclean_nonet");
				}
			}
			UmengAnalytics.onEvent(context, "clean_jsclean_nonetwork_show");
		}
		else if ("clean_content_wxClean".equals(entryfrom)||"clean_content_wxFinish".equals(entryfrom)) {
			// The WeChat and picture paths send a single event and skip the first-day check.
			UmengAnalytics.onEvent(context, "clean_wxclean_nonetwork_click");
		}else if ("clean_content_pic_cache".equals(entryfrom)) {
			UmengAnalytics.onEvent(context, "clean_picclean_nonetwork_click");
		}
	}
	
	//新闻开关关闭  统计
	public static void staticFinishSwitchClose(Context context,String entryFrom){
		// Reports the news switch being closed on the result page; only garbage, memory and
		// process entries send an event.
		if ("clean_content_garbageClean".equals(entryFrom)) {
			UmengAnalytics.onEvent(context,"clean_ljclean_finish_close");
		}else if ("clean_content_memoryClean".equals(entryFrom)|| "clean_content_processclean".equals(entryFrom)) {
			UmengAnalytics.onEvent(context,"clean_jsclean_finish_close");
		}
	}

	/**
	 * 清理结果页面打开
	 */

	public static void cleanAminPageStatic(String entryfrom, long size,List<String> strings){
		// Three entries send their own event type and return early. The memory entry sets
		// IS_MEMORY_FREE from size != 0 and sends size formatted by AppUtil.formetScFileSize.
		if("clean_content_memoryClean".equals(entryfrom)){
			//运行速度清理界面
			SCAgent.onEvent(SCAgent.SPEEDUPPAGEVIEW, new SCEntity()
					.put(SCConstant.IS_MEMORY_FREE, size == 0 ? false : true)
					.put(SCConstant.MEMORY_FREE_VOLUME,AppUtil.formetScFileSize(size)));
			return ;
		}else if("clean_content_notifyClean".equals(entryfrom)){//通知栏清理
			SCAgent.onEvent(SCAgent.NOTIFICATIONCLEANPAGEVIEW,new SCEntity()
			.put("is_garbage",size == 0 ? false : true)
			.put("notification_num",size));
			return ;
		}else if("clean_content_antivirus".equals(entryfrom)){
			SCAgent.onEvent("antivirusUpPageView",new SCEntity()
					.put("is_antivirus",false));
			return ;
		}
		// Needed before the switch, because switching on a null String throws
		// NullPointerException; the equals calls above accept null.
		if (null == entryfrom) {
			return ;
		}

		//垃圾清理相关内容

		String name = null;

		// Only five entries set a name; any other entry leaves name null and nothing is sent.
		switch (entryfrom) {
			case "clean_content_garbageClean"://垃圾清理
				// Each case stores a fixed literal as feature_name.
				name = "\u5783\u573e\u6e05\u7406";
				break;
			case "clean_content_wxClean":
			case "clean_content_wxFinish"://微信清理
				name = "\u5fae\u4fe1\u4e13\u6e05";
				break;
			case "clean_content_qqClean"://qq清理
				name = "QQ\u4e13\u6e05";
				break;
			// Pic cache and uninstall residue each report their own feature name here.
			case "clean_content_pic_cache"://深度清理
				name = "\u6df1\u5ea6\u6e05\u7406";
				break;
			case "clean_content_uninstall_file"://卸载残留清理
				name = "\u5378\u8f7d\u6b8b\u7559";
				break;
		}
		if (null != name) {
			// is_garbage is false only when size is exactly 0, and the scanned volume is size
			// formatted by AppUtil.formetScFileSize.
			SCEntity entity =  new SCEntity().put(SCConstant.feature_name, name)
					.put(SCConstant.is_garbage, size == 0 ? false : true)
					.put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(size));
			// A null list leaves the scan_garbage_item key out of the entity instead of sending a
			// null value.
			if (null != strings){
				entity.put(SCConstant.scan_garbage_item,strings);
			}
			SCAgent.onEvent(SCAgent.CLEANUPPAGEVIEW, entity);
		}

	}

	/**
	 * 清理完成统计
	 * @param  entryfrom 清理内容
	 * @param size 清理内容大大小
	 * @param scansize 扫描内容大小
	 */
	public static void cleanFinishDoneSCStatic(String entryfrom,long size,float sumSize,String fileType,long scansize,ArrayList<String> items,ArrayList<String> cleanItems){

		// The network state and the news switch are read once and attached to every event this
		// method sends; the switch counts as off when never stored.
		boolean isUnderNetwork = NetworkUtil.hasNetWork();
		boolean sNewsSwitchOn = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false);

		if("clean_content_garbageClean".equals(entryfrom)){
			// Scanned and cleaned volumes come from different arguments: scansize for
			// scan_garbage_volume and size for clean_garbage_volume. is_garbage follows size, so a
			// scan that found 5 MB but cleaned 0 bytes reports is_garbage false.
			SCEntity entity =new SCEntity().put(SCConstant.feature_name, "\u5783\u573e\u6e05\u7406")
					.put(SCConstant.is_garbage, size == 0 ? false : true)
					.put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(scansize))
					.put(SCConstant.clean_garbage_volume, AppUtil.formetScFileSize(size))
					.put("is_under_network", isUnderNetwork)
					.put("is_switch_on", sNewsSwitchOn);
			if(null != items){
				entity.put(SCConstant.scan_garbage_item,items);
			}
			if(null != cleanItems){
				entity.put(SCConstant.clean_garbage_item,cleanItems);
			}

			SCAgent.onEvent(SCAgent.CLEANUPRESULTVIEW, entity);
			return ;
		}else if("clean_content_memoryClean".equals(entryfrom)|| "clean_content_processclean".equals(entryfrom)){
			// The memory result uses only size; scansize and both item lists are ignored on this
			// path.
			SCAgent.onEvent(SCAgent.SPEEDUPRESULTVIEW, new SCEntity()
					.put(SCConstant.IS_MEMORY_FREE, size == 0 ? false : true)
					.put(SCConstant.MEMORY_FREE_VOLUME,AppUtil.formetScFileSize(size))
					.put("is_under_network", isUnderNetwork)
					.put("is_switch_on", sNewsSwitchOn));
			return ;
		}else if("clean_content_notifyClean".equals(entryfrom)){//通知栏清理
			// Like the page-view event, size goes out raw as notification_num.
			SCAgent.onEvent(SCAgent.NOTIFICATIONCLEANRESULTVIEW,new SCEntity()
			.put("is_garbage",size == 0 ? false : true)
			.put("notification_num",size)
					.put("is_under_network", isUnderNetwork)
					.put("is_switch_on", sNewsSwitchOn));
			return ;
		}else if("clean_content_antivirus".equals(entryfrom)){
			SCAgent.onEvent("antivirusResultView",new SCEntity()
					.put("is_antivirus",false)
					.put("is_under_network", isUnderNetwork)
					.put("is_switch_on", sNewsSwitchOn));
			return ;
		}

		//垃圾清理相关内容
		String name = null;

		if("clean_content_pic_cache".equals(entryfrom)){
			name = "\u6df1\u5ea6\u6e05\u7406";
		} else if ("clean_content_wxClean".equals(entryfrom)
				|| "clean_content_wxFinish".equals(entryfrom)) {
			name = "\u5fae\u4fe1\u4e13\u6e05";
		}else if("clean_content_qqClean".equals(entryfrom)){
			name = "QQ\u4e13\u6e05";
		}else if ("clean_content_uninstall_file".equals(entryfrom)){
			name = "\u5378\u8f7d\u6b8b\u7559";
		}

		if (null != name) {
			SCEntity entity =  new SCEntity().put(SCConstant.feature_name, name)
					.put(SCConstant.is_garbage, size == 0 ? false : true)
					.put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(scansize))
					.put(SCConstant.clean_garbage_volume, AppUtil.formetScFileSize(size))
					.put("is_under_network", isUnderNetwork)
					.put("is_switch_on", sNewsSwitchOn);
			// Either list may be null independently; each null list omits only its own key.
			if (null != items){
				entity.put(SCConstant.scan_garbage_item,items);
			}
			if(null != cleanItems){
				entity.put(SCConstant.clean_garbage_item,cleanItems);
			}
			SCAgent.onEvent(SCAgent.CLEANUPRESULTVIEW, entity);
		}
	}
 }
