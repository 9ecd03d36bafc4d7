// Stand-in for OPPO push (com.heytap.msp.push): the app never registers with it, so there is no register id; no message arrives.
package com.heytap.msp.push;

public class HeytapPushManager {
    public static String getRegisterID() {
        return null;
    }
}
