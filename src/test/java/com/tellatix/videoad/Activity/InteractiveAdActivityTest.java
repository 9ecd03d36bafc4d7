package com.tellatix.videoad.Activity;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.tellatix.videoad.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Downloads started from the interactive ad page. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveAdActivityTest {

    @Test
    public void downloadAfterAFailedOneStarts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractiveAdActivity.class)
                .putExtra("url", "about:blank");
        InteractiveAdActivity activity = Robolectric.buildActivity(InteractiveAdActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        DownloadListener listener = shadowOf(webView).getDownloadListener();

        downloadTwiceAfterAFailure(listener, () -> activity.canDownload);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Starts a download that fails (nothing listens on the port), waits until the page may download again, starts another. */
    static void downloadTwiceAfterAFailure(DownloadListener listener, BooleanSupplier canDownload) throws InterruptedException {
        listener.onDownloadStart("http://127.0.0.1:1/game.apk", "", "", "application/vnd.android.package-archive", 0);
        for (int i = 0; i < 100 && !canDownload.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        listener.onDownloadStart("http://127.0.0.1:1/game.apk", "", "", "application/vnd.android.package-archive", 0);
    }
}
