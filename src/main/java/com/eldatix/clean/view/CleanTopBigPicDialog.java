/*
 * Shows a dialog with a top image, title, description and one action button, plus an optional
 * close area. Callers construct it with the texts, then set optional look and listeners through
 * chaining setters before showing it. The look fields are read once in onCreate, while the two
 * listeners are read when a click happens. A stored preference picks between a normal layout and
 * an older-mode layout, and the older mode also uses larger text. Both the button and the close
 * area notify their listener and then dismiss the dialog.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.util.TextStyleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.controler.CleanPageListener;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.io.File;

/**
 * @Description 清理页背景图加标题
 */
public class CleanTopBigPicDialog extends Dialog {

    private final Context mContext;
    private final String title;
    private final String desc;
    private final String btn_str;

    /**
     * Zero counts as not set; in that case onCreate leaves the layout's own color, image or
     * background.
     */
    private int titleColor;
    private int backgroundResId;
    private int topicResId;

    private Button yes;
    private TextView tv_title, message1;
    private boolean closeVisible, titleBold;
    private View.OnClickListener onClickListener;
    private File mFile;
    private RelativeLayout closeLayout;
    private CleanPageListener dismissListener;

    public CleanTopBigPicDialog(Context context, String mTitle, String mDesc, String btnTitle) {
        super(context, R.style.BrowserUpdateDialog);
        this.mContext = context;
        title = mTitle;
        desc = mDesc;
        btn_str = btnTitle;
    }

    /**
     * Returns this for chaining; the listener runs from the close area's click handler before
     * dismiss, and it is read at click time.
     */
    public CleanTopBigPicDialog setCloseVisible(boolean visible, View.OnClickListener listener) {
        this.closeVisible = visible;
        this.onClickListener = listener;
        return this;
    }

    public CleanTopBigPicDialog setTitleBold(boolean bold) {
        this.titleBold = bold;
        return this;
    }

    public CleanTopBigPicDialog setTopicImage(int topicResId) {
        this.topicResId = topicResId;
        return this;
    }

    public CleanTopBigPicDialog setBackground(int backgroundResId) {
        this.backgroundResId = backgroundResId;
        return this;
    }

    public CleanTopBigPicDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    /**
     * Returns void, so it cannot end a setter chain; the listener receives 0 when the button is
     * tapped.
     */
    public void setDismissListener(CleanPageListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on each onCreate; it picks the layout and decides whether the larger text sizes
        // below apply.
        boolean uiModelOlder = PrefsCleanUtil.getInstance().getUiModeOlder();
        if (uiModelOlder) {
            setContentView(R.layout.dialog_top_big_pic_older);
        } else {
            setContentView(R.layout.dialog_top_big_pic);
        }

        // Outside touches do not dismiss; only the button, the close area or back do.
        setCanceledOnTouchOutside(false);
        tv_title = (TextView) findViewById(R.id.tv_title);
        message1 = (TextView) findViewById(R.id.message1);

        yes = (Button) findViewById(R.id.btn_yes);
        closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
        if (titleColor != 0) {
            tv_title.setTextColor(titleColor);
        }
        // Always applied, so with titleBold false the title is forced to normal even if the layout
        // made it bold; in older mode setBoldText below makes it bold anyway.
        tv_title.setTypeface(Typeface.defaultFromStyle(titleBold ? Typeface.BOLD : Typeface.NORMAL));
        ImageView iv_top_img = (ImageView) findViewById(R.id.iv_top_img);
        if (topicResId != 0)
            iv_top_img.setImageResource(topicResId);
        RelativeLayout rl_background = (RelativeLayout) findViewById(R.id.rl_background);
        if (backgroundResId != 0)
            rl_background.setBackgroundResource(backgroundResId);
        MaterialRippleLayout sureRlyt = (MaterialRippleLayout) findViewById(R.id.sure_rlyt);

        // Older mode overrides the sizes: title 28, description 22 and button 26, in whatever
        // units TextStyleUtil uses.
        if (uiModelOlder) {
            TextStyleUtil.setTextSize(tv_title, 28);
            TextStyleUtil.setBoldText(tv_title);
            TextStyleUtil.setTextSize(message1, 22);
            TextStyleUtil.setTextSize(yes, 26);
        }
        initData();
    }


    /**
     * Null or empty texts keep the layout's default text.
     */
    private void initData() {
        if (EmptyUtils.isNotEmpty(title)) {
            tv_title.setText(title);
        }

        if (EmptyUtils.isNotEmpty(desc)) {
            message1.setText(desc);
        }
        if (!TextUtils.isEmpty(btn_str)) {
            yes.setText(btn_str);
        }

        // The close area is hidden and takes no space unless setCloseVisible was called with true.
        closeLayout.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        // Tells the dismiss listener with code 0 before dismissing, then records the click for
        // analytics.
        yes.setOnClickListener(v -> {
            if (dismissListener != null)
                dismissListener.dismiss(0);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The close listener is optional; the dialog dismisses whether or not one was given.
        closeLayout.setOnClickListener(v -> {
            if (EmptyUtils.isNotEmpty(onClickListener)) {
                onClickListener.onClick(v);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

}
