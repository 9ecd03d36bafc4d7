package com.seldeno.next;

/**
 * 应用版本构建信息配置类。
 */
public final class AppBuildConfig {
	
	/**
	 * 应用包名
	 */
	public final static String PACKAGE_NAME = "com.seldeno.next";

	/**
	 * 是否为调试版本
	 */
	public final static boolean DEBUG = false;
	
	/**
	 * 构建版本类型，如：debug、release等
	 */
	public final static String BUILD_TYPE = "release";
	
	/**
	 * 渠道包名称
	 */
	public final static String FLAVOR = "";
	
	/**
	 * 应用版本号（数字）
	 */
	public final static int VERSION_CODE = 3009;
	
	/**
	 * 应用版本名称（字符串）
	 */
	public final static String VERSION_NAME = "2.4.90";
	
	/**
	 * 是否测试环境
	 */
	public final static boolean IS_TEST_ENV = false;
	
}
