/*
 * Result model for a hot list, with the request parameter names for page, page size and device id.
 * Of its data only the album list has a getter; the page counters and status fields have none.
 */
package com.eldatix.clean.ximalaya.entity;

import java.io.Serializable;
import java.util.List;

public class HotTrancksBean implements Serializable {


    public static final String PARAM_PAGE = "page";
    public static final String PARAM_PAGESIZE = "pageSize";
    public static final String PARAM_XIMADEVICEID = "ximaDeviceId";

    private HotTranckDataBean data;

    public HotTranckDataBean getData() {
        return data;
    }

    public static class HotTranckDataBean implements Serializable {

        private int current_page;
        private int total_page;
        private int total_count;
        private String tag_name;
        private Integer category_id;//当前的categoryId
        private List<AlbumsBean> albums;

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
