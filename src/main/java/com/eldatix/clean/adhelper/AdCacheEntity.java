package com.eldatix.clean.adhelper;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One ad shown from a cache, recorded by image url and title; a higher id was shown later.
 */
@Table(name = "AdCacheEntity")
public class AdCacheEntity {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "imgUrl")
    private String imgUrl;
    @Column(name = "title")
    private String title;

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
