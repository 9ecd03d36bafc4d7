// Stand-in for the Ximalaya open SDK (com.ximalaya.ting): model.album.Announcer, the voice of a track.
package com.ximalaya.ting.android.opensdk.model.album;

import com.google.gson.annotations.SerializedName;

public class Announcer {
    @SerializedName("id")
    private long announcerId;
    private String nickname;
    @SerializedName("avatar_url")
    private String avatarUrl;

    public long getAnnouncerId() {
        return announcerId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
