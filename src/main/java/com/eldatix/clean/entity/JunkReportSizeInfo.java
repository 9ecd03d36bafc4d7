package com.eldatix.clean.entity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 清理完成后上报的各类垃圾大小: functionType 为功能 (2 微信清理), detailInfos 按类别编号存大小.
 */
public class JunkReportSizeInfo {

    public final int functionType;
    public final Map<Integer, DetailInfo> detailInfos = new TreeMap<>();

    public JunkReportSizeInfo(int functionType) {
        this.functionType = functionType;
    }

    /** 类别 type 的明细, 没有时新建. */
    public DetailInfo getDetailInfo(int type) {
        DetailInfo info = detailInfos.get(type);
        if (info == null) {
            info = new DetailInfo(type);
            detailInfos.put(type, info);
        }
        return info;
    }

    /** [{"type":1,"garbageSize":123}, ...], 按类别编号排列. */
    public String detailInfosToJson() {
        List<DetailInfo> list = new ArrayList<>(detailInfos.values());
        return new Gson().toJson(list);
    }

    public static class DetailInfo {
        public final int type;
        public long garbageSize;

        DetailInfo(int type) {
            this.type = type;
        }
    }
}
