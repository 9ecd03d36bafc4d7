package com.eldatix.clean.wxclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The deep-clean detail screen: its tabs open the pages of their titles, and a page marks its own title. */
@RunWith(RobolectricTestRunner.class)
public class WechatDeepDetailActivityTest {

    private static WechatDeepDetailActivity open() {
        WechatDeepDetailActivity activity = Robolectric.buildActivity(WechatDeepDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theMineTabOpensTheMinePage() {
        WechatDeepDetailActivity activity = open();
        activity.findViewById(R.id.tab_4).performClick();
        ViewPager pager = activity.findViewById(R.id.packpage_vPager);
        assertEquals(3, pager.getCurrentItem()); // pages: pictures, video, voice, mine
    }

    @Test
    public void theVoicePageMarksTheVoiceTitle() {
        WechatDeepDetailActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.packpage_vPager)).setCurrentItem(2, false);
        int theme = activity.getResources().getColor(R.color.clean_theme_color);
        assertEquals("聊天语音", ((TextView) activity.findViewById(R.id.tv_tab_3)).getText().toString());
        assertEquals(theme, ((TextView) activity.findViewById(R.id.tv_tab_3)).getCurrentTextColor());
        assertNotEquals(theme, ((TextView) activity.findViewById(R.id.tv_tab_4)).getCurrentTextColor());
    }
}
