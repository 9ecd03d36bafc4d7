package cn.hi321.browser.utils;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/** Sizes of running downloads, in MB, for the notifications. */
public class DownloadUtils {

	private static final ConcurrentHashMap<Integer, Long> downloaded = new ConcurrentHashMap<Integer, Long>();

	public static void setDownloadedSize(int taskId, long bytes) {
		downloaded.put(taskId, bytes);
	}

	public static String getDownloadedSize(int taskId) {
		Long bytes = downloaded.get(taskId);
		return toMb(bytes == null ? 0 : bytes);
	}

	public static String getTotalSize(long bytes) {
		return toMb(bytes);
	}

	private static String toMb(long bytes) {
		return String.format(Locale.US, "%.1f", bytes / 1048576.0);
	}
}
