/*
 * Row model for a multi-type category list. Each instance gets a view-type code and a span size
 * when it is built, and these never change afterwards. A header row carries a category and an
 * album row carries an album. Page counters can be read and updated by the caller.
 */
package com.eldatix.clean.ximalaya;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.clean.ximalaya.entity.UserCateBean;

public class CateAlbumItem implements MultiItemEntity {
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ALBUM = 2;
    public static final int TYPE_BOTTOM = 3;

    /**
     * These share values with the three constants above: TYPE_HEADER equals TYPE_TITLE, TYPE_EXTRA
     * equals TYPE_ALBUM and TYPE_FOOTER equals TYPE_BOTTOM, so either name selects the same row
     * type.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_EXTRA = 2;
    public static final int TYPE_FOOTER = 3;

    public static final int TYPE_EXTRA_ALT = 4;

    private int itemType;

    private int spanSize;

    /**
     * Starts at 1 and only changes through setCurrentPage.
     */
    private int currentPage = 1;

    private int totalPage;

    private int extraCount;

    private UserCateBean.CategoryListBean cateList;

    private AlbumsBean albumsBean;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Leaves itemType at 0, which matches none of the type constants, and spanSize at 0.
     */
    public CateAlbumItem() {

    }

    public CateAlbumItem(int itemType, int spanSize) {

        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public UserCateBean.CategoryListBean getCateList() {
        return cateList;
    }

    public void setCateList(UserCateBean.CategoryListBean cateList) {
        this.cateList = cateList;
    }

    public AlbumsBean getAlbumsBean() {
        return albumsBean;
    }

    public void setAlbumsBean(AlbumsBean albumsBean) {
        this.albumsBean = albumsBean;
    }


}
