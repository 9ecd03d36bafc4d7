package cn.hi321.browser.utils;

import android.content.Context;
import android.widget.Toast;

/** One toast at a time for the browser screens. */
public class ToastUtil {

	private static Toast toast;

	public static void showToast(Context context, String text) {
		cancelToast();
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
