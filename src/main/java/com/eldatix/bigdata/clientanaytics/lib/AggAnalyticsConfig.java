/*
 * Holds the static settings every report depends on: host, application context, device-info
 * provider, activity-count provider and listeners. init must run before reports can send, since
 * HttpController stores a request as failed when deviceInfo is null. initHost must be set too, or
 * the request is stored with error code 1005.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

public class AggAnalyticsConfig {

	/**
	 * Supplies every device field copied into a report; HttpController calls each method once per
	 * report, just before serialization.
	 */
	public interface IDeviceInfo{
		String cellID();
		String channel();//渠道号
		String coid();//oem id
		String ncoid();//网盟 id
		String firstLinkTime();//第一次连接服务器时间
		String verName();//版本名
		String vercode();//版本号
		String imei();//imei
		String iimei();
		String oaid();
		String androidId();//androidid
		String macAddress();
		String manufacture();//制造商
		String deviceModel();//手机型号
		String versionRelease();//安卓版本号
		String sdk_ver();//sdk版本号
		String loc();//手机使用的语言
		String imsi();
		String wifi();
		String lac();
		String resolution();//设备分辨率
		String density();//设备密度
		String ua();//user-agent
		String utdid();//阿里巴巴的
	}
	protected static OnErrorListener onErrorListener;//错误的
	/**
	 * The endpoint path is appended directly to this value, so it must end with its own separator.
	 */
	protected static String HOST;
	protected static Context context;
	protected static IDeviceInfo deviceInfo;//设备信息
	protected static OnHandleListener onHandleListener;
	protected static ActivityCountProvider iGetActivityCount;

	/**
	 * 设定主机
	 */
	public static void initHost(String host){
		HOST = host;
	}

	/**
	 * 初始化方法
	 */
	public static void init(Context context, IDeviceInfo deviceInfo, ActivityCountProvider iGetActivityCount){
		// Only the application context is kept, so an Activity passed in is not retained.
		AggAnalyticsConfig.context = context.getApplicationContext();
		AggAnalyticsConfig.deviceInfo = deviceInfo;
		AggAnalyticsConfig.iGetActivityCount = iGetActivityCount;

		// ActiveService is started only in the main process; other processes still receive the
		// configuration fields above.
		if(ProcessUtil.isMainProcess(context)) {
			ActiveService.start(context);
		}
	}

	/**
	 * 设置是否开启日志
	 * @param debugable
	 */
	public static void debugable(boolean debugable){
		LogUtil.setIsDebug(debugable);
	}

	//将异常抛出
	protected static void onError(Throwable e) {
		// With no listener set, errors are dropped without trace.
		if (onErrorListener != null) {
			onErrorListener.onError(e);
		}
	}
	//数据错误
	protected static void onErrorCode(int errorCode) {
		if (onErrorListener != null) {
			onErrorListener.onErrorCode(errorCode);
		}
	}
	/**
	 * 设置出错监听
	 */
	public static void setOnErrorListener(OnErrorListener listener) {
		onErrorListener = listener;
	}

	public static void setOnHandleListener(OnHandleListener onHandleListener) {
		AggAnalyticsConfig.onHandleListener = onHandleListener;
	}

}
