package com.syrolia.market.utils;

import android.content.Context;
import android.view.View;

/**
 * Holds the context handed in by MarketApplication.initUtils; until then the module's application
 * context stands in.
 */
public class AppUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext != null ? sContext : AppContextUtils.getContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /** Gives every non-null view the same click listener. */
    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
