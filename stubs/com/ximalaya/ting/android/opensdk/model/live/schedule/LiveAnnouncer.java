// Stand-in for the Ximalaya open SDK (com.ximalaya.ting): model.live.schedule.LiveAnnouncer, a host of a radio programme.
package com.ximalaya.ting.android.opensdk.model.live.schedule;

public class LiveAnnouncer {
    private String nickname;

    public String getNickName() {
        return nickname;
    }
}
