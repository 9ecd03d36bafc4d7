package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.entity.GarbadgeTotalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The three-day junk dialog: which categories it shows, and what it hands back to the page that opened it. */
@RunWith(RobolectricTestRunner.class)
public class CleanThreeDayDialogActivityTest {

    private static final long MB = 1024 * 1024;

    private CleanThreeDayDialogActivity start(Intent intent) {
        return Robolectric.buildActivity(CleanThreeDayDialogActivity.class, intent).setup().get();
    }

    @Test
    public void randomTotalIsSplitFiftyThirtyTwentyAndConfirmReturnsTheEntry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanThreeDayDialogActivity.class)
                .putExtra(CleanThreeDayDialogActivity.EXTRA_TOTAL_SIZE, 200 * MB)
                .putExtra(CleanThreeDayDialogActivity.EXTRA_IS_RANDOM, true)
                .putExtra(CleanThreeDayDialogActivity.EXTRA_ENTER_TYPE, CleanThreeDayDialogActivity.ENTER_TYPE_OTHER);
        CleanThreeDayDialogActivity activity = start(intent);

        List<GarbadgeTotalInfo> shown = activity.adapter.getData();
        assertEquals(3, shown.size());
        assertEquals(100 * MB, shown.get(0).totalSize);
        assertEquals(60 * MB, shown.get(1).totalSize);
        assertEquals(40 * MB, shown.get(2).totalSize);

        activity.findViewById(com.seldeno.next.R.id.tv_ad_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(CleanThreeDayDialogActivity.ENTER_TYPE_OTHER,
                shadowOf(activity).getResultIntent().getIntExtra(CleanThreeDayDialogActivity.EXTRA_ENTER_TYPE, 0));
    }

    @Test
    public void givenSizesKeepTheFirstThreeNonEmptyAndBackCancels() {
        ArrayList<GarbadgeTotalInfo> items = new ArrayList<>();
        long[] sizes = {0, 5 * MB, 7 * MB, 0, 9 * MB, 11 * MB};
        for (int i = 0; i < sizes.length; i++) {
            items.add(new GarbadgeTotalInfo(i % 3, sizes[i]));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanThreeDayDialogActivity.class)
                .putExtra(CleanThreeDayDialogActivity.EXTRA_TOTAL_SIZE, 32 * MB)
                .putParcelableArrayListExtra(CleanThreeDayDialogActivity.EXTRA_CATEGORY_SIZE, items);
        CleanThreeDayDialogActivity activity = start(intent);

        List<GarbadgeTotalInfo> shown = activity.adapter.getData();
        assertEquals(3, shown.size());
        assertEquals(5 * MB, shown.get(0).totalSize);
        assertEquals(7 * MB, shown.get(1).totalSize);
        assertEquals(9 * MB, shown.get(2).totalSize);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(CleanThreeDayDialogActivity.ENTER_TYPE_MAIN,
                shadowOf(activity).getResultIntent().getIntExtra(CleanThreeDayDialogActivity.EXTRA_ENTER_TYPE, 0));
    }
}
