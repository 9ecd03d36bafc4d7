// Stand-in for the cmgame SDK (com.cmcm.cmgame): the SDK's entry (obfuscated name a_2). The game list is empty, so there is no game to find or start.
package com.cmcm.cmgame;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.Collections;
import java.util.List;

public class a_2 {
    public static List<GameInfo> getGameInfoList() {
        return Collections.emptyList();
    }

    public static GameInfo getGameInfoByGameId(String gameId) {
        for (GameInfo info : getGameInfoList()) {
            if (info.getGameId().equals(gameId)) {
                return info;
            }
        }
        return null;
    }

    public static void startH5Game(String gameId) {
    }
}
