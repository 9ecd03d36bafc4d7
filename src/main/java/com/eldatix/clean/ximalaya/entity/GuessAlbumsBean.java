package com.eldatix.clean.ximalaya.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The "you may like" albums from the server.
 */
public class GuessAlbumsBean implements Serializable {
    private List<AlbumsBean> data;

    public List<AlbumsBean> getData() {
        return data;
    }
}
