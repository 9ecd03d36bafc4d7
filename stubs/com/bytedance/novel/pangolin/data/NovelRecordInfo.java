// Stand-in for the Pangle novel SDK (com.bytedance.novel): data.NovelRecordInfo, the novel last read.
package com.bytedance.novel.pangolin.data;

public class NovelRecordInfo {
    private NovelInfo novelInfo;

    public NovelInfo getNovelInfo() {
        return novelInfo;
    }
}
