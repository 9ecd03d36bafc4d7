// Stand-in for the GDT (Tencent) ad SDK's ContentAdData: a content ad item (none is ever loaded).
package com.qq.e.ads.contentad;

public interface ContentAdData {
}
