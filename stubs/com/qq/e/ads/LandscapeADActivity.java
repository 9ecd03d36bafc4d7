// Stand-in for the GDT (Tencent) ad SDK's LandscapeADActivity: an empty ad page, which the code only tests for by type.
package com.qq.e.ads;

import android.app.Activity;

public class LandscapeADActivity extends Activity {
}
