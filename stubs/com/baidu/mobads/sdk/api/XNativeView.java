// Stand-in for the Baidu Mobads SDK's sdk.api.XNativeView: a plain empty video view.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    public XNativeView(Context context) {
        super(context);
    }

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void render() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
