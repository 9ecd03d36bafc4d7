package com.eldatix.clean.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.server.StandInServer;
import com.eldatix.toutiao.R;

import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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

    /**
     * A signed-in user who is no member sees the member entrance on Mine (the entrance switch on) and reaches the membership page,
     * which shows the user's name and the server's package on sale; nothing is bought.
     */
    @Test
    public void mineLeadsASignedInNonMemberToTheMembershipPage() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            Application app = RuntimeEnvironment.getApplication();
            PrefsCleanUtil.getInstance().putObject("wx_userinfo_bean", new Gson().fromJson("{\"openid\":\"o1\",\"unionid\":\"u1\"}", WxUserInfo.class));
            PrefsCleanUtil.getInstance().putObject("self_userinfo_bean", new Gson().fromJson("{\"detail\":{\"soleID\":\"s1\",\"nickName\":\"小明\"}}", CleanSelfUserInfo.class));
            PrefsCleanUtil.getInstance().putBoolean("clean_member_entrance", true);
            PrefsCleanUtil.getInstance().putBoolean("user_agreement", true);
            FragmentViewPagerMainActivity main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup().get();
            main.findViewById(R.id.rl_mine).performClick();
            RecyclerView list = Wait.until(Duration.ofMillis(500), () -> {
                RecyclerView mine = main.findViewById(R.id.rv_mine);
                if (mine != null) {
                    mine.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                    mine.layout(0, 0, 320, 2000);
                }
                return mine != null && mine.findViewById(R.id.member_opening_entrance) != null ? mine : null;
            });
            assertFalse(ShadowToast.showedToast("会员已过期"));
            list.findViewById(R.id.member_opening_entrance).performClick();
            Intent next = null;
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                next = started;
            }
            assertEquals(MembershipSystemActivity.class.getName(), next.getComponent().getClassName());
            // the page shows the package on sale, the first of the server's data: its price, original price and discount
            MembershipSystemActivity page = Robolectric.buildActivity(MembershipSystemActivity.class, next).setup().get();
            TextView price = page.findViewById(R.id.member_money_conrate);
            Wait.until(Duration.ofMillis(100), () -> "12".equals(price.getText().toString()));
            assertEquals("12", price.getText().toString());
            assertEquals("￥20.00", ((TextView) page.findViewById(R.id.member_original_price)).getText().toString());
            assertEquals("限时立减8元", ((TextView) page.findViewById(R.id.member_price_diff)).getText().toString());
            assertEquals(View.GONE, page.findViewById(R.id.member_package_reload).getVisibility());
            // the user's name is on screen beside the avatar
            TextView name = page.findViewById(R.id.member_head_user);
            assertEquals("小明", name.getText().toString());
            assertTrue("name off screen at x=" + name.getLeft() + " width " + name.getWidth(), name.getGlobalVisibleRect(new Rect()));
            // 立即开通 buys nothing: the user stays unpaid
            assertEquals("立即开通", ((TextView) page.findViewById(R.id.member_opening)).getText().toString());
            page.findViewById(R.id.member_opening).performClick();
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(100);
            }
            assertFalse(page.isFinishing());
            assertFalse(MemberManager.getInstance().isMemberShip());
        } finally {
            server.stop();
        }
    }

    /** The launcher's splash, closed again (a second one open at once finishes at its start). */
    private static void start() {
        ActivityController<CleanSplashActivity> splash = Robolectric.buildActivity(CleanSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        splash.pause().stop().destroy();
    }
}
