package lib.core.common.page.back;

import com.eldatix.clean.adclosedcyclehelper.CleanBackPageActivity;
import com.eldatix.clean.adclosedcyclehelper.CleanBackSplashActivity;
import com.eldatix.clean.manager.AppManager;

/**
 * Closes the back-ad pages (shown when leaving a finish page) that are still open under a page
 * that takes the screen, such as the lock-screen pages.
 */
public class BackActivityFinisher {

    public void finishBackActivityClass() {
        AppManager.getAppManager().finishActivity(CleanBackPageActivity.class);
        AppManager.getAppManager().finishActivity(CleanBackSplashActivity.class);
    }
}
