package com.eldatix.clean.model;

/** 完成页: 里面的 Fragment 用它切换外层 ViewPager 的页. */
public interface ViewPagerListener {

    void setCurrentItem(int item);
}
