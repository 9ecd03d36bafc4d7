package cn.hi321.browser.events;

/** Receives the download events that DownloadEventManager fires. */
public interface DownloadEventListener {
	void onDownloadEvent(String eventName, Object data);
}
