package com.eldatix.toutiao.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.server.StandInServer;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app page the browser's splash ad opens reads the app's details from the address it is given. */
@RunWith(RobolectricTestRunner.class)
public class BrowserDetailActivityTest {

    @Test
    public void showsTheAppTheAddressDescribesAndTheNoNetworkViewWhenItCannotBeRead() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            BrowserDetailActivity activity = open("http://market.appserver.example/App/GetApkDetails?packName=com.example.blocks");
            assertEquals(View.VISIBLE, activity.findViewById(R.id.app_detail_root).getVisibility());
            assertEquals(CleanCommenLoadingView.STATE_HIDE,
                    ((CleanCommenLoadingView) activity.findViewById(R.id.detail_loading_view)).getShowState());
            assertEquals("方块拼图", ((TextView) activity.findViewById(R.id.app_detail_app_name)).getText().toString());

            // an address the server does not know: the page offers to retry
            BrowserDetailActivity missing = open("http://market.appserver.example/App/NoSuchPage");
            assertEquals(View.GONE, missing.findViewById(R.id.app_detail_root).getVisibility());
            assertEquals(CleanCommenLoadingView.STATE_NO_NET,
                    ((CleanCommenLoadingView) missing.findViewById(R.id.detail_loading_view)).getShowState());
        } finally {
            server.stop();
        }
    }

    private static BrowserDetailActivity open(String url) throws Exception {
        // as the browser's splash starts it for an ad of type 1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserDetailActivity.class);
        intent.putExtra("detailUrl", url);
        BrowserDetailActivity activity = Robolectric.buildActivity(BrowserDetailActivity.class, intent).setup().get();
        CleanCommenLoadingView loading = activity.findViewById(R.id.detail_loading_view);
        Wait.until(() -> loading.getShowState() != CleanCommenLoadingView.STATE_LOADING);
        return activity;
    }
}
