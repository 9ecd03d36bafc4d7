package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Complaints: a complaint option opens the feedback page with its type and name; the first option (a function
 * does not work) switches the list to the function options instead, whose choice opens feedback of type 1.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanComplainAndAdviceActivityTest {

    @Test
    public void optionsOpenFeedbackOrTheFunctionList() {
        CleanComplainAndAdviceActivity activity = Robolectric.buildActivity(CleanComplainAndAdviceActivity.class).setup().get();
        String[] options = activity.getResources().getStringArray(R.array.complain_option_list);
        assertEquals(options.length, activity.complainAdapter.getData().size());

        activity.presenter.handleComplainOptionEvent(2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanFeedBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("feedbackType", 0));
        assertEquals(options[2], next.getStringExtra("functionType"));

        activity.presenter.handleComplainOptionEvent(0);
        assertTrue(activity.inFunctionList);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.presenter.handleComplainFunctionOptionEvent(1);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("feedbackType", 0));
        assertEquals(activity.getResources().getStringArray(R.array.complain_function_list)[1], next.getStringExtra("functionType"));
    }
}
