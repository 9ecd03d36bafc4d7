package com.eldatix.clean.activity;

import com.eldatix.clean.appstore.CleanAppStoreActivity;

/**
 * The full app ranking a finish page's recommended apps belong to ("appRankClassCode"), in the
 * app store list.
 */
public class CleanFinishAppListActivity extends CleanAppStoreActivity {

    @Override
    protected String getClassCode() {
        return getIntent().getStringExtra("appRankClassCode");
    }
}
