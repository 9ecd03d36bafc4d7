package com.eldatix.clean.ximalaya.entity;

import java.io.Serializable;

/**
 * One tag of an audio category, as the tag filter shows it; a placeholder stands in while the tags load.
 */
public class TagBean implements Serializable {
    public String tag_name;
    public boolean isSelected;
    public boolean isPlaceHolder;

    public TagBean(boolean isPlaceHolder) {
        this.isPlaceHolder = isPlaceHolder;
    }
}
