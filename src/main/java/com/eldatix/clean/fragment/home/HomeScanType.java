/*
 * Names four scan kinds; the constants carry no data or behaviour.
 */
package com.eldatix.clean.fragment.home;

public enum HomeScanType {
	WECHAT,
	VIDEO,
	DEEPLY,
	TENCENT
}
