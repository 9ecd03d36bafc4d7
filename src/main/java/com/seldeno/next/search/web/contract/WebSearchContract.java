package com.seldeno.next.search.web.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;

/** The web page of a search result or news item; the page loads itself in its web view. */
public interface WebSearchContract {
    interface View {
    }

    interface Model extends BaseModel {
    }

    abstract class Presenter extends BasePresenter<View, Model> {
    }
}
