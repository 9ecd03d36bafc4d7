/*
 * Callback that receives one ad configuration detail once loading succeeds; it has no failure
 * method.
 */
package com.eldatix.clean.ad.callback;

import com.zentetix.bidding.bean.AdConfigBaseInfo;

public interface AdConfigCallback {

  void configSuccess(AdConfigBaseInfo.DetailBean detailBean);
}
