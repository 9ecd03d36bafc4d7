package com.eldatix.clean.controler;

import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.entity.NewsDataBean;

import java.util.List;

/**
 * Subclass that captures List<NewsDataBean>, so Gson can read the cached list with its element
 * type.
 */
final class NewsController$1 extends TypeToken<List<NewsDataBean>> {
	final NewsController controller;

	NewsController$1(NewsController controller) {
		super();
		this.controller = controller;
	}
}
