package com.tellatix.videoad.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The rewarded video screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private static ActivityController<VideoActivity> startVideo() {
        YouDaoEntity entity = new Gson().fromJson(
                "{\"ad\":{\"videoduration\":\"00:00:30.000\",\"endcardhtml\":\"<p>end</p>\"}}", YouDaoEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("youDaoEntity", entity)
                .putExtra("loadPath", "")
                .putExtra("adid", "a1");
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    @Test
    public void closingWhilePlayingStopsTheProgressTimer() throws Exception {
        ActivityController<VideoActivity> controller = startVideo();

        controller.get().findViewById(R.id.close).performClick();
        controller.pause().stop().destroy();
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        TextView endTime = controller.get().findViewById(R.id.endTime);
        endTime.setText("");

        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("progress ticks still arrive after the screen is gone", "", endTime.getText().toString());
    }

    @Test
    public void endCardDownloadAfterAFailedOneStarts() throws Exception {
        ActivityController<VideoActivity> controller = startVideo();
        VideoActivity activity = controller.get();
        DownloadListener listener = shadowOf((WebView) activity.findViewById(R.id.webview)).getDownloadListener();

        InteractiveAdActivityTest.downloadTwiceAfterAFailure(listener, () -> activity.canDownload);
        assertNull(ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
