/*
 * Callback told when a popup window is shown, receiving that window, and told when it is
 * dismissed.
 */
package com.seldeno.next.callback;

import android.widget.PopupWindow;

/**
 * description: 气泡显示或者隐藏时回调接口
 */

public interface PopupListener {

    void onShow(PopupWindow popupWindow);

    void onDismiss();

}
