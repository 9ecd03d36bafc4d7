package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/** 一个短视频缓存文件: 路径, 大小, 来源应用. */
public class CleanShortVideoInfo extends BaseNode implements MultiItemEntity {

    private String url;
    private long size;
    private String fromSoure;
    private boolean checked;
    private transient CleanVideoHeadInfo headInfo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFromSoure() {
        return fromSoure;
    }

    public void setFromSoure(String fromSoure) {
        this.fromSoure = fromSoure;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public CleanVideoHeadInfo getHeadInfo() {
        return headInfo;
    }

    void setHeadInfo(CleanVideoHeadInfo headInfo) {
        this.headInfo = headInfo;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
