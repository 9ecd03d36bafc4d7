package com.eldatix.clean.controler;

/**
 * Lets doingTask hand scanGarbage to ThreadTaskUtil.
 */
final class GarbageScanControler$1 implements Runnable {
	final GarbageScanControler controller;

	GarbageScanControler$1(GarbageScanControler controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		this.controller.scanGarbage();
	}
}
