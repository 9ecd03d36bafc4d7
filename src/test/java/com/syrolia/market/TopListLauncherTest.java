package com.syrolia.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.market.mine.ui.PersonalitySettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The top list's launcher icon: switched on at the module's first start, then on and off in the settings. */
@RunWith(RobolectricTestRunner.class)
public class TopListLauncherTest {

    @Test
    public void firstStartShowsTheIconAndSettingsToggleIt() {
        Application app = MarketTestSupport.offlineApp();
        PackageManager pm = app.getPackageManager();
        ComponentName topList = new ComponentName(app, "com.syrolia.market.sort.view.MarketSortTopListActivity");

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(topList));
        assertTrue(PrefsUtil.getInstance().getBoolean("market_sent_top_list_to_desktop", false));

        PersonalitySettingsActivity activity = Robolectric.buildActivity(PersonalitySettingsActivity.class).setup().get();
        TextView confirm = (TextView) activity.findViewById(R.id.tv_start_confirm);
        assertEquals("关闭", confirm.getText().toString());
        confirm.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(topList));
        confirm.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(topList));
    }
}
