package com.eldatix.clean.fragment.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.eldatix.clean.util.PrefsCleanUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home header's short video card: counted videos show as a count with its unit, and the endless list wraps. */
@RunWith(RobolectricTestRunner.class)
public class CleanHeaderVideoFragmentTest {

    @Test
    public void showsTheCountedVideosThenTheCleanerCard() {
        PrefsCleanUtil.getInstance().putInt("clean_video_total_num", 12);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CleanHeaderVideoFragment fragment = new CleanHeaderVideoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        HeaderScrollViewAdapter adapter = fragment.headerAdapter;
        HeaderViewHolder counted = adapter.onCreateViewHolder(fragment.recyclerView, 0);
        adapter.onBindViewHolder(counted, 0);
        assertEquals("12", counted.sizeView.getText().toString());
        assertEquals(View.VISIBLE, counted.garbageLayout.getVisibility());

        // Position 3 wraps onto the second card, which has no count.
        HeaderViewHolder cleaner = adapter.onCreateViewHolder(fragment.recyclerView, 0);
        adapter.onBindViewHolder(cleaner, 3);
        assertEquals(View.GONE, cleaner.garbageLayout.getVisibility());
        assertEquals(View.VISIBLE, cleaner.iconView.getVisibility());
    }
}
