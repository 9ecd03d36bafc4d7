package com.seldeno.next.bean.type;

public class HotSearchType {

    /**
     * The default when no open mode is given. The other values choose what a hot word opens.
     */
    public final static int ITEM_DEFAULT = 0;

    /** 发现热点搜索 Item - 关键字关联网页 **/
    public final static int ITEM_KEYWORD = 1;

    /** 发现热点搜索 Item - 关键字新闻 **/
    public final static int ITEM_NEWS = 2;

    /** 发现热点搜索 Item - 最新H5 **/
    public final static int ITEM_H5 = 3;

    /** 发现热点搜索 Item - 可推荐App下载 **/
    public final static int ITEM_APP = 4;
}
