package com.syrolia.market.game.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.market.game.bean.GameCircleBean;

import io.reactivex.Flowable;

/** The game circle page: a featured game and pages of posts. */
public interface GameCircleContract {

    interface View extends BaseView {
        void returnGameCircleData(GameCircleBean gameCircleBean);

        void handleAddEvent(String pkg);

        void handleUninstallEvent(String pkg);
    }

    interface Modle extends BaseModel {
        Flowable<GameCircleBean> getGameCircleData(int page, int pageSize);
    }

    abstract class Presenter extends BasePresenter<View, Modle> {
        public abstract void requestGameCircleData(int page, int pageSize);
    }
}
