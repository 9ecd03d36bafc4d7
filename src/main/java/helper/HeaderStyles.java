package helper;

import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

/**
 * Colours of a home header card by its page state: 1 normal (green), 2 some to clean (yellow),
 * 3 much to clean (red), as the home page's main button.
 */
public class HeaderStyles {

    public static int buttonBackground(int pageState) {
        if (pageState == 3) {
            return R.drawable.clean_new_main_page_btn_red;
        } else if (pageState == 2) {
            return R.drawable.clean_new_main_page_btn_yellow;
        }
        return R.drawable.clean_new_main_page_btn_green;
    }

    public static void resetHeaderViewStyle(int pageState, String pageName, View buttonLayout, TextView button) {
        Logger.i(Logger.TAG, "home_header", pageName + " resetHeaderViewStyle " + pageState);
        buttonLayout.setBackgroundResource(buttonBackground(pageState));
        button.setTextColor(0xFFFFFFFF);
    }
}
