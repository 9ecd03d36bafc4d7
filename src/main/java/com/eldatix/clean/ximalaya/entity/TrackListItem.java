/*
 * Pairs a Track with a number and a page, both starting at 1. They are boxed Integers, so the
 * setters accept null, and unboxing a null value later throws.
 */
package com.eldatix.clean.ximalaya.entity;

import com.ximalaya.ting.android.opensdk.model.track.Track;

public class TrackListItem {

    private Track track;
    private Integer number = 1;
    private Integer page = 1;

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Track getTrack() {
        return track;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

}
