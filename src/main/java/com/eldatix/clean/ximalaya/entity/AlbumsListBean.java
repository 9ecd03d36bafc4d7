/*
 * Paged album list result plus the request parameter names and option values used to ask for it.
 * DataBean holds the current and total page and the albums. The status fields (message, code,
 * success and others) have no accessors.
 */
package com.eldatix.clean.ximalaya.entity;

import java.io.Serializable;
import java.util.List;

public class AlbumsListBean implements Serializable {

    public static final String PARAM_PAGE = "page";
    public static final String PARAM_PAGESIZE = "pageSize";
    public static final String PARAM_DIMENSION = "albumCalcDimension";//1代表热门，2代表最新
    public static final String PARAM_TAGNAME = "albumTagName";
    public static final String PARAM_XIMADEVICEID = "ximaDeviceId";
    public static final String PARAM_ATEGORYID = "albumCategoryId";



    /**
     * Category value 0 is named for the hot list; the three DIMENSION values go with
     * PARAM_DIMENSION.
     */
    public static final int ATEGORYID_HOT = 0;
    public static final int DIMENSION_HOT = 1;
    public static final int DIMENSION_NEW = 2;
    public static final int DIMENSION_MOST_PLAY = 3;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * tag_name, category_id and total_count are kept but have no getters.
     */
    public static class DataBean implements Serializable {

        private int current_page;
        private int total_page;
        private int total_count;
        private String tag_name;
        private int category_id;
        private List<AlbumsBean> albums;

        public int getCurrentPage(){
            return current_page;
        }

        public int getTotalPage() {
            return total_page;
        }

        public List<AlbumsBean> getAlbums() {
            return albums;
        }

    }
    private String message;
    private String code;
    private Boolean success;
    private Object timestamp;
    private Object exceptionClass;
    private Object traceId;
}
