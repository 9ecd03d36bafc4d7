package com.eldatix.clean.controler;

import com.eldatix.clean.entity.Section;

/**
 * @Description: 用于监听分组的展开/收起
 */
public interface SectionStateListener {
    /**
     * 分组的展开/收起
     *
     * @param section   分组的item
     * @param isOnExpand 是否展开
     */
    void onSectionStateChanged(Section section, boolean isOnExpand);
}
