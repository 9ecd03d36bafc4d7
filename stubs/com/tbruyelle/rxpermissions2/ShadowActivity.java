// Stand-in for rxpermissions2's early ShadowActivity (com.tbruyelle.rxpermissions2): an invisible activity that asks
// Android for the permissions and hands the answers to RxPermissions.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.os.Bundle;

public class ShadowActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            requestPermissions(permissions == null ? new String[0] : permissions, 42);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RxPermissions.getInstance(this).onRequestPermissionsResult(permissions, grantResults);
        finish();
    }
}
