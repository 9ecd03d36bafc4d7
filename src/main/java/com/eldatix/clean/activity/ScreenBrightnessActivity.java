/*
 * Shows a brightness slider page that controls a floating overlay. Dragging the
 * ScreenBrightnessView updates the overlay through BrightnessFloatController, and at a value of
 * 100 or more the overlay is destroyed. Releasing the slider stores the value in preferences, and
 * that value is restored on the next open, defaulting to 45. Tapping outside the panel, or
 * pressing back, closes the page with a fade.
 */
package com.eldatix.clean.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.controler.BrightnessFloatController;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.ScreenBrightnessView;
import com.seldeno.next.widget.ShadowDrawable;
import com.eldatix.toutiao.R;

public class ScreenBrightnessActivity extends BaseActivity {
    ScreenBrightnessView brightnessView;

    @Override
    public int getContentViewId () {
        // The status bar is transparent, with dark icons and text.
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);//设置状态栏字体为深色
        return R.layout.activity_screen_brightness;
    }

    @Override
    public void initViewAndData () {
        brightnessView = (ScreenBrightnessView) findViewById(R.id.brightness_view);
        // A maximum of 100 matches the threshold below, where the overlay is removed.
        brightnessView.setMax(100);
        brightnessView.setOnVolumeChangeListener(new ScreenBrightnessView.OnVolumeChangeListener() {
            @Override
            public void onVolumeChange (int volume) {
                Log.i("ScreenBrightness", "onVolumeChange = " + volume);
                // At 100 or more the overlay is torn down instead of being updated.
                if (volume >= 100) {
                    BrightnessFloatController.getInstance().destroyView();
                } else {
                    BrightnessFloatController.getInstance().updateFloatView(volume);
                }
            }

            @Override
            public void onVolumeChangeFinish (int volume) {
                Log.i("ScreenBrightness", "onVolumeChangeFinish = " + volume);
                // Only the final value is saved, under the key that is read back below.
                PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_brightness_volume", volume);
            }
        });
        // The click is only tracked. The listener also keeps taps on ll_white from reaching the
        // fl_root listener, which would close the page.
        findViewById(R.id.ll_white).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // Restores the last saved value, or 45 when none has been stored.
        brightnessView.setOnlyVolume(PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_brightness_volume", 45));

        // Draws a shadow around ll_out; the dp sizes are converted to pixels by dipToPx.
        ShadowDrawable.setShadowDrawable(findViewById(R.id.ll_out), Color.parseColor("#00000000"), dipToPx(20), Color.parseColor("#4D000000"), dipToPx(40), 0, 0);
        findViewById(R.id.fl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing uses the same fade transition as back.
                finish();
                overridePendingTransition(com.seldeno.next.R.anim.fade_in, com.seldeno.next.R.anim.fade_out);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);


            }
        });
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
        overridePendingTransition(com.seldeno.next.R.anim.fade_in, com.seldeno.next.R.anim.fade_out);
    }

    /**
     * Converts dp to pixels for this screen's density.
     */
    private int dipToPx (int dip) {
        return DisplayUtil.dip2px(this, dip);
    }


}
