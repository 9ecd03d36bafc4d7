// Stand-in for the mobad SDK module behind MobAdGlobalProvider (obfuscated name); the app has no such ad service, so it stores and returns nothing.
package com.ixtavio.cmn.a;

/**
 * SDK 的公共配置.
 */
public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }
}
