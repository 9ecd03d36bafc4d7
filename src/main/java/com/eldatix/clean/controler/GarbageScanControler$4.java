package com.eldatix.clean.controler;

import android.os.Environment;
import android.os.StatFs;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;

import java.io.File;

final class GarbageScanControler$4 implements Runnable {
	final GarbageScanControler controller;

	GarbageScanControler$4(GarbageScanControler controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		File file;

		// Without an SD card, the internal data partition is measured instead.
		if (!AppUtil.haveSDCard())
			file = Environment.getDataDirectory();
		else {
			file = Environment.getExternalStorageDirectory();
		}

		StatFs statFs = new StatFs(file.getPath());
		long blocksize = statFs.getBlockSize();
		long totalblock = statFs.getBlockCount();
		long freeblock = statFs.getAvailableBlocks();
		// Sizes are block counts times block size, kept in long, e.g. 1,000,000 blocks of 4096
		// bytes give 4,096,000,000 bytes.
		long total = totalblock * blocksize;
		long free = freeblock * blocksize;
		Logger.d(this, "存储空间大小：" + AppUtil.formetFileSize(total, false) + ",可用："
				+ AppUtil.formetFileSize(free, false));
		this.controller.mCallBack.showTotalStorage(total);
		this.controller.mCallBack.countUseStorage(free);
	}
}
