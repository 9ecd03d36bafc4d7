package com.eldatix.clean.similarpic;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One picture of a similar group. The optimal picture is the one the smart selection keeps; definition is
 * its pixel count, so the sharpest copy wins.
 */
public class CleanSimilarPicItemInfo implements MultiItemEntity {
    public static final int TYPE_PIC = 2;

    private String filePath;
    private long size;
    private long time;
    private long definition;
    private long hash;
    private boolean checked;
    private boolean optimal;

    public CleanSimilarPicItemInfo(String filePath, long size, long time, long definition, long hash) {
        this.filePath = filePath;
        this.size = size;
        this.time = time;
        this.definition = definition;
        this.hash = hash;
    }

    @Override
    public int getItemType() {
        return TYPE_PIC;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public long getDefinition() {
        return definition;
    }

    public long getHash() {
        return hash;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOptimal() {
        return optimal;
    }

    public void setOptimal(boolean optimal) {
        this.optimal = optimal;
    }
}
