/*
 * Callback for a native ad request: a list of NativeResponse ads on success, or a bare failure
 * signal.
 */
package com.seldeno.next.callback;

import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

public interface AdLoadListener {

    void OnAdSuccess(List<NativeResponse> adList);

    void OnAdFailed();
}
