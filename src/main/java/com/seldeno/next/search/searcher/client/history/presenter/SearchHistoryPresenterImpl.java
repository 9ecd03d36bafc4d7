package com.seldeno.next.search.searcher.client.history.presenter;

import com.seldeno.next.bean.BaseSearchBean;
import com.seldeno.next.bean.SearchHistoryBean;
import com.seldeno.next.search.searcher.client.history.contract.SearchHistoryContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps at most MAX_HISTORY words, oldest first (the view shows them reversed); a word searched
 * again moves to the end.
 */
public class SearchHistoryPresenterImpl extends SearchHistoryContract.Presenter {
    static final int MAX_HISTORY = 10;

    @Override
    public void getSearchHistory() {
        List<BaseSearchBean> list = new ArrayList<>();
        for (String word : mModel.loadHistory()) {
            list.add(new SearchHistoryBean(word));
        }
        mView.showSearchHistory(list);
    }

    @Override
    public void saveSearchHistory(String searchStr) {
        List<String> history = mModel.loadHistory();
        history.remove(searchStr);
        history.add(searchStr);
        while (history.size() > MAX_HISTORY) {
            history.remove(0);
        }
        mModel.saveHistory(history);
    }

    @Override
    public void clearSearchHistory() {
        mModel.saveHistory(new ArrayList<String>());
    }

    @Override
    public void clearSpecificHistory(String searchStr) {
        List<String> history = mModel.loadHistory();
        history.remove(searchStr);
        mModel.saveHistory(history);
    }
}
