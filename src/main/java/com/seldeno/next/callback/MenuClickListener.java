/*
 * Callback for a menu button press, given the page it came from and the page that was clicked.
 */
package com.seldeno.next.callback;

import com.seldeno.next.enume.MenuPage;

public interface MenuClickListener {

    void onMenuBtnClick(MenuPage fromPage, MenuPage clickPage);

}
