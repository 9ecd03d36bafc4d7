package com.eldatix.clean.util;

import com.bytedance.novel.pangolin.data.NovelInfo;

/** 通知栏小说入口的数据: 有阅读记录时为历史, 否则为推荐, 都没有时为无数据. */
public class NovelExtraEntity {

    public enum NovelStatus {
        HISTORY, RECOMMEND, NONEDATA
    }

    private NovelStatus novelStatus = NovelStatus.NONEDATA;
    private NovelInfo novelInfo;

    public NovelStatus getNovelStatus() {
        return novelStatus;
    }

    public void setNovelStatus(NovelStatus novelStatus) {
        this.novelStatus = novelStatus;
    }

    public void setNovelInfo(NovelInfo novelInfo) {
        this.novelInfo = novelInfo;
    }

    /** 阅读记录里的小说 (状态为 HISTORY 时). */
    public NovelInfo getHistoryNovel() {
        return novelStatus == NovelStatus.HISTORY ? novelInfo : null;
    }
}
