/*
 * Ties the fast-game screen together: the Presenter's getFastGameDataRequest subscribes to the
 * Model's getFastGameAppsData Flowable and passes each page to returnFastGameAppListInfoData on
 * the View.
 */
package com.syrolia.market.game.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.market.game.bean.FastGameBean;

import io.reactivex.Flowable;

import java.util.List;

public interface FastGameContract {

    interface View extends BaseView {

        void returnFastGameAppListInfoData(List<FastGameBean.ListBean> list);

        /**
         * Takes Object because the presenter forwards raw bus messages; FastGameFragment casts
         * them to FastGameEntity4DB.
         */
        void handleAddEvent(Object object);

    }

    interface Model extends BaseModel {

        Flowable<List<FastGameBean.ListBean>> getFastGameAppsData(String type, int page);

    }

    abstract class Presenter extends BasePresenter<FastGameContract.View, FastGameContract.Model> {

        public abstract void getFastGameDataRequest(String type, int page);
    }
}
