package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldatix.clean.util.Constants;

/**
 * Restarts the main screen after a UI-mode switch: opens FragmentViewPagerMainActivity with the
 * extras it was given (gotoMineBottom brings it back on the mine tab) and finishes.
 */
public class HomeMiddleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        if (getIntent().getBooleanExtra("gotoMineBottom", false)) {
            intent.putExtra("clean_action", Constants.TO_MAIN_ME);
        }
        startActivity(intent);
        finish();
    }
}
