// Stand-in for the Pangle (Bytedance) ad SDK's TTVideoWebPageActivity: an empty ad page, which the code only tests for by type.
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;

public class TTVideoWebPageActivity extends Activity {
}
