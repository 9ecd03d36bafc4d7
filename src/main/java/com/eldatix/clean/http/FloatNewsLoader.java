package com.eldatix.clean.http;

import com.eldatix.clean.controler.FloatNewsController;

/** 拉取悬浮资讯 (同 FloatNewsController.loadFloatNewsData). */
public class FloatNewsLoader extends FloatNewsController {
}
