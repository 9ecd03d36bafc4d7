/*
 * Handles broadcasts with one custom action. With no "key" extra it cancels a download
 * notification by its id; otherwise the "activityShow" and "activityHide" keys set or clear the
 * application-wide agreementShown flag.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadNotifyController;
import com.eldatix.clean.util.Logger;

public class CleanActionReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null intent, is ignored, so senders must use exactly this action
        // string.
        if(intent == null || !intent.getAction().equals("android.intent.action.SHYZ_TOUTIAO")){
            return;
        }
        String stringExtra = intent.getStringExtra("key");
        if(stringExtra == null){// a download notification's tap (CleanNoLayoutActivity) sends only its notifyId
            // If notifyId is absent the id falls back to 0, so notification 0 is the one
            // cancelled.
            DownloadNotifyController.getInstance().cancelNotification(intent.getIntExtra("notifyId", 0));
            return;
        }
        if(stringExtra.equals("activityShow")){
            Logger.i(Logger.TAG, "devtrace", "CleanActionReceiver---onReceive --activityShow-- ");
            // The flag is a static field, shared across the process until an "activityHide"
            // broadcast clears it.
            CleanAppApplication.agreementShown = true;
        }else if(stringExtra.equals("activityHide")){
            Logger.i(Logger.TAG, "devtrace", "CleanActionReceiver---onReceive --activityHide-- ");
            CleanAppApplication.agreementShown = false;
        }else if(stringExtra.equals("stop_floatservice")){
        }else if(stringExtra.equals("net_static_change")){
        }else if(stringExtra.equals("Float_push")){

        }else if(stringExtra.equals("ggtoutiao_laucher")){
        }else if(stringExtra.equals("to_toutiao_main_activity")){
        }
    }
}
