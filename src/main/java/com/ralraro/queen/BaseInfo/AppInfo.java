package com.ralraro.queen.BaseInfo;

/**
 * 已安装应用的信息及其点击次数.
 */
public class AppInfo {
	private String packageName;
	private String apkName;
	private int clickCount;

	public AppInfo(String packageName, String apkName) {
		this.packageName = packageName;
		this.apkName = apkName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getApkName() {
		return apkName;
	}

	public int getClickCount() {
		return clickCount;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}
}
