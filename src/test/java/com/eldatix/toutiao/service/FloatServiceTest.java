package com.eldatix.toutiao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.eldatix.clean.Wait;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The application's start asks for the news float service (the float setting is on by default), which puts its
 * button on the window manager and inflates its dialog, both by the numbered ids the code uses.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {

    @Test
    public void appStartStartsTheNewsFloat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // BrowserApp asks for the service from a thread of its own.
        Intent started = Wait.until(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (next.getComponent() != null && FloatService.class.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
        assertNotNull(started);

        ServiceController<FloatService> controller = Robolectric.buildService(FloatService.class, started).create();
        FloatService service = controller.get();
        assertTrue(FloatService.created);

        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        View button = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view == service.floatButton) {
                button = view;
            }
        }
        assertNotNull(button);
        assertEquals(R.id.float_view, button.getId());
        assertEquals(R.id.float_dialog_open, service.openButton.getId());
        assertNotNull(service.dialogView.findViewById(R.id.float_dialog_close));

        controller.destroy();
    }
}
