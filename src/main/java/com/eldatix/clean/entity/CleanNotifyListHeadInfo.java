package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/** 通知栏清理按应用的分组头, 子项为该应用被拦下的通知. */
public class CleanNotifyListHeadInfo extends BaseExpandNode {

    private final String title;
    private final List<BaseNode> children = new ArrayList<>();

    public CleanNotifyListHeadInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void addChild(NotifyViewBean bean) {
        bean.setParentHead(this);
        children.add(bean);
    }

    @Override
    public List<BaseNode> getChildNode() {
        return children;
    }
}
