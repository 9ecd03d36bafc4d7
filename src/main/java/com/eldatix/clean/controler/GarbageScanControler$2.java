package com.eldatix.clean.controler;

import com.eldatix.clean.util.FileUtils;

final class GarbageScanControler$2 implements Runnable {
	final GarbageScanControler controller;

	GarbageScanControler$2(GarbageScanControler controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		boolean flag = FileUtils.copyDatabase(this.controller.mContext, System.currentTimeMillis());
		// copyDbFileComplete is sent only when the copy succeeds; a failed copy reports nothing.
		if (flag)
			this.controller.mCallBack.copyDbFileComplete();
	}
}
