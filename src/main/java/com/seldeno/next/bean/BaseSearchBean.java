/*
 * Abstract base for the beans shown in the search list; each subclass reports its row type through
 * getBeanType, meant to be one of the four ITEM_ constants below.
 */
package com.seldeno.next.bean;

/**
 * description: 用来显示搜索列表框中的Bean的基类
 */

public abstract class BaseSearchBean {

    public final static int ITEM_HISTORY = 0;
    public final static int ITEM_RELATED_WORDS = 1;
    public final static int ITEM_LOCAL_APP = 2;
    public final static int ITEM_NET_APP = 3;

    /**
     * 获取当前BaseSearchBean的Item显示类型
     */
    public abstract int getBeanType();

}
