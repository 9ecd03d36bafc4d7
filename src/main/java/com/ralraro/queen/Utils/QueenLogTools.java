package com.ralraro.queen.Utils;

import android.util.Log;

/**
 * Queen 日志.
 */
public class QueenLogTools {
	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
