/*
 * Both public methods unpack the same six values from a shown or a clicked push result and pass
 * them to one shared convert method, so both produce the same kind of notification. convert parses
 * the custom content into an XGAction, derives the notification action type from it, and stamps
 * the current time as the update time. Nothing is cached or kept between calls.
 */
package com.eldatix.clean.entity;

import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.TimeUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;

/**
 * 把信鸽推送的展示/点击结果转成 XGNotification. 自定义内容 (json) 里的 action 决定点击后的动作:
 * action_type 1 打开页面, 2 打开网址.
 */
public class XGPushConvertUtil {

    public static XGNotification convertXGShowResult(XGPushShowedResult r) {
        return convert(r.getMsgId(), r.getTitle(), r.getContent(), r.getCustomContent(), r.getActivityName(), r.getActionType());
    }

    public static XGNotification convertXGClickResult(XGPushClickedResult r) {
        return convert(r.getMsgId(), r.getTitle(), r.getContent(), r.getCustomContent(), r.getActivityName(), r.getActionType());
    }

    private static XGNotification convert(long msgId, String title, String content, String customContent,
                                          String activityName, long actionType) {
        // A null custom content skips parsing, which leaves action null.
        XGAction action = customContent == null ? null : GjsonUtil.json2Object(customContent, XGAction.class);
        // Without an action the type defaults to 1; otherwise the long is narrowed to int.
        int notificationActionType = action != null ? (int) action.getAction_type() : 1;
        XGNotification notification = new XGNotification(null, msgId, title, content, activityName, notificationActionType,
                TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        notification.setCustomContent(customContent);
        notification.setActionType(actionType);
        notification.setAction(action);
        return notification;
    }
}
