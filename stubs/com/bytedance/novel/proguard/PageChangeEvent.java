// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): PageChangeEvent, a turn to another page.
package com.bytedance.novel.proguard;

public class PageChangeEvent {
    private final PageData page;

    public PageChangeEvent(PageData page) {
        this.page = page;
    }

    public PageData getPage() {
        return page;
    }
}
