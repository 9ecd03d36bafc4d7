package cn.hi321.browser.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

/** Share, clipboard, storage and size helpers of the browser. */
public class ApplicationUtils {

	public static void sharePage(Context context, String title, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, url);
		try {
			context.startActivity(Intent.createChooser(intent, title));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void copyTextToClipboard(Context context, String text, String toastMessage) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(text, text));
		if (toastMessage != null) {
			Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
		}
	}

	/** Whether external storage is mounted; tells the user when not and showMessage is set. */
	public static boolean checkCardState(Context context, boolean showMessage) {
		boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		if (!mounted && showMessage) {
			Toast.makeText(context, "没有sdcard", Toast.LENGTH_SHORT).show();
		}
		return mounted;
	}

	public static String getSDCardDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
	}

	public static int getImageButtonSize(Context context) {
		return (int) (32 * context.getResources().getDisplayMetrics().density);
	}

	public static int getFaviconSize(Context context) {
		return (int) (16 * context.getResources().getDisplayMetrics().density);
	}
}
