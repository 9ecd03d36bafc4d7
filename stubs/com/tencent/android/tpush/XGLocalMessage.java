// Stand-in for Tencent XG push (com.tencent.android.tpush): XGLocalMessage, a notification the app posts itself.
package com.tencent.android.tpush;

public class XGLocalMessage {
    private String title = "";
    private String content = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
