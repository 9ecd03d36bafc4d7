package lib.core.common.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a page while the app may be in the background (from a receiver or the application
 * context), where a new task is needed.
 */
public class BackgroundActivityLauncher {
    private static final BackgroundActivityLauncher instance = new BackgroundActivityLauncher();

    public static BackgroundActivityLauncher getInstance() {
        return instance;
    }

    /** newTask, or a context that is no activity, starts the page in a new task. */
    public void startActivityInBackground(Context context, Intent intent, boolean newTask) {
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
