// Stand-in for the Baidu Mobads SDK's obfuscated start-up class (com.baidu.mobads.f, named f_2 here): init succeeds.
package com.baidu.mobads;

import android.content.Context;

public class f_2 {
    public static void init(Context context) {
    }
}
