/*
 * Requests one page of game-circle data by page number and page size from MarketApi and returns
 * the whole GameCircleBean, unwrapped, through io_main.
 */
package com.syrolia.market.game.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.game.bean.GameCircleBean;
import com.syrolia.market.game.contract.GameCircleContract;

import io.reactivex.Flowable;

public class GameCircleModle implements GameCircleContract.Modle{
    @Override
    public Flowable<GameCircleBean> getGameCircleData(int page, int pagesize) {
        return MarketApi.getDefault(4099).getGameCircleData(MarketApi.getCacheControl(),page,pagesize).compose(RxSchedulers.<GameCircleBean>io_main());
    }
}
