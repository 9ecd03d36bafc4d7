package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Profile: Mine's account name leads a signed-in user to his profile, which shows what is stored and signs him out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalMessageActivityTest {

    @Test
    public void mineOpensTheProfileWhichShowsTheUserAndSignsHimOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsCleanUtil.getInstance().putBoolean("user_agreement", true);
        PrefsCleanUtil.getInstance().putObject("wx_userinfo_bean", new Gson().fromJson("{\"openid\":\"o1\",\"unionid\":\"u1\"}", WxUserInfo.class));
        PrefsCleanUtil.getInstance().putObject("self_userinfo_bean", new Gson().fromJson(
                "{\"detail\":{\"soleID\":\"s1\",\"nickName\":\"小林\",\"sex\":2}}", CleanSelfUserInfo.class));
        FragmentViewPagerMainActivity main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView name = main.findViewById(R.id.account_name_tv);
        assertEquals("小林", name.getText().toString());
        Thread.sleep(600); // a user's pace: the app drops a tap within 0.5 s of the last
        name.performClick();
        Intent next = null;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            next = started;
        }
        assertEquals(PersonalMessageActivity.class.getName(), next.getComponent().getClassName());

        PersonalMessageActivity profile = Robolectric.buildActivity(PersonalMessageActivity.class, next).setup().get();
        assertEquals("小林", ((TextView) profile.findViewById(R.id.nick_name_tv)).getText().toString());
        assertEquals(app.getString(R.string.update_sex_woman), ((TextView) profile.findViewById(R.id.sex_tv)).getText().toString());
        profile.findViewById(R.id.tv_btn_logout).performClick();
        assertTrue(profile.isFinishing());
        assertNull(PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class));
        assertNull(PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class));
    }

    @Test
    public void theSexRowOpensTheSexChoiceWithTheStoredSex() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsCleanUtil.getInstance().putObject("self_userinfo_bean", new Gson().fromJson(
                "{\"detail\":{\"soleID\":\"s1\",\"nickName\":\"小林\",\"sex\":2}}", CleanSelfUserInfo.class));
        PersonalMessageActivity profile = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        Thread.sleep(600); // a user's pace: the app drops a tap within 0.5 s of the last
        profile.findViewById(R.id.sex_Rlyt).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertNotNull("the sex row opens the sex choice", next);
        assertEquals(SexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.update_sex_woman), next.getStringExtra("getSex"));
    }
}
