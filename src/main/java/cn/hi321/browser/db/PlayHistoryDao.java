package cn.hi321.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.hi321.browser.model.PlayHistoryInfo;

/** Play history of downloaded files, in SQLite. */
public class PlayHistoryDao {

	private static PlayHistoryDao instance;
	private final DownloadDbHelper helper;

	private PlayHistoryDao(Context context) {
		helper = DownloadDbHelper.getInstance(context);
	}

	public static synchronized PlayHistoryDao getInstance(Context context) {
		if (instance == null) {
			instance = new PlayHistoryDao(context);
		}
		return instance;
	}

	public PlayHistoryInfo findByHashid(String hashid) {
		if (hashid == null) {
			return null;
		}
		Cursor c = helper.getReadableDatabase().query("play_history", new String[] { "hashid", "name", "url", "position" },
				"hashid = ?", new String[] { hashid }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			PlayHistoryInfo info = new PlayHistoryInfo();
			info.setHashid(c.getString(0));
			info.setName(c.getString(1));
			info.setUrl(c.getString(2));
			info.setPosition(c.getInt(3));
			return info;
		} finally {
			c.close();
		}
	}

	public void save(PlayHistoryInfo info) {
		ContentValues v = new ContentValues();
		v.put("hashid", info.getHashid());
		v.put("name", info.getName());
		v.put("url", info.getUrl());
		v.put("position", info.getPosition());
		helper.getWritableDatabase().insertWithOnConflict("play_history", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
