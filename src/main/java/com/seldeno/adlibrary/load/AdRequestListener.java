package com.seldeno.adlibrary.load;

import com.seldeno.adlibrary.bean.AdSourceBean;

/**
 * 广告请求的过程回调：发出请求、返回条数、失败原因
 */
public interface AdRequestListener {
    void request(AdSourceBean param);

    void success(AdSourceBean param, int count);

    void fail(AdSourceBean param, String error);
}
