/*
 * Receives events from the Tencent XG push SDK and turns some of them into app behaviour.
 * Pass-through messages whose custom JSON mentions ToutiaoNovelActivity and carries a url become a
 * local notification, titled according to the reader's novel state. Shown results are passed to
 * XGPushConvertUtil. Click results are converted to an XGNotification and routed by their
 * notification action type to either URL or activity handling in PushReceiveUtil. The tag, account
 * and attribute callbacks are empty.
 */
package com.eldatix.clean.receiver;

import android.content.Context;

import com.bytedance.novel.pangolin.data.NovelInfo;
import com.eldatix.clean.entity.XGNotification;
import com.eldatix.clean.entity.XGPushConvertUtil;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.NovelExtraEntity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.PushReceiveUtil;
import com.eldatix.toutiao.R;
import com.eldatix.toutiao.wxapi.PushReceiveActivity;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import com.seldeno.next.common.commonutils.EmptyUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most callbacks first return early on a null context or payload, so the SDK can pass partial
 * results without causing a crash here.
 */
public class XGNotificationReceiver extends XGPushBaseReceiver {

    /**
     * Posts a notification only when url contains the recent-novel marker; a null or empty url, or
     * any other url, posts nothing. The content is always the "please click to read" string; only
     * the title changes.
     */
    private void showRecentNovelNotification(Context context, String url) {
        XGCustomPushNotificationBuilder builder = new XGCustomPushNotificationBuilder();
        if (EmptyUtils.isNotEmpty(url)) {
            if (url.contains("ToutiaoNovelActivity&key_discover_fragment=recent_novel")) {
                NovelExtraEntity novelExtraEntity = AppUtil.getNovelExtraEntity();
                String content = AppUtil.getString(R.string.please_click_to_read);
                String subTitle;
                // HISTORY fills the today-update format with the history novel's name. RECOMMEND
                // fills the update format with a random count. Any other status keeps the plain
                // refresh message.
                if (novelExtraEntity.getNovelStatus() == NovelExtraEntity.NovelStatus.HISTORY) {
                    NovelInfo novelInfo = novelExtraEntity.getHistoryNovel();
                    subTitle = AppUtil.getString(R.string.novel_list_had_been_refresh_so_many_novels_are_waiting_for_u);
                    subTitle = String.format(AppUtil.getString(R.string.today_content_update), novelInfo.getName());
                } else if (novelExtraEntity.getNovelStatus() == NovelExtraEntity.NovelStatus.RECOMMEND) {
                    Random _random = new Random();
                    // nextInt(25) returns 0 to 24, so the count is 10 to 34; a draw of 7 gives 17.
                    int number = _random.nextInt(25) + 10;
                    subTitle = AppUtil.getString(R.string.novel_list_had_been_refresh_so_many_novels_are_waiting_for_u);
                    subTitle = String.format(AppUtil.getString(R.string.update_ben_novel), number);
                } else {
                    subTitle = AppUtil.getString(R.string.novel_list_had_been_refresh_so_many_novels_are_waiting_for_u);
                }
                // The layout, view ids and icons are set on the builder, and the builder is made
                // the default before the local message is added.
                builder.setLayoutId(R.layout.upush_notification);
                // The title view id comes from the com.seldeno.next resources, while the text view
                // id comes from the app's own R.
                builder.setLayoutTitleId(com.seldeno.next.R.id.notification_title);
                builder.setLayoutTextId(R.id.notification_text);
                builder.setLayoutIconDrawableId(R.drawable.cleanapp_ic_launcher);
                // 自定义builder的small icon
                builder.setSmallIcon(R.drawable.logo_notify);
                // 设置自定义样式通知的默认builder
                XGPushManager.setDefaultNotificationBuilder(context, builder);
                // 构造需要推送的本地消息
                XGLocalMessage xgLocalMessage = new XGLocalMessage();
                xgLocalMessage.setTitle(subTitle);
                xgLocalMessage.setContent(content);
                // 发送本地通知
                XGPushManager.addLocalNotification(context, xgLocalMessage);
            }
        }
    }

    //消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        if (context == null || message == null) {
            return;
        }
        // 获取消息内容
        String customContent = message.getCustomContent();
        // A stored switch, read as true when it was never set, can turn off all handling of
        // pass-through data.
        if (!PrefsCleanUtil.getInstance().getBoolean("get_push_data_switch", true)) {
            // 关闭了获取推送数据的开关,直接return;
            return;
        }
        // A substring check runs before parsing, so only content that mentions
        // ToutiaoNovelActivity is parsed as JSON; malformed JSON is printed and ignored.
        if (customContent != null && customContent.contains("ToutiaoNovelActivity")) {
            try {
                JSONObject jsonObject = new JSONObject(customContent);
                // JSON without a "url" key gives no notification. For example,
                // {"url":"...ToutiaoNovelActivity&key_discover_fragment=recent_novel"} posts one.
                if (jsonObject.has("url")) {
                    showRecentNovelNotification(context, jsonObject.getString("url"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    //通知展示
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        XGPushConvertUtil.convertXGShowResult(notifiShowedRlt);

    }

    //信鸽注册
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // On SUCCESS the text holds the device token; otherwise it holds the error code and the
        // result's toString.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "信鸽注册成功：" + message.getToken();
        } else {
            text = "信鸽注册失败：" + "errorCode=" + errorCode + "， 错误信息=" + message.toString();
        }

    }

    //信鸽反注册
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // The unregister text holds either the success message or the failure message followed by
        // the error code.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }

    }


    /**
     * The tag, account, attribute and query callbacks are left empty, so these results have no
     * effect.
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String account) {
    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attribute) {
    }

    @Override
    public void onQueryTagsResult(Context context, int errorCode, String data, String operateName) {
    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String account) {
    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attribute) {
    }

    @Override
    public void onNotificationClickedResult(Context context,
                                            XGPushClickedResult result) {
        if (context == null || result == null) {
            return;
        }

        // Only the clicked and delete action types are checked. Clicks are routed by notification
        // action type (1, 2 or 3); other values do nothing, and a delete does nothing.
        XGNotification xgNotification = XGPushConvertUtil.convertXGClickResult(result);
        String activityName = null;

        //通知在通知栏被点击啦。。。。。
        //APP自己处理点击的相关动作
        if (xgNotification.getActionType() == NotificationAction.clicked.getType()) {

            // Type 1 names an activity. If that name contains PushReceiveActivity's simple name
            // and custom content is present, the JSON "url" replaces the activity and URL handling
            // runs. If the url is missing or the JSON is bad, nothing happens. Any other activity
            // goes straight to activity handling.
            if (xgNotification.getNotificationActionType() == 1) {
                //说明是case1
                activityName = xgNotification.getActivity();
                //判断是否是发送了一条push消息，现在是跳转pushreceive activity
                if (activityName.contains(PushReceiveActivity.class.getSimpleName())
                        && xgNotification.getCustomContent() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(xgNotification.getCustomContent());
                        if (jsonObject.has("url")) {
                            // The url is stored in the activity field because
                            // doXGNormalPushUrlReceive receives only the XGNotification.
                            xgNotification.setActivity(jsonObject.getString("url"));
                            new PushReceiveUtil().doXGNormalPushUrlReceive(context, xgNotification);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    new PushReceiveUtil().doXGNormalPushActivityReceive(context, xgNotification);
                }
            } else if (xgNotification.getNotificationActionType() == 2) {
                //说明是case2
                new PushReceiveUtil().doXGNormalPushUrlReceive(context, xgNotification);
            } else if (xgNotification.getNotificationActionType() == 3) {
                //说明是case3
                activityName = xgNotification.getActivity();
                // Type 2 always uses URL handling. Type 3 decides by name: a target containing
                // "Activity" or "activity" goes to activity handling, and anything else, such as a
                // plain web address, goes to URL handling.
                if (activityName.contains("Activity") || activityName.contains("activity")) {
                    new PushReceiveUtil().doXGNormalPushActivityReceive(context, xgNotification);
                } else {
                    new PushReceiveUtil().doXGNormalPushUrlReceive(context, xgNotification);
                }
            }

        } else if (xgNotification.getActionType() == NotificationAction.delete.getType()) {
            //通知被清除啦。。。。
        }

    }
}
