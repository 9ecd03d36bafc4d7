// Stand-in for the GDT (Tencent) ad SDK's BrowserType: the browser choice for ad pages.
package com.qq.e.ads.cfg;

public enum BrowserType {
    Default
}
