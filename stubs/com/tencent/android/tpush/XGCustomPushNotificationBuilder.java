// Stand-in for Tencent XG push (com.tencent.android.tpush): XGCustomPushNotificationBuilder, a notification drawn from the app's own layout.
package com.tencent.android.tpush;

public class XGCustomPushNotificationBuilder {
    int layoutId;
    int layoutTitleId;
    int layoutTextId;
    int layoutIconDrawableId;
    int smallIcon = android.R.drawable.stat_notify_chat;

    public XGCustomPushNotificationBuilder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutTitleId(int layoutTitleId) {
        this.layoutTitleId = layoutTitleId;
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutTextId(int layoutTextId) {
        this.layoutTextId = layoutTextId;
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutIconDrawableId(int layoutIconDrawableId) {
        this.layoutIconDrawableId = layoutIconDrawableId;
        return this;
    }

    public XGCustomPushNotificationBuilder setSmallIcon(Integer smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }
}
