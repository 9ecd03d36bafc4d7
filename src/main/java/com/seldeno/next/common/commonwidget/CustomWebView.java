/*
 * WebView that, on each touch event it handles, asks its parent chain not to intercept the
 * gesture, so enclosing scrollable containers leave swipes to the page; the constructors only pass
 * their arguments through.
 */
package com.seldeno.next.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebView extends WebView{


    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Set before the superclass handles the event; parents clear this request at each new
        // gesture, so it is requested again every time.
        requestDisallowInterceptTouchEvent(true);
       return  super.onTouchEvent(event);
    }
}
