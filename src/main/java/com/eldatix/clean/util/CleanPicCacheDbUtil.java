package com.eldatix.clean.util;

import com.eldatix.clean.feature.piccache.CachePicPathLib;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片缓存路径库: 从垃圾库 (CleanScanDbUtil) 的 CachePicPathLib 表读出已知存放缓存图片的目录.
 */
public class CleanPicCacheDbUtil {

    private static final CleanPicCacheDbUtil INSTANCE = new CleanPicCacheDbUtil();

    public static CleanPicCacheDbUtil getInstance() {
        return INSTANCE;
    }

    /** The folders of the path library; empty when the library cannot be read. */
    public List<CachePicPathLib> getPicCacheList() {
        List<CachePicPathLib> list = null;
        try {
            list = CleanScanDbUtil.getInstance().getDbManager().selector(CachePicPathLib.class).findAll();
        } catch (Exception e) {
            Logger.e(Logger.TAG, "CleanPicCacheDbUtil", "getPicCacheList " + e);
        }
        return list == null ? new ArrayList<CachePicPathLib>() : list;
    }
}
