package cn.hi321.browser.events;

import java.util.ArrayList;
import java.util.List;

/** Keeps the registered download listeners and fires events to them. */
public class DownloadEventManager {

	private static DownloadEventManager instance;

	private final List<DownloadEventListener> listeners = new ArrayList<DownloadEventListener>();

	public static synchronized DownloadEventManager getInstance() {
		if (instance == null) {
			instance = new DownloadEventManager();
		}
		return instance;
	}

	public synchronized void register(DownloadEventListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void unregister(DownloadEventListener listener) {
		listeners.remove(listener);
	}

	public void fireDownloadEvent(String eventName, Object data) {
		List<DownloadEventListener> copy;
		synchronized (this) {
			copy = new ArrayList<DownloadEventListener>(listeners);
		}
		for (DownloadEventListener listener : copy) {
			listener.onDownloadEvent(eventName, data);
		}
	}
}
