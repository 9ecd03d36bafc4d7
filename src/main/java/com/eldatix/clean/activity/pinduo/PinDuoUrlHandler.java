package com.eldatix.clean.activity.pinduo;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.webview.WebActionUtil;

/**
 * Receives the Pinduoduo link the server generated (msg.obj) and opens it in the in-app browser
 * that the mine page has already opened for it (the pinduourl_other source).
 */
public class PinDuoUrlHandler extends Handler {

    public PinDuoUrlHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg.obj instanceof String) || TextUtils.isEmpty((String) msg.obj)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(WebActionUtil.WEB_VIEW, (String) msg.obj);
        intent.putExtra("clean_comefrom", "pinduourl_other");
        intent.putExtra("supportDeeplink", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WebActionUtil.getInstance().openUrl(CleanAppApplication.getInstance(), intent);
    }
}
