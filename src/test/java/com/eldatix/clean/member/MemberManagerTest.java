package com.eldatix.clean.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eldatix.clean.activity.CleanAppApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** Membership stays in force: without a WeChat sign-in nobody counts as a member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberManagerTest {

    @Before
    public void setUp() throws Exception {
        Field instance = CleanAppApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void notSignedInIsNoMember() {
        MemberManager manager = MemberManager.getInstance();
        manager.checkMemberSystemState();

        assertEquals(0, manager.getProject());
        assertFalse(manager.isMemberShip());
        assertTrue(manager.isMemberNewUser());
    }
}
