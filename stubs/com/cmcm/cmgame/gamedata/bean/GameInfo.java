// Stand-in for the cmgame SDK (com.cmcm.cmgame): gamedata.bean.GameInfo, one game.
package com.cmcm.cmgame.gamedata.bean;

public class GameInfo {
    private String gameId;
    private String name;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }
}
