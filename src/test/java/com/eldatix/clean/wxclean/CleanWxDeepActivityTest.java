package com.eldatix.clean.wxclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WeChat file list shows only the tabs it has pages for. */
@RunWith(RobolectricTestRunner.class)
public class CleanWxDeepActivityTest {

    @Test
    public void onlyTheTabsWithPagesShow() throws Exception {
        // as the no-network finish page's WeChat row opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanWxDeepActivity.class)
                .putExtra("clean_action", 0).putExtra("clean_comefrom", "bigGarbageFragment");
        CleanWxDeepActivity activity = Robolectric.buildActivity(CleanWxDeepActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // 聊天图片 has no page (onClick has no case for it): hidden, as the code hides it
        assertFalse(activity.findViewById(R.id.tab_1).isShown());
        TextView first = (TextView) activity.findViewById(R.id.tv_tab_2);
        assertTrue(first.isShown());
        assertEquals("聊天视频", first.getText().toString());
    }
}
