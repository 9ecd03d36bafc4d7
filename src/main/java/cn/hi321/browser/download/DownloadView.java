package cn.hi321.browser.download;

/** A screen that shows the download tasks and is told to refresh when they change. */
public interface DownloadView {
	void refresh();
}
