package cn.hi321.browser.utils;

import android.app.ProgressDialog;
import android.content.Context;

/** The browser's waiting dialog. */
public class DialogUtil {

	private static ProgressDialog waitingDialog;

	public static void showWaitingDialog(Context context, String message) {
		closeWaitingDialog();
		waitingDialog = ProgressDialog.show(context, null, message);
	}

	public static void closeWaitingDialog() {
		if (waitingDialog != null) {
			try {
				waitingDialog.dismiss();
			} catch (Exception e) {
			}
			waitingDialog = null;
		}
	}
}
