/*
 * One callback, onUpdate, which takes no arguments and returns nothing.
 */
package com.seldeno.next.callback;

/**
 * description: 刷新界面接口
 */

public interface UpdateListener {

    void onUpdate();

}
