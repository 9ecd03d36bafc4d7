/*
 * Supplies the two request streams behind JingpingContract. One is the main app list by t, cl, pn
 * and cs, the other is the head list by page and source; both use io_main.
 */
package com.syrolia.market.game.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.game.bean.JingpingHeadData;
import com.syrolia.market.game.contract.JingpingContract;
import com.syrolia.market.main.bean.MainListBean;

import io.reactivex.Flowable;

public class JingpingModle implements JingpingContract.Model {


    @Override
    public Flowable<MainListBean> getMainAppListInfoData(String t, String cl, int pn, int cs) {
        return MarketApi.getDefault(4099).getMainAppListInfoData(MarketApi.getCacheControl(), t, cl, pn, cs).compose(RxSchedulers.<MainListBean>io_main());
    }

    @Override
    public Flowable<JingpingHeadData> getHeadListData(int page, String source) {
        // The API call takes source before page, which is the reverse of this method's parameter
        // order.
        return MarketApi.getDefault(4099).getJinPingHeadListData(MarketApi.getCacheControl(), source, page).compose(RxSchedulers.<JingpingHeadData>io_main());
    }
}
