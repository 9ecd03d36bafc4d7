package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The home tab's clean: the cleaning animation counts the size down and opens the result page once, with what was freed. */
@RunWith(RobolectricTestRunner.class)
public class CleaningGarbageActivityTest {

    /** Runs the animation to its end; the result page it opened (exactly one). */
    private static MemoryCleanedActivity runToResult(CleaningGarbageActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MemoryCleanedActivity.class.getName(), next.getComponent().getClassName());
        assertNull("the result page opens once", shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        return Robolectric.buildActivity(MemoryCleanedActivity.class, next).setup().get();
    }

    private static Intent fromHome(String content, long size) {
        Application app = RuntimeEnvironment.getApplication();
        // as CleanMainFragmentScrollView starts it after a scan
        return new Intent(app, CleaningGarbageActivity.class)
                .putExtra("clean_comefrom", "clean_comefrom_main")
                .putExtra("clean_content", content)
                .putExtra("garbageSize", size);
    }

    @Test
    public void animationCountsDownAndTheResultShowsTheFreedSize() {
        ActivityController<CleaningGarbageActivity> controller = Robolectric.buildActivity(CleaningGarbageActivity.class,
                fromHome("clean_content_garbageClean", 1454080L)).create();
        CleaningGarbageActivity activity = controller.get();
        TextView size = activity.findViewById(R.id.clean_garbagesize_tv);
        TextView unit = activity.findViewById(R.id.clean_garbagemb_tv);
        // the animation starts from the size that is cleaned, bubbles rising
        assertEquals("1.39", size.getText().toString());
        assertEquals("MB", unit.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bubble_view).getVisibility());
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0", size.getText().toString());
        assertEquals("B", unit.getText().toString());

        MemoryCleanedActivity result = runToResult(activity);
        assertEquals("成功释放1.39MB垃圾！", ((TextView) result.findViewById(R.id.tv_cleaned)).getText().toString());
        assertEquals(result.getString(R.string.clean_finishdone_for_scan), ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        int[] at = new int[2];
        result.findViewById(R.id.back).getLocationOnScreen(at);
        assertEquals("返回 heads the page", 0, at[1]);
    }

    @Test
    public void exactlyTwoHundredMegabytesStillEndsInTheResultPage() {
        CleaningGarbageActivity activity = Robolectric.buildActivity(CleaningGarbageActivity.class,
                fromHome("clean_content_garbageClean", 200L * 1024 * 1024)).setup().get();

        MemoryCleanedActivity result = runToResult(activity);
        assertEquals("成功释放200.00MB垃圾！", ((TextView) result.findViewById(R.id.tv_cleaned)).getText().toString());
    }

    @Test
    public void nothingCleanedShowsTheNoGarbageAnswerOnce() {
        CleaningGarbageActivity activity = Robolectric.buildActivity(CleaningGarbageActivity.class,
                fromHome("clean_content_garbageClean", 0L)).setup().get();

        MemoryCleanedActivity result = runToResult(activity);
        assertEquals(result.getString(R.string.clean_notfound_garbage), ((TextView) result.findViewById(R.id.tv_cleaned)).getText().toString());
    }
}
