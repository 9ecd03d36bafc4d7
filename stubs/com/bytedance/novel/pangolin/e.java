// Stand-in for the Pangle novel SDK (com.bytedance.novel): the SDK's configuration (obfuscated name e), made from the built settings.
package com.bytedance.novel.pangolin;

import com.bytedance.novel.pangolin.a.a_2;

public class e {
    private final a_2 settings;

    public e(a_2 settings) {
        this.settings = settings;
    }

    public a_2 getSettings() {
        return settings;
    }
}
