/*
 * Callback pair: onBtnRefresh takes a widget flag and a save-history switch, and stopAllRefresh
 * takes no arguments.
 */
package com.seldeno.next.callback;

public interface RefreshListener {

    void onBtnRefresh(int widgetFlag,boolean isSaveHistory);

    void stopAllRefresh();
}
