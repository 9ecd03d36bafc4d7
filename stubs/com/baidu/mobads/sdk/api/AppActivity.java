// Stand-in for the Baidu Mobads SDK's AppActivity: an empty ad page, which the code only tests for by type.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class AppActivity extends Activity {
}
