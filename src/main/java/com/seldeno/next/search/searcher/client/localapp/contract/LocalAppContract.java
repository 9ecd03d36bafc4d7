package com.seldeno.next.search.searcher.client.localapp.contract;

import com.seldeno.next.bean.BaseSearchBean;
import com.seldeno.next.bean.SearchLocalAppBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;

import java.util.List;

/** The installed apps whose names hold the typed words. */
public interface LocalAppContract {
    interface View {
        void showMatchedApp(List<BaseSearchBean> appBeanList);

        void monitorForLocalAppChange();

        void handleAddEvent(String pkg);

        void handleRemoveEvent(String pkg);
    }

    interface Model extends BaseModel {
        /** The launchable apps installed now. */
        List<SearchLocalAppBean> loadInstalledApps();

        /** The installed app of pkg, or null. */
        SearchLocalAppBean loadInstalledApp(String pkg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void prepareLocalAppData();

        public abstract void getMatchedLocalApp(String key);

        public abstract void refreshLocalApp(String pkg, boolean added);
    }
}
