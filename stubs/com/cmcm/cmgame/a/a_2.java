// Stand-in for the cmgame SDK (com.cmcm.cmgame): the account store (obfuscated name a.a_2); nobody is signed in, so the token is empty.
package com.cmcm.cmgame.a;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 do__3() {
        return INSTANCE;
    }

    public String if__3() {
        return "";
    }
}
