package com.seldeno.next.common.callback;

/**
 * A screen driven by a BaseContract presenter: it names its layout and sets itself up in the
 * order beforeInit, loadData, initView, bindView.
 */
public interface BaseViewer {
    int getLayoutId();

    /** Runs before the screen sets up its views. */
    void beforeInit();

    void loadData();

    void initView();

    void bindView();

    void showMessage(CharSequence message);
}
