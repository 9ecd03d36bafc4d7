package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/** 内存加速白名单的分组头 ("已开启" / "未开启") 与组里的应用. */
public class CleanMemoryWiteListHeadInfo extends BaseExpandNode implements MultiItemEntity {

    private final String title;
    private boolean checked;
    private final List<BaseNode> children = new ArrayList<>();

    public CleanMemoryWiteListHeadInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void addSubItem(CleanWxClearInfo info) {
        children.add(info);
    }

    @Override
    public List<BaseNode> getChildNode() {
        return children;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
