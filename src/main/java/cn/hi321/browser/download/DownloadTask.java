package cn.hi321.browser.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.hi321.browser.utils.DownloadUtils;

/** Fetches one file to its local path on a worker thread and tells its listeners on the main thread. */
public class DownloadTask {

	public static final int STATE_WAITING = 0;
	public static final int STATE_RUNNING = 1;
	public static final int STATE_FAILED = 2;
	public static final int STATE_COMPLETED = 3;

	public int taskId;
	private String hashId;
	private final MediaItem2 mediaItem;
	private final int startId;
	private volatile int state = STATE_WAITING;
	private volatile long totalSize;
	private volatile long downloadedSize;
	private boolean silent;
	private Thread worker;
	private final List<DownloadTaskListener> listeners = new ArrayList<DownloadTaskListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public DownloadTask(MediaItem2 mediaItem, String hashId, int startId) {
		this.mediaItem = mediaItem;
		this.hashId = hashId;
		this.startId = startId;
		this.taskId = TaskIdUtil.idOf(mediaItem);
	}

	/** A task read back from the download list. */
	DownloadTask(MediaItem2 mediaItem, String hashId, long totalSize, long downloadedSize, int state) {
		this(mediaItem, hashId, 0);
		this.totalSize = totalSize;
		this.downloadedSize = downloadedSize;
		this.state = state;
	}

	public void addListener(DownloadTaskListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public String getHashId() {
		return hashId;
	}

	public void setId(String hashId) {
		this.hashId = hashId;
	}

	public MediaItem2 getMediaItem() {
		return mediaItem;
	}

	public int getNotificationId() {
		return taskId;
	}

	public int getState() {
		return state;
	}

	public long getTotalSize() {
		return totalSize;
	}

	long getDownloadedSize() {
		return downloadedSize;
	}

	/** 0 to 100. */
	public int getProgress() {
		if (state == STATE_COMPLETED) {
			return 100;
		}
		return totalSize <= 0 ? 0 : (int) (downloadedSize * 100 / totalSize);
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/** Starts fetching unless it is running or done. */
	public synchronized void start() {
		if (state == STATE_COMPLETED || (worker != null && worker.isAlive())) {
			return;
		}
		state = STATE_RUNNING;
		worker = new Thread(new Runnable() {
			public void run() {
				fetch();
			}
		}, "download-" + taskId);
		worker.start();
		notifyListeners(0);
	}

	/** Goes on with the task, telling the listeners again. */
	public void resume() {
		silent = false;
		start();
	}

	private void fetch() {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			File file = new File(mediaItem.getLocalPath());
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			conn = (HttpURLConnection) new URL(mediaItem.getUrl()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() / 100 != 2) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			totalSize = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			long lastReport = 0;
			downloadedSize = 0;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				downloadedSize += n;
				DownloadUtils.setDownloadedSize(taskId, downloadedSize);
				long now = System.currentTimeMillis();
				if (now - lastReport > 500) {
					lastReport = now;
					notifyListeners(1);
				}
			}
			if (totalSize <= 0) {
				totalSize = downloadedSize;
			}
			state = STATE_COMPLETED;
			notifyListeners(3);
		} catch (Exception e) {
			e.printStackTrace();
			state = STATE_FAILED;
			notifyListeners(2);
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	void remove() {
		notifyListeners(4);
	}

	private void notifyListeners(final int event) {
		mainHandler.post(new Runnable() {
			public void run() {
				for (DownloadTaskListener l : new ArrayList<DownloadTaskListener>(listeners)) {
					if (event == 3) {
						l.onComplete(DownloadTask.this);
					} else if (event == 2) {
						l.onFailed(DownloadTask.this);
					} else if (event == 4) {
						l.onRemove(DownloadTask.this);
					} else if (!silent) {
						if (event == 0) {
							l.onStart(DownloadTask.this);
						} else {
							l.onProgress(DownloadTask.this);
						}
					}
				}
			}
		});
	}
}
