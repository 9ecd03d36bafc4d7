/*
 * Result model whose data is a list of AlbumsBean returned through getAlbums, plus the parameter
 * names for album id, device id and track id.
 */
package com.eldatix.clean.ximalaya.entity;

import java.io.Serializable;
import java.util.List;

public class TrackBean implements Serializable {
    public static final String PARAM_ALBUMID = "albumId";
    public static final String XIMADEVICEID = "ximaDeviceId";
    public static final String PARAM_TRACKID = "trackId";

    private List<AlbumsBean> data;

    public List<AlbumsBean> getAlbums() {
        return data;
    }

    private String message;
    private String code;
    private Boolean success;
    private Object timestamp;
    private Object exceptionClass;
    private Object traceId;
}
