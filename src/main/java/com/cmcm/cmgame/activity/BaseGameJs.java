/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface. Most of them return a
 * plain value, or a string made by passing data to com.cmcm.cmgame.utils.l.do__4, and openGameById
 * starts a game. The class keeps no state of its own: device data, uid, token and the game
 * catalogue all come from static helpers, so each call reflects what those helpers hold at that
 * moment.
 */
package com.cmcm.cmgame.activity;

import android.webkit.JavascriptInterface;

import com.cmcm.cmgame.a.a_2;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.l;
import com.cmcm.cmgame.utils.w;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseGameJs {
    @JavascriptInterface
    public String getDeviceInfo() {
        Map<String, Object> jsonMap = new HashMap<>();
        // Each entry from valueSet is copied into a fresh HashMap, and that map is what gets
        // serialized; a repeated key would keep only its last value.
        Set<Map.Entry<String, Object>> entryList = l.if__3(w.if__3()).valueSet();
        for(Map.Entry<String, Object> entry : entryList) {
            jsonMap.put(entry.getKey(), entry.getValue());
        }
        return com.cmcm.cmgame.utils.l.do__4(jsonMap);
    }

    @JavascriptInterface
    public String getUserInfo() {
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUid(w.new__2());
        userInfoBean.setToken(a_2.do__3().if__3());
        return com.cmcm.cmgame.utils.l.do__4(userInfoBean);
    }

    @JavascriptInterface
    public String getGameList() {
        List<String> gameList = new ArrayList<>();
        // A null catalogue leaves the list empty, so the page receives a serialized empty list
        // instead of an error.
        List<GameInfo> gameInfoList = com.cmcm.cmgame.a_2.getGameInfoList();
        if(gameInfoList != null) {
            for(GameInfo gameInfo : gameInfoList) {
                gameList.add(gameInfo.getGameId());
            }
        }
        return com.cmcm.cmgame.utils.l.do__4(gameList);
    }

    @JavascriptInterface
    public void openGameById(String gameId) {
        com.cmcm.cmgame.a_2.startH5Game(gameId);
    }

    @JavascriptInterface
    public String getGameNameByID(String gameId) {
        GameInfo gameInfo = com.cmcm.cmgame.a_2.getGameInfoByGameId(gameId);
        // An unknown id gives an empty string rather than null, so JavaScript always receives a
        // string.
        return gameInfo!=null?gameInfo.getName():"";
    }

    @JavascriptInterface
    public String getAppId() {
        return w.try_();
    }

    @JavascriptInterface
    public String getVersionCode() {
        // Fixed value, reported the same whatever build is installed.
        return "3.0";
    }

    @JavascriptInterface
    public boolean isShowVip() {
        return w.super_();
    }

    @JavascriptInterface
    public boolean isShowReward() {
        return w.short_();
    }
}
