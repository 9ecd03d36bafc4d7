package cn.hi321.browser.download;

/** Follows one download task. */
public interface DownloadTaskListener {
	void onStart(DownloadTask task);

	void onProgress(DownloadTask task);

	void onFailed(DownloadTask task);

	void onRemove(DownloadTask task);

	void onComplete(DownloadTask task);
}
