package com.seldeno.next.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldatix.clean.Views;
import com.eldatix.clean.Wait;
import com.eldatix.server.StandInServer;
import com.seldeno.next.R;
import com.seldeno.next.guide.ui.ChannelLabelChooseActivity;
import com.seldeno.next.guide.ui.SexChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The channel guide offers the server's channels for the choice made: girls', then boys' once the user turns to boy. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLabelChooseActivityTest {

    @Test
    public void guideShowsTheChannelsOfEachChoice() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            Activity sex = Robolectric.buildActivity(SexChooseActivity.class).setup().get();
            sex.findViewById(R.id.ib_sex_choose_girl).performClick();
            Intent next = shadowOf(sex).getNextStartedActivity();
            assertEquals(0, next.getIntExtra("sexType", -1));
            Activity guide = Robolectric.buildActivity(ChannelLabelChooseActivity.class, next).setup().get();
            View root = guide.getWindow().getDecorView();
            assertNotNull(Wait.until(Duration.ofMillis(100), () -> Views.find(root, "娱乐")));
            assertNotNull(Views.find(root, "推荐"));
            assertNull(Views.find(root, "体育"));

            guide.findViewById(R.id.ib_sex_choose_boy).performClick();
            assertNotNull(Wait.until(Duration.ofMillis(100), () -> Views.find(root, "体育")));
            assertNotNull(Views.find(root, "推荐"));
            assertNull(Views.find(root, "娱乐"));
        } finally {
            server.stop();
        }
    }
}
