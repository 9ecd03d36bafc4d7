// Stand-in for the GDT (Tencent) ad SDK's PortraitADActivity: an empty ad page, which the code only tests for by type.
package com.qq.e.ads;

import android.app.Activity;

public class PortraitADActivity extends Activity {
}
