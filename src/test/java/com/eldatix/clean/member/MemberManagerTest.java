package com.eldatix.clean.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Membership stays in force: without a WeChat sign-in nobody counts as a member. */
@RunWith(RobolectricTestRunner.class)
public class MemberManagerTest {

    @Test
    public void notSignedInIsNoMember() {
        MemberManager manager = MemberManager.getInstance();
        manager.checkMemberSystemState();

        assertEquals(0, manager.getProject());
        assertFalse(manager.isMemberShip());
        assertTrue(manager.isMemberNewUser());
    }
}
