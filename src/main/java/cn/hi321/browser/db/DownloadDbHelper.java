package cn.hi321.browser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The browser's download database: the task list and the play history of downloaded files. */
public class DownloadDbHelper extends SQLiteOpenHelper {

	private static DownloadDbHelper instance;

	public static synchronized DownloadDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	private DownloadDbHelper(Context context) {
		super(context, "browser_download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE download_task (hash_id TEXT PRIMARY KEY, url TEXT, title TEXT, local_path TEXT,"
				+ " total_size INTEGER, progress INTEGER, state INTEGER, created INTEGER)");
		db.execSQL("CREATE TABLE play_history (hashid TEXT PRIMARY KEY, name TEXT, url TEXT, position INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
