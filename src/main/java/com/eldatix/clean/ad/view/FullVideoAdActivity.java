package com.eldatix.clean.ad.view;

import android.app.Activity;
import android.os.Bundle;

import com.eldatix.clean.ad.CleanAdManager;

/**
 * Full-screen video ad page of a finish flow: hands the intent with all its extras to the GDT or
 * the Toutiao video page, by the type of "key_for_full_ad_code".
 */
public class FullVideoAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String adCode = getIntent().getStringExtra("key_for_full_ad_code");
        Class<?> page = CleanAdManager.getInstance().isGDTFullAdType(adCode) ? GDTFullVideoAdActivity.class : TtFullVideoAdActivity.class;
        startActivity(getIntent().setClass(this, page));
        finish();
        overridePendingTransition(0, 0);
    }
}
