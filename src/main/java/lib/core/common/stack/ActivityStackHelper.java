package lib.core.common.stack;

import android.app.Activity;

import com.eldatix.clean.lockScreen.activity.CleanChargeingActivity;
import com.eldatix.clean.lockScreen.activity.CleanPowerNoticeActivity;
import com.eldatix.clean.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity stack as the lock-screen pages see it: one lock-screen notice page at a time.
 */
public class ActivityStackHelper {

    private static final Class<?>[] ONE_PAGE_CLASSES = {CleanChargeingActivity.class, CleanPowerNoticeActivity.class};

    /** Finishes the earlier lock-screen notice pages; the newest one (the caller) stays. */
    public static void finishOneActivityClass() {
        List<Activity> pages = new ArrayList<>();
        for (Activity activity : new ArrayList<>(AppManager.getAppManager().getActivityStack())) {
            for (Class<?> cls : ONE_PAGE_CLASSES) {
                if (cls.equals(activity.getClass())) {
                    pages.add(activity);
                }
            }
        }
        for (int i = 0; i < pages.size() - 1; i++) {
            pages.get(i).finish();
            AppManager.getAppManager().removeActivity(pages.get(i));
        }
    }
}
