package com.eldatix.clean.controler;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.FileUtils;

import java.io.File;
import java.io.IOException;

final class GarbageScanControler$6 implements Runnable {
	final GarbageScanControler controller;

	GarbageScanControler$6(GarbageScanControler controller) {
		this.controller = controller;
	}

	@Override
	@SuppressLint("NewApi")
	public final void run() {
		Uri uri = MediaStore.Files.getContentUri("external");
		ContentResolver contentResolver = CleanAppApplication.getInstance().getContentResolver();
		// Matches MediaStore rows whose path contains cache or .thumbnails.
		Cursor cursor = contentResolver.query(
				uri, 
				new String[] { "_data", "_size" },
				"_data like '%cache%' or _data like '%.thumbnails%' or _data == 0 ", null, null);
		// No cursor or no rows means there is nothing to delete.
		if ((cursor == null) || (!cursor.moveToFirst())) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		}
		do {
			String path = cursor.getString(0);
			File file = new File(path);
			// The index row is removed before the file, so the row goes even if deleting the file
			// fails.
			contentResolver.delete(uri, "_data=?", new String[] { path });
			// Directories are emptied, not removed; plain files are deleted.
			if (file.isDirectory()) {
				try {
					FileUtils.cleanDirectory(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				file.delete();
			}
		} while (cursor.moveToNext());
		cursor.close();
	}
}
