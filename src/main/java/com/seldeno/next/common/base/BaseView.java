package com.seldeno.next.common.base;

/** What every screen view shows while its presenter works. */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
