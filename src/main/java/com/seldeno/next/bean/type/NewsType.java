package com.seldeno.next.bean.type;

/**
 * description：新闻类型
 */

public class NewsType {

    /** 刷新 - 刷新类型 **/
    public final static int ITEM_REFRESH = -1;

    /** Item - 无图 **/
    public final static int ITEM_ARTICLE = 0;

    /** Item - 单图 **/
    public final static int ITEM_NEWS = 1;

    /** Item - 小三图 **/
    public final static int ITEM_PHOTO = 2;

    /** Item - 视频类型 **/
    public final static int ITEM_VIDEO = 3;

    /** Item - 大图（海报） **/
    public final static int ITEM_POSTER = 4;

    /** Item - 百度信息流大图 **/
    public final static int ITEM_NATIVE_POSTER_AD = 5;

    /** Item - 百度信息流中图（单图） **/
    public final static int ITEM_NATIVE_SMALL_AD = 6;

    /** Item - 百度信息流小图（无图） **/
    public final static int ITEM_NATIVE_ARTICLE_AD = 7;

    /** Item - 百度信息流小三图 **/
    public final static int ITEM_NATIVE_PHOTO_AD = 8;

}
