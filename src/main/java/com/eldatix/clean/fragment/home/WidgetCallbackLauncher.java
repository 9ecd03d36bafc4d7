/*
 * Handles the widget callback by starting the shortcut widget launcher half a second after the
 * show-widget callback arrives, on the main thread.
 */
package com.eldatix.clean.fragment.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.widget.ShortcutWidgetHelper;
import com.eldatix.clean.widget.display.WidgetState.WidgetCallback;

public class WidgetCallbackLauncher implements WidgetCallback {
    private final boolean autoLaunch;
    private final Context context;

    public WidgetCallbackLauncher(Context context, boolean autoLaunch) {
        this.context = context;
        this.autoLaunch = autoLaunch;
    }

    @Override
    public void CallbackShowWidget() {
        Logger.exi(Logger.ZYTAG, "CleanWidgetIntentUtils CleanMainFragmentScrollView CallbackShowWidget ");
        // A Handler on the main looper makes the launch run on the UI thread, whatever thread the
        // callback comes from. The 500 ms delay is fixed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> launchWidgetLauncher(), 500);
    }

    private void launchWidgetLauncher() {
        ShortcutWidgetHelper.startWidgetLauncher(context, autoLaunch);
    }
}
