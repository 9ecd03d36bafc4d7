/*
 * Callback contract for a native ad load: failure, or the loaded responses.
 */
package com.eldatix.clean.adhelper;

import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

public interface AdLoadListener {
	public void OnAdFailed();

	public void OnAdSuccess(List<NativeResponse> datas);
}
