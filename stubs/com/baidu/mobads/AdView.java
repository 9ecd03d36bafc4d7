// Stand-in for the Baidu Mobads SDK's AdView: only its app-id setting is called; it holds nothing.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) {
        super(context);
    }

    public static void setAppSid(Context context, String appSid) {
    }
}
