package com.tellatix.videoad.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tellatix.videoad.OnReturnValue;

import org.json.JSONObject;

/**
 * 与 H5 页面互相调用的 WebView: 原生对象以 @JavascriptInterface 方法给网页调用,
 * callHandler 调用网页里的同名全局函数并把返回值交回.
 */
public class DWebView extends WebView {
    static final String DEFAULT_NAMESPACE = "_dsbridge";

    public DWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptObject(Object object, String namespace) {
        addJavascriptInterface(object, namespace == null ? DEFAULT_NAMESPACE : namespace);
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0) {
                json.append(',');
            }
            Object arg = args[i];
            // JSONObject/JSONArray print as JSON; strings are quoted
            json.append(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(arg));
        }
        json.append(']');
        String script = "(function(){var f=window['" + method + "'];return f?f.apply(null," + json + "):null;})()";
        evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onReceiveValue(String value) {
                if (handler != null) {
                    handler.onValue((T) value);
                }
            }
        });
    }
}
