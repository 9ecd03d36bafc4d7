/*
 * One callback, onClickRefresh, which takes no arguments and returns nothing.
 */
package com.seldeno.next.callback;

public interface RefreshClickListener {

    void onClickRefresh();

}
