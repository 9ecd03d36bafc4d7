/*
 * Callbacks for the back, menu, home and refresh buttons. Only onBackCallback returns a value, a
 * boolean; the other three return nothing.
 */
package com.seldeno.next.callback;

public interface NavigationCallback {

    /**
     * 返回按键响应
     */
    boolean onBackCallback();

    /**
     * 菜单按钮响应
     */
    void onMenuCallback();

    /**
     * Home按钮响应
     */
    void onHomeCallback();

    /**
     * 刷新按钮响应事件
     */
    void onRefreshCallback();
}
