// Stand-in for the OPPO (HeyTap) ad SDK's AdActivity: an empty ad page, which the code only tests for by type.
package com.heytap.msp.mobad.activity;

import android.app.Activity;

public class AdActivity extends Activity {
}
