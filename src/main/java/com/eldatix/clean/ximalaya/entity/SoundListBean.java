package com.eldatix.clean.ximalaya.entity;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an album's tracks from the server.
 */
public class SoundListBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private Long albumId;
        private List<Track> tracks;

        public Long getAlbumId() {
            return albumId;
        }

        public List<Track> getTracks() {
            return tracks;
        }
    }
}
