package com.syrolia.market.utils;

import android.content.Context;

import com.syrolia.market.MarketApplication;

/**
 * The market module's application context, the one the host app hands to the module's base
 * application, and the package name read from it.
 */
public class AppContextUtils {

    public static Context getContext() {
        return MarketApplication.getAppContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }
}
