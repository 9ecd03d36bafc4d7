package cn.hi321.browser.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import cn.hi321.browser.db.DownloadDbHelper;

/** The download queue: the tasks in memory and their rows in SQLite. */
public class DownloadController {

	private final DownloadDbHelper helper;
	private final ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
	private final DownloadTaskListener saver = new DownloadTaskListener() {
		public void onStart(DownloadTask task) {
			save(task);
		}

		public void onProgress(DownloadTask task) {
		}

		public void onFailed(DownloadTask task) {
			save(task);
			changed();
		}

		public void onRemove(DownloadTask task) {
		}

		public void onComplete(DownloadTask task) {
			save(task);
			changed();
		}
	};
	private Runnable onChange;

	public DownloadController(Context context) {
		helper = DownloadDbHelper.getInstance(context);
		reload();
	}

	void setOnChange(Runnable onChange) {
		this.onChange = onChange;
	}

	private void changed() {
		if (onChange != null) {
			onChange.run();
		}
	}

	/** Adds the task unless one for the same address is queued; false when it was already there. */
	public synchronized boolean enqueue(DownloadTask task) {
		if (findByUrl(task.getMediaItem().getUrl()) != null) {
			return false;
		}
		tasks.add(task);
		task.addListener(saver);
		save(task);
		changed();
		return true;
	}

	public synchronized void markCompleted(DownloadTask task) {
		save(task);
	}

	public synchronized DownloadTask findByUrl(String url) {
		for (DownloadTask t : tasks) {
			if (t.getMediaItem().getUrl() != null && t.getMediaItem().getUrl().equals(url)) {
				return t;
			}
		}
		return null;
	}

	public synchronized void remove(DownloadTask task) {
		tasks.remove(task);
		helper.getWritableDatabase().delete("download_task", "hash_id = ?", new String[] { task.getHashId() });
		task.remove();
		changed();
	}

	public synchronized ArrayList<DownloadTask> getTasks() {
		return new ArrayList<DownloadTask>(tasks);
	}

	private void save(DownloadTask task) {
		MediaItem2 item = task.getMediaItem();
		ContentValues v = new ContentValues();
		v.put("hash_id", task.getHashId());
		v.put("url", item.getUrl());
		v.put("title", item.getTitle());
		v.put("local_path", item.getLocalPath());
		v.put("total_size", task.getTotalSize());
		v.put("progress", task.getDownloadedSize());
		v.put("state", task.getState());
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.update("download_task", v, "hash_id = ?", new String[] { task.getHashId() }) == 0) {
			v.put("created", System.currentTimeMillis());
			db.insert("download_task", null, v);
		}
	}

	/** Reads the saved tasks; the ones running in memory stay as they are. */
	public synchronized void reload() {
		Cursor c = helper.getReadableDatabase().query("download_task",
				new String[] { "hash_id", "url", "title", "local_path", "total_size", "progress", "state" }, null, null,
				null, null, "created");
		try {
			while (c.moveToNext()) {
				if (findByUrl(c.getString(1)) != null) {
					continue;
				}
				MediaItem2 item = new MediaItem2(c.getString(1), c.getString(1), c.getString(2), c.getString(3));
				int state = c.getInt(6);
				if (state == DownloadTask.STATE_RUNNING) {
					state = DownloadTask.STATE_WAITING;
				}
				DownloadTask task = new DownloadTask(item, c.getString(0), c.getLong(4), c.getLong(5), state);
				task.addListener(saver);
				tasks.add(task);
			}
		} finally {
			c.close();
		}
	}
}
