// Stand-in for the Ximalaya open SDK (com.ximalaya.ting): model.tag.Tag, a catalogue tag.
package com.ximalaya.ting.android.opensdk.model.tag;

import com.google.gson.annotations.SerializedName;

public class Tag {
    @SerializedName("tag_name")
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
