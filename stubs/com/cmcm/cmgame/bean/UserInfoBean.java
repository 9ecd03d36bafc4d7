// Stand-in for the cmgame SDK (com.cmcm.cmgame): bean.UserInfoBean, the player as the game page sees it.
package com.cmcm.cmgame.bean;

public class UserInfoBean {
    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
