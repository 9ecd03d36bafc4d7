// Stand-in for the Pangle (Bytedance) ad SDK's TTWebPageActivity: an empty ad page, which the code only tests for by type.
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;

public class TTWebPageActivity extends Activity {
}
