// Stand-in for the Baidu Mobads SDK's obfuscated native loader com.baidu.mobad.feeds.a: the BaiduNative stand-in under its obfuscated name.
package com.baidu.mobad.feeds;

import android.content.Context;

public class a extends BaiduNative {
    public a(Context context, String adPlaceId, b listener) {
        super(context, adPlaceId, listener);
    }

    public interface b extends BaiduNativeNetworkListener {
    }
}
