package com.seldeno.next.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.Views;
import com.eldatix.clean.Wait;
import com.eldatix.server.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.guide.ChannelCache;
import com.seldeno.next.guide.ui.ChannelLabelChooseActivity;
import com.seldeno.next.guide.ui.SexChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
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

    /** Opens the guide as the sex screen does after a tap on girl, and waits for the girls' channels. */
    private static Activity openGuideForGirls() throws Exception {
        Activity sex = Robolectric.buildActivity(SexChooseActivity.class).setup().get();
        sex.findViewById(R.id.ib_sex_choose_girl).performClick();
        Activity guide = Robolectric.buildActivity(ChannelLabelChooseActivity.class, shadowOf(sex).getNextStartedActivity()).setup().get();
        assertNotNull(Wait.until(Duration.ofMillis(100), () -> Views.find(guide.getWindow().getDecorView(), "娱乐")));
        return guide;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // titles measured as a phone measures them
    public void aChosenLabelShowsItsWholeTitle() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            Activity guide = openGuideForGirls();
            for (String title : new String[]{"娱乐", "纪录片"}) {
                TextView label = (TextView) Views.find(guide.getWindow().getDecorView(), title);
                label.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertNotNull(title + " shows its check mark", label.getCompoundDrawables()[0]);
                assertEquals(title + " on one line", 1, label.getLineCount());
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void afterATurnToBoyTheFirstTapChoosesALabel() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            Activity guide = openGuideForGirls();
            View root = guide.getWindow().getDecorView();
            Views.find(root, "娱乐").performClick();
            guide.findViewById(R.id.ib_sex_choose_boy).performClick();
            // 体育 takes the place 娱乐 had in the girls' list
            assertNotNull(Wait.until(Duration.ofMillis(100), () -> Views.find(root, "体育")));
            Views.find(root, "体育").performClick();
            guide.findViewById(R.id.bt_choose_channel_ok).performClick();
            assertTrue(PrefsUtil.getInstance().getString("selectedChannel", "").contains("\"title\":\"体育\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheSameChannelsForBothTheFirstTapAfterATurnToBoyChoosesALabel() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            // channels without sex marks: girls and boys are offered the same list
            Field data = StandInServer.class.getDeclaredField("news");
            data.setAccessible(true);
            for (JsonElement channel : ((JsonObject) data.get(server)).getAsJsonArray("channels")) {
                channel.getAsJsonObject().remove("sex");
            }
            Activity guide = openGuideForGirls();
            View root = guide.getWindow().getDecorView();
            View girls = Views.find(root, "娱乐");
            girls.performClick();
            guide.findViewById(R.id.ib_sex_choose_boy).performClick();
            assertTrue(Wait.until(Duration.ofMillis(100), () -> Views.find(root, "娱乐") != girls));
            Views.find(root, "娱乐").performClick();
            guide.findViewById(R.id.bt_choose_channel_ok).performClick();
            assertTrue("完成 saves the label tapped after the turn", PrefsUtil.getInstance().getString("selectedChannel", "").contains("\"title\":\"娱乐\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aBoysListThatArrivesAfterATurnBackToGirlLeavesTheGirlsChannels() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            Activity guide = openGuideForGirls();
            View root = guide.getWindow().getDecorView();
            ChannelCache.boyChannelsJson = "";
            guide.findViewById(R.id.ib_sex_choose_boy).performClick();
            // back to girl before the boys' list has come
            guide.findViewById(R.id.ib_sex_choose_girl).performClick();
            Wait.until(() -> !ChannelCache.boyChannelsJson.isEmpty());
            assertNotNull("girl still shows the girls' channels", Views.find(root, "娱乐"));
            assertNull("the boys' list is not shown for girl", Views.find(root, "体育"));

            guide.findViewById(R.id.ib_sex_choose_boy).performClick();
            assertNotNull(Wait.until(Duration.ofMillis(100), () -> Views.find(root, "体育")));
            guide.findViewById(R.id.ib_sex_choose_girl).performClick();
            assertNotNull(Views.find(root, "娱乐"));
            assertNull("girl keeps the girls' channels", Views.find(root, "体育"));
        } finally {
            server.stop();
        }
    }
}
