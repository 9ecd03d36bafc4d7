package com.eldatix.clean.controler;

import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.entity.ApkInfo;

import java.util.List;

/**
 * Subclass that captures List<ApkInfo>, so Gson can read the cached list with its element type.
 */
final class HotCommandControler$1 extends TypeToken<List<ApkInfo>> {
	final HotCommandControler controller;

	HotCommandControler$1(HotCommandControler controler) {
		super();
		this.controller = controler;
	}
}
