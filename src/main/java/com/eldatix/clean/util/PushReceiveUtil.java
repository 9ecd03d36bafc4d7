package com.eldatix.clean.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.CleanJumpSplashActivity;
import com.eldatix.clean.entity.XGNotification;
import com.eldatix.clean.umeng.UmengPushBean;
import com.eldatix.clean.webview.WebActionUtil;

import org.json.JSONObject;

/**
 * Acts on a tapped push: a Umeng message arriving through a phone maker's channel (PushReceiveActivity) goes to
 * CleanJumpSplashActivity as a push entry; an XG notification opens its URL or its activity (XGNotificationReceiver).
 */
public class PushReceiveUtil {

    /** The message JSON is in the "body" extra; its "extra" object holds the UmengPushBean fields. */
    public void doUmengManufacturerPushReceive(Activity activity, Intent intent) {
        try {
            JSONObject extra = new JSONObject(intent.getStringExtra("body")).optJSONObject("extra");
            UmengPushBean bean = extra == null ? null : (UmengPushBean) GjsonUtil.json2Object(extra.toString(), UmengPushBean.class);
            Intent jump = new Intent(activity, CleanJumpSplashActivity.class);
            jump.putExtra("clean_enter_type", CleanJumpSplashActivity.ENTER_TYPE_PUSH);
            jump.putExtra("clean_umeng_obj", bean);
            jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(jump);
        } catch (Exception e) {
            Logger.exi(Logger.ZYTAG, "PushReceiveUtil-doUmengManufacturerPushReceive ", e);
        }
    }

    /** The notification's activity field holds the URL to open. */
    public void doXGNormalPushUrlReceive(Context context, XGNotification xgNotification) {
        Intent intent = new Intent();
        intent.putExtra("webView", xgNotification.getActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
        WebActionUtil.getInstance().openUrl(context, intent);
    }

    /** The notification's activity field holds the class name of the screen to open. */
    public void doXGNormalPushActivityReceive(Context context, XGNotification xgNotification) {
        try {
            Intent intent = new Intent();
            intent.setClassName(context, xgNotification.getActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.exi(Logger.ZYTAG, "PushReceiveUtil-doXGNormalPushActivityReceive ", e);
        }
    }
}
