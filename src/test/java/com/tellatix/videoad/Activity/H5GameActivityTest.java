package com.tellatix.videoad.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.tellatix.videoad.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An H5 game asks for a rewarded video; with no ad service the page is told there is no ad. */
@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest {

    @Test
    public void adRequestWithoutAdServiceAnswersNoAd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5GameActivity.class)
                .putExtra("url", "file:///android_asset/game.html?id=1")
                .putExtra("requestAdid", "r1")
                .putExtra("requestFullAdid", "f1");
        H5GameActivity activity = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();

        activity.displayAD("{\"name\":\"game\",\"adconfig\":[{\"sub_type\":\"C_INSPIRE\"}]}");
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = activity.findViewById(R.id.webview);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("adresult") && js.contains("\"noad\":true"));
    }
}
