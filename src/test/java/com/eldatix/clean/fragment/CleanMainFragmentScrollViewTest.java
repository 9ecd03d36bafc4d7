package com.eldatix.clean.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.MemoryCleanedActivity;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The home tab's memory speed-up: its item runs the cleaning animation, which ends in the speed-up's result page. */
@RunWith(RobolectricTestRunner.class)
public class CleanMainFragmentScrollViewTest {

    private static Intent next(Activity activity, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void accelerateItemReachesItsResultPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        FragmentViewPagerMainActivity main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class,
                new Intent(app, FragmentViewPagerMainActivity.class).putExtra("clean_comefrom", "CleanSplashActivity")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        main.findViewById(R.id.rl_item_main_content_accelerate).performClick();
        Intent cleaning = next(main, CleaningGarbageActivity.class);
        assertNotNull(cleaning);
        CleaningGarbageActivity animation = Robolectric.buildActivity(CleaningGarbageActivity.class, cleaning).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent result = next(animation, MemoryCleanedActivity.class);
        assertNotNull(result);

        MemoryCleanedActivity page = Robolectric.buildActivity(MemoryCleanedActivity.class, result).setup().get();
        assertEquals(page.getString(R.string.clean_finishdone_for_speed), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // the code's default speed-up size, 300 MB
        assertEquals("成功释放300.00MB垃圾！", ((TextView) page.findViewById(R.id.tv_cleaned)).getText().toString());
    }
}
