package com.ralraro.queen.Utils;

import android.content.Context;

/**
 * 持有 Queen 的应用上下文 (QueenSdk 设置).
 */
public class UIUtils {
	private static Context context;

	public static void init(Context c) {
		if (context == null) {
			context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
		}
	}

	public static Context getContext() {
		return context;
	}
}
