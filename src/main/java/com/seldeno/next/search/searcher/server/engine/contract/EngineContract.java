/*
 * Defines the model, view and presenter roles for engine data. The model fetches the latest list
 * remotely, reads the stored list and replaces it. The view receives a list to keep. The presenter
 * loads from either source and decides what gets persisted.
 */
package com.seldeno.next.search.searcher.server.engine.contract;

import com.seldeno.next.bean.EngineListBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;

import io.reactivex.Flowable;

import java.util.List;

public interface EngineContract {
    interface Model extends BaseModel {
        Flowable<List<EngineListBean.EngineBean>> requestLatestEngineData();
        List<EngineListBean.EngineBean> getEngineData();
        void updateEngineData(List<EngineListBean.EngineBean> engineList);
    }

    interface View {
        void saveEngineData(List<EngineListBean.EngineBean> engineList);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getLatestEngineData();
        public abstract void getLocalEngineData();
        protected abstract void updateEngineData(List<EngineListBean.EngineBean> engineList);
    }
}
