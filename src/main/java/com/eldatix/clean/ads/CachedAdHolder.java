package com.eldatix.clean.ads;

/** The native ad (Baidu, GDT or TT) preloaded for the uninstall page; null when none is held. */
public class CachedAdHolder {
    public static Object ad;
}
