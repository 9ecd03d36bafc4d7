package com.syrolia.market.game.contract;

import com.seldeno.next.common.base.BaseModel;
import com.syrolia.market.game.bean.JingpingHeadData;
import com.syrolia.market.main.bean.MainListBean;

import io.reactivex.Flowable;

/** The data of the picked-games list: its pages and its header. */
public interface JingpingContract {

    interface Model extends BaseModel {
        Flowable<MainListBean> getMainAppListInfoData(String classCode, String code, int page, int pageSize);

        Flowable<JingpingHeadData> getHeadListData(int page, String source);
    }
}
