package com.eldatix.clean.piccache;

import com.eldatix.clean.feature.piccache.PicCacheEngine;
import com.eldatix.clean.util.Constants;

/**
 * Holds the app's one picture-cache engine, so the home tab, the picture-cache page and the deep clean share one
 * scan and its results.
 */
public class PicCacheManager {
    private static PicCacheEngine engine;

    public static synchronized PicCacheEngine getInstance() {
        if (engine == null) {
            engine = new PicCacheEngine.EngineBuilder().debugable(Constants.PRIVATE_LOG_CONTROLER).build();
        }
        return engine;
    }
}
