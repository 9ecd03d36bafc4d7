package com.eldatix.clean.model;

/** 当前显示的完成页, 供其中的 Fragment 切页. */
public class ListenerConstans {

    public static ViewPagerListener mQunZuPager;
}
