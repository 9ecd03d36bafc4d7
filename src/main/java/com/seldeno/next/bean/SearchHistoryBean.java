package com.seldeno.next.bean;

/** A word from the search history. */
public class SearchHistoryBean extends BaseSearchBean {
    private final String searchHistory;

    public SearchHistoryBean(String searchHistory) {
        this.searchHistory = searchHistory;
    }

    public String getSearchHistory() {
        return searchHistory;
    }

    @Override
    public int getBeanType() {
        return ITEM_HISTORY;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchHistoryBean && searchHistory != null
                && searchHistory.equals(((SearchHistoryBean) o).searchHistory);
    }

    @Override
    public int hashCode() {
        return searchHistory == null ? 0 : searchHistory.hashCode();
    }
}
