/*
 * Fetches one page of fast games from MarketApi, unwraps the list from the response bean and
 * applies the io_main scheduler transform.
 */
package com.syrolia.market.game.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.game.bean.FastGameBean;
import com.syrolia.market.game.contract.FastGameContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

public class FastGameModel implements FastGameContract.Model {

    @Override
    public Flowable<List<FastGameBean.ListBean>> getFastGameAppsData(String cl, int pn) {
        // Page size is fixed at 15, and cl and pn go straight through to the API call together
        // with the cache-control value.
        return MarketApi.getDefault(4099).getFastGameData(MarketApi.getCacheControl(),cl, pn, 15).map(new Function<FastGameBean, List<FastGameBean.ListBean>>() {
            @Override
            public List<FastGameBean.ListBean> apply(FastGameBean baseResponseData) throws Exception {

                LogUtils.logd("Pengphy:Class name = FastGameModel ,methodname = apply ,paramete = [baseResponseData]"+baseResponseData.toString());
                // In RxJava 2, if getList returns null, map signals a NullPointerException, which
                // reaches the subscriber's error path.
                return baseResponseData.getList();
            }
        }).compose(RxSchedulers.<List<FastGameBean.ListBean>>io_main());
    }
}
