package com.eldatix.clean.controler;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * The eye-care overlay: a dark layer over the whole screen, darker the lower the brightness level
 * (0 to 100) is set.
 */
public class BrightnessFloatController {
    private static BrightnessFloatController instance;
    private View floatView;

    public static synchronized BrightnessFloatController getInstance() {
        if (instance == null) {
            instance = new BrightnessFloatController();
        }
        return instance;
    }

    /** Shows the overlay, or changes its darkness, for brightness level value. */
    public void updateFloatView(int value) {
        WindowManager windowManager = (WindowManager) CleanAppApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        int alpha = (int) (200 * (100 - Math.max(0, Math.min(100, value))) / 100f);
        if (floatView == null) {
            floatView = new View(CleanAppApplication.getInstance());
            floatView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            try {
                windowManager.addView(floatView, params);
            } catch (Exception e) {
                floatView = null;
            }
        } else {
            floatView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        }
    }

    /** Removes the overlay. */
    public void destroyView() {
        if (floatView != null) {
            WindowManager windowManager = (WindowManager) CleanAppApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            try {
                windowManager.removeView(floatView);
            } catch (Exception e) {
                // already gone
            }
            floatView = null;
        }
    }
}
