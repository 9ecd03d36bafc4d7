// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): ChapterChangeEvent, a move to another chapter.
package com.bytedance.novel.proguard;

public class ChapterChangeEvent {
    private final String bookId;
    private final String chapterId;
    private final int index;
    private int source;

    public ChapterChangeEvent(String bookId, String chapterId, int index) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.index = index;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getIndex() {
        return index;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
