package com.syrolia.market;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrolia.market.broadcast.MarketReceiver;
import com.syrolia.market.detail.bean.AppDetailInfo;
import com.syrolia.market.detail.ui.MarketApkDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app detail page shows the parsed detail, and turns its button to open once the app is installed. */
@RunWith(RobolectricTestRunner.class)
public class MarketApkDetailTest {

    @Test
    public void showsTheDetailAndFollowsTheInstall() {
        Application app = MarketTestSupport.offlineApp();
        Intent intent = new Intent(app, MarketApkDetailActivity.class);
        intent.putExtra("apk_package", "com.example.notes");
        intent.putExtra("apk_source_code", "src");
        intent.putExtra("apk_class_code", "cls");
        MarketApkDetailActivity activity = Robolectric.buildActivity(MarketApkDetailActivity.class, intent).setup().get();
        MarketTestSupport.idle();

        AppDetailInfo info = new Gson().fromJson("{\"status\":200,\"detail\":{\"appName\":\"Notes\","
                + "\"packName\":\"com.example.notes\",\"size\":12.5,\"downCount\":25000,"
                + "\"downUrl\":\"http://127.0.0.1/notes.apk\",\"verName\":\"2.1\"}}", AppDetailInfo.class);
        activity.returnAppDetailData(info);
        MarketTestSupport.idle();

        assertEquals("Notes", ((TextView) activity.findViewById(R.id.tv_detail_app_name)).getText().toString());
        assertEquals("2+万次下载 | 12.5MB", ((TextView) activity.findViewById(R.id.tv_detail_app_count_size)).getText().toString());
        Button button = (Button) activity.findViewById(R.id.btn_apk_detail_down);
        String open = activity.getString(R.string.open);
        assertEquals(false, open.contentEquals(button.getText()));

        MarketTestSupport.install(app, "com.example.notes");
        new MarketReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        MarketTestSupport.idle();

        assertEquals(open, button.getText().toString());
    }
}
