package cn.hi321.browser.download;

import android.os.Environment;

import java.util.UUID;

/** Ids and the folder of download tasks. */
public class TaskIdUtil {

	public static String generateId() {
		return UUID.randomUUID().toString();
	}

	/** A number for the task of this file (its notification id too). */
	public static int idOf(MediaItem2 item) {
		return item.getId().hashCode() & 0x7fffffff;
	}

	public static String getDownloadPath() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
	}
}
