/*
 * Holds one Track that can be swapped later; the getter and setter use PlayableModel names but
 * take and return a Track, which may be null.
 */
package com.eldatix.clean.ximalaya.a;

import com.ximalaya.ting.android.opensdk.model.track.Track;

public class PlayableModelHolder {
    Track track;

    public PlayableModelHolder(Track track){
        this.track = track;
    }

    public Track getPlayableModel() {
        return track;
    }

    public void setPlayableModel(Track track) {
        this.track = track;
    }
}
