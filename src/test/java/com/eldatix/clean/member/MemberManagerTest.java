package com.eldatix.clean.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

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

    /** The start tells of an expired membership to the member whose membership ran out, and to nobody else. */
    @Test
    public void theStartToastsTheExpiryOnlyToAnExpiredMember() {
        Gson gson = new Gson();
        start();
        assertFalse(ShadowToast.showedToast("会员已过期"));

        // a signed-in member whose membership is still running
        PrefsCleanUtil.getInstance().putObject("wx_userinfo_bean", gson.fromJson("{\"openid\":\"o1\",\"unionid\":\"u1\"}", WxUserInfo.class));
        PrefsCleanUtil.getInstance().putObject("member_system_info", gson.fromJson("{\"userLevel\":1,\"vipRemainDays\":30,\"expireDate\":\"2999-01-01\"}", MemberInfo.class));
        start();
        assertFalse(ShadowToast.showedToast("会员已过期"));

        // and once it ran out
        PrefsCleanUtil.getInstance().putObject("member_system_info", gson.fromJson("{\"userLevel\":1,\"expireDate\":\"2020-01-01\"}", MemberInfo.class));
        start();
        assertTrue(ShadowToast.showedToast("会员已过期"));
    }

    /** The launcher's splash, closed again (a second one open at once finishes at its start). */
    private static void start() {
        ActivityController<CleanSplashActivity> splash = Robolectric.buildActivity(CleanSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        splash.pause().stop().destroy();
    }
}
