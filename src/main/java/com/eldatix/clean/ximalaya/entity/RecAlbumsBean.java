package com.eldatix.clean.ximalaya.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of recommended albums from the server.
 */
public class RecAlbumsBean implements Serializable {
    private RecDataBean data;

    public RecDataBean getData() {
        return data;
    }

    public static class RecDataBean implements Serializable {
        private int current_page;
        private int total_page;
        private List<AlbumsBean> albums;

        public int getCurrentPage() {
            return current_page;
        }

        public int getTotalPage() {
            return total_page;
        }

        public List<AlbumsBean> getAlbums() {
            return albums;
        }
    }
}
