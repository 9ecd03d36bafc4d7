package com.eldatix.clean.controler;

import com.eldatix.clean.entity.CleanActiveInfo;
import com.eldatix.clean.entity.MyAccountWebViewBean;

import java.util.List;

/** The mine page as ActiveDataController sees it: shown its link rows, told it has none, shown its top entry. */
public interface MyAccountView {
    void showMyAccountWebView(List<MyAccountWebViewBean> myWebViewInfo);

    void showEmptyWebView();

    void showRemindFunc(CleanActiveInfo cleanActiveInfo);
}
