package com.seldeno.next.bean;

/** One entry of the web page's "more" menu: its text and the action index it stands for. */
public class DetailPopupBean {
    private String content;
    private int index;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
