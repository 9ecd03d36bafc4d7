package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.eldatix.clean.Wait;
import com.eldatix.server.StandInServer;
import com.eldatix.toutiao.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Feedback with a contact of the forms the page takes reaches the server's store; a contact of no such form is refused here. */
@RunWith(RobolectricTestRunner.class)
public class CleanFeedBackActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheAppAtTheStandInServer() throws Exception {
        server = StandInServer.start();
        server.pointTheAppHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void twoFeedbacksReachTheServerAndABadContactNone() throws Exception {
        assertTrue(submit("The scan misses my downloads folder", "1234").isEmpty());
        submit("The scan misses my downloads folder", "12345678");
        List<Map<String, String>> stored = submit("Please add a dark theme", "lin@mail.cn");
        assertEquals(2, stored.size());
        assertEquals("12345678", stored.get(0).get("email"));
        assertEquals("lin@mail.cn", stored.get(1).get("email"));
        assertTrue(stored.get(1).get("contents").contains("dark"));
    }

    /** Submits on a new page; what the server stored once the page's request is over (its progress dialog gone). */
    private static List<Map<String, String>> submit(String advice, String contact) throws Exception {
        CleanFeedBackActivity page = Robolectric.buildActivity(CleanFeedBackActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.feedback_edit)).setText(advice);
        ((EditText) page.findViewById(R.id.feedback_msg)).setText(contact);
        page.findViewById(R.id.btn_fastclean).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return server.stored("feedback");
    }
}
