// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): PageData, one page of a chapter.
package com.bytedance.novel.proguard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageData extends RefreshArgs {
    private final int index;
    private final List<?> lines;
    private String chapterId;
    private final Map<String, Object> extras = new HashMap<>();

    public PageData(int index, List<?> lines) {
        this.index = index;
        this.lines = lines;
    }

    public int getIndex() {
        return index;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }
}
