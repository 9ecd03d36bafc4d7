// Stand-in for the GDT (Tencent) ad SDK's banner.ADSize: the banner size choice.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
