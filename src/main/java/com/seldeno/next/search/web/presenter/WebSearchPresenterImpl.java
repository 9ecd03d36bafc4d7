package com.seldeno.next.search.web.presenter;

import com.seldeno.next.search.web.contract.WebSearchContract;

public class WebSearchPresenterImpl extends WebSearchContract.Presenter {
}
