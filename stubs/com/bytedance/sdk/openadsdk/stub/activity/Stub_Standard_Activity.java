// Stand-in for the Pangle (Bytedance) ad SDK's Stub_Standard_Activity: an empty ad page, which the code only tests for by type.
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Activity extends Activity {
}
