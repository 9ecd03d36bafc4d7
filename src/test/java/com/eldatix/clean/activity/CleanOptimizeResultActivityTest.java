package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The phone optimisation's result screen goes on to its finish page once and closes. */
@RunWith(RobolectricTestRunner.class)
public class CleanOptimizeResultActivityTest {

    @Test
    public void resultOpensTheFinishPageOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            // as CleanOptimizeActivity starts it when the optimisation is done
            CleanOptimizeResultActivity result = Robolectric.buildActivity(CleanOptimizeResultActivity.class,
                    new Intent(app, CleanOptimizeResultActivity.class).putExtra("extraData", "")).setup().get();
            for (int i = 0; i < 20 && !result.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            assertTrue(result.isFinishing());
            int finishPages = 0;
            Intent next;
            while ((next = shadowOf(result).getNextStartedActivity()) != null) {
                if (CleanFinishDoneNewsListActivity.class.getName().equals(next.getComponent().getClassName())) {
                    assertEquals("clean_content_optimize", next.getStringExtra("clean_content"));
                    finishPages++;
                }
            }
            assertEquals(1, finishPages);
        } finally {
            server.stop();
        }
    }
}
