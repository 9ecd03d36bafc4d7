// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): ChapterPosition, a place in a book.
package com.bytedance.novel.proguard;

public class ChapterPosition {
    private final String chapterId;
    private final int index;

    public ChapterPosition(String chapterId, int index) {
        this.chapterId = chapterId;
        this.index = index;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getIndex() {
        return index;
    }
}
