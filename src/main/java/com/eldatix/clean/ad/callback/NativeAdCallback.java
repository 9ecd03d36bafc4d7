/*
 * Callback for a native ad request: its start, the loaded Baidu responses with an id and key, or a
 * failure message.
 */
package com.eldatix.clean.ad.callback;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

public interface NativeAdCallback {

  void request();

  void success(List<NativeResponse> nativeResponses, int adid, String key);

  void fail(String e);
}
