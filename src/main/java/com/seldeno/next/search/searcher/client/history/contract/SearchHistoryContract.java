package com.seldeno.next.search.searcher.client.history.contract;

import com.seldeno.next.bean.BaseSearchBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;

import java.util.List;

/** The words the user searched: kept on the phone, shown, and cleared. */
public interface SearchHistoryContract {
    interface View {
        void showSearchHistory(List<BaseSearchBean> searchList);

        /** The user asked to clear all the history. */
        void clearSearchHistory();
    }

    interface Model extends BaseModel {
        List<String> loadHistory();

        void saveHistory(List<String> history);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getSearchHistory();

        public abstract void saveSearchHistory(String searchStr);

        public abstract void clearSearchHistory();

        public abstract void clearSpecificHistory(String searchStr);
    }
}
