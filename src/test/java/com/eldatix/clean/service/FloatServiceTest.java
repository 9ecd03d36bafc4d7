package com.eldatix.clean.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.eldatix.clean.activity.CleanWindowFloatActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The bubble switch in the float settings screen starts FloatService, which puts its bubble on the window manager. */
@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {

    @Test
    public void switchOnStartsTheBubble() {
        CleanWindowFloatActivity activity = Robolectric.buildActivity(CleanWindowFloatActivity.class).setup().get();
        activity.findViewById(R.id.setting_window_layout).performClick();
        assertTrue(PrefsCleanUtil.getInstance().getBoolean("float_setting", false));

        // The application's own start has started other services before; the switch's is the last.
        Intent started = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started = next;
        }
        assertNotNull(started);
        assertEquals(FloatService.class.getName(), started.getComponent().getClassName());

        FloatService service = Robolectric.buildService(FloatService.class, started).create().get();
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // The settings screen's own window is there too; the bubble is the window whose root is the bubble view.
        View bubble = null;
        for (View view : views) {
            if (view.getId() == R.id.tv_float_view) {
                bubble = view;
            }
        }
        assertNotNull(bubble);
        assertTrue(bubble instanceof ImageView);
        assertEquals(View.VISIBLE, bubble.getVisibility());
    }
}
