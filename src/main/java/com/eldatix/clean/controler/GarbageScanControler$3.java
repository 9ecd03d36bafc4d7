package com.eldatix.clean.controler;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.os.Build;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.FileUtils;

final class GarbageScanControler$3 implements Runnable {
	final GarbageScanControler controller;

	GarbageScanControler$3(GarbageScanControler controller) {
		this.controller = controller;
	}

	@Override
	@SuppressLint("NewApi")
	public final void run() {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) CleanAppApplication.getInstance().getSystemService("activity"))
				.getMemoryInfo(memoryInfo);

		// From API 19 the platform total is used; older versions read the total from FileUtils.
		if (Build.VERSION.SDK_INT >= 19) {
			this.controller.mCallBack.showTotalMemory(memoryInfo.totalMem);
			// Running memory is total minus available, e.g. 3000 MB total and 1200 MB available
			// report 1800 MB.
			this.controller.mCallBack.countRunningMemory(memoryInfo.totalMem - memoryInfo.availMem);
		} else {
			long total = FileUtils.getTotalMemory();
			this.controller.mCallBack.showTotalMemory(total);
			this.controller.mCallBack.countRunningMemory(total - memoryInfo.availMem);
		}
	}
}
