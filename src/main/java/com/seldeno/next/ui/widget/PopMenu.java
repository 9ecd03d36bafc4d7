package com.seldeno.next.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldeno.next.callback.PopupListener;
import com.seldeno.next.common.badge.BadgeView;
import com.seldeno.next.download.ui.DownloadManagerActivity;
import com.seldeno.next.ui.SettingActivity;

/**
 * The "mine" menu of the news home, popped up over the bottom bar: download manager and settings.
 * Badges mark a new download and a new version.
 */
public class PopMenu {
    private final Activity activity;
    private final PopupWindow popupWindow;
    private final TextView downloadItem;
    private final TextView settingItem;
    private PopupListener popupListener;

    public PopMenu(Activity activity) {
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        downloadItem = item("下载管理", DownloadManagerActivity.class);
        settingItem = item("设置", SettingActivity.class);
        content.addView(wrap(downloadItem));
        content.addView(wrap(settingItem));
        popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupListener != null) {
                    popupListener.onDismiss();
                }
            }
        });
    }

    private TextView item(String text, final Class<?> target) {
        TextView view = new TextView(activity);
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePop();
                activity.startActivity(new Intent(activity, target));
            }
        });
        return view;
    }

    private static View wrap(View view) {
        LinearLayout frame = new LinearLayout(view.getContext());
        frame.addView(view);
        return frame;
    }

    public void setOnPopListener(PopupListener listener) {
        popupListener = listener;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPop(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, 0, anchor.getHeight());
        if (popupListener != null) {
            popupListener.onShow(popupWindow);
        }
    }

    public void closePop() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setNewVersionBadge() {
        new BadgeView(activity).bindTarget(settingItem).setBadgeText("");
    }

    public void setDownloadNumBadge() {
        new BadgeView(activity).bindTarget(downloadItem).setBadgeText("");
    }
}
