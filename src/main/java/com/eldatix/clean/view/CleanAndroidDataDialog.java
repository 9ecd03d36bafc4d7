/*
 * Shows a full-screen confirmation dialog whose layout, texts, close controls and report labels
 * come from the constructor arguments and the setters. Callers must set the listener and any
 * optional setters before the first show(), because onCreate runs during that first show and reads
 * every field once to build the views, wire the clicks and send the exposure report. show() then
 * sets up an ImmersionBar for the status bar, and dismiss() destroys it. Each confirm or cancel
 * path calls the OnClickListener, dismisses the dialog and reports the click, using dialogName and
 * funName as labels.
 */
package com.eldatix.clean.view;

import com.eldatix.clean.umeng.UmengAnalytics;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import com.airbnb.lottie.LottieAnimationView;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.LottieUtils;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.toutiao.R;

import com.seldeno.next.common.commonutils.EmptyUtils;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;

public class CleanAndroidDataDialog extends Dialog {

    /**
     * Values for setCloseStyle. The default 0 equals CLOSE_STYLE_HIDE, under which initData hides
     * the top-right close area and leaves the cancel button as the layout defines it.
     */
    public static final int CLOSE_STYLE_HIDE = 0;
    public static final int CLOSE_STYLE_RIGHT_TOP = 1;
    public static final int CLOSE_STYLE_BTN = 2;

    /**
     * Only STYLE_ANDROID_DATA is tested for. Any other value, STYLE_PERSUADE included, gets the
     * second layout and the second dialog name.
     */
    public static final int STYLE_ANDROID_DATA = 1;
    public static final int STYLE_PERSUADE = 2;

    private final String title;
    private final String desc;
    private final String btn_str;
    private int style;

    private TextView tv_title;
    private TextView message1;
    private TextView sub_message;
    private TextView btn_cancel;
    private TextView tv_yes;
    private View sure_rlyt;
    private RelativeLayout closeLayout;
    private LottieAnimationView animationView;
    /**
     * Zero leaves the layout's own background. The same zero-means-unset rule applies to
     * titleColor and topicResId in onCreate.
     */
    @IdRes
    private int backgroundResId;
    private OnClickListener onClickListener;
    private Activity activity;
    private int closeStyle;
    private boolean titleBold;
    @ColorRes
    private int titleColor;
    @DrawableRes
    private int topicResId;
    private ImmersionBar immersionBar;
    /**
     * Read only in onCreate to choose funName. Codes other than the listed ones leave funName as
     * the empty string.
     */
    private int reqCode;

    /**
     * When set, this styled text is shown in place of desc.
     */
    private SpannableString descColorText;
    private SpannableString subDesc;


    public CleanAndroidDataDialog(Activity context, String title, String desc,
                                  String btn_str, int style) {
        super(context, R.style.Dialog_Fullscreen);
        this.activity = context;
        this.title = title;
        this.desc = desc;
        this.btn_str = btn_str;
        this.style = style;
    }

    private void initData() {
        if (EmptyUtils.isNotEmpty(title)) {
            tv_title.setText(title);
        }

        // A styled description takes priority and desc is used only when descColorText is empty.
        // When both are empty, the layout's own text stays.
        if (EmptyUtils.isNotEmpty(descColorText)) {
            message1.setText(descColorText);
        } else if (EmptyUtils.isNotEmpty(desc)) {
            message1.setText(desc);
        }

        // The sub-message view is hidden in every case by this dialog.
        sub_message.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(btn_str)) {
            tv_yes.setText(btn_str);
        }

        // The button and the surrounding sure_rlyt area, when the layout has it, run the same
        // confirm path. A click that AppUtil.isFastClick flags is dropped before any callback
        // runs.
        tv_yes.setOnClickListener(view -> {
            if (AppUtil.isFastClick())
                return;
            onClickListener.onPositive();
            // dialogName and funName are read at click time, so they already hold the values that
            // onCreate assigns after initData returns.
            SCEntryReportUtils.reportWindowClick(dialogName,"首页","确定", funName);
            dismiss();
        });
        if (sure_rlyt != null)
            sure_rlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtil.isFastClick())
                        return;
                    onClickListener.onPositive();
                    SCEntryReportUtils.reportWindowClick(dialogName,"首页","确定", funName);
                    dismiss();
                }
            });

        if (closeLayout != null) {
            // Only CLOSE_STYLE_RIGHT_TOP shows the close area. Its click reports both a cancel
            // click and a failed result.
            closeLayout.setVisibility(closeStyle == CLOSE_STYLE_RIGHT_TOP ? View.VISIBLE : View.GONE);
            closeLayout.setOnClickListener(view -> {
                if (AppUtil.isFastClick())
                    return;
                onClickListener.onCancel();
                dismiss();
                SCEntryReportUtils.reportWindowClick(dialogName,"首页","取消", funName);
                SCEntryReportUtils.reportWindowResult(dialogName,"首页","失败", funName);
            });
        }

        if (closeStyle == CLOSE_STYLE_BTN) {
            btn_cancel.setVisibility(View.VISIBLE);
            // The cast requires btn_cancel's parent in the chosen layout to be a LinearLayout. A
            // 4dp right margin, converted to pixels, is then applied.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_cancel.getLayoutParams();
            params.setMargins(0, 0, DisplayUtil.dip2px(getContext(), 4), 0);
            btn_cancel.setLayoutParams(params);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onCancel();
                    dismiss();
                    SCEntryReportUtils.reportWindowClick(dialogName,"首页","取消", funName);
                    SCEntryReportUtils.reportWindowResult(dialogName,"首页","失败", funName);
                }
            });
        }
    }

    /**
     * Destroys the ImmersionBar created in show(). immersionBar stays null until show() has run.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        immersionBar.destroy();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts are searched with the same view IDs below. sure_rlyt and rl_close are
        // null-checked in initData, so a layout may omit them, while the other views are used
        // directly.
        if (style == STYLE_ANDROID_DATA) {
            setContentView(R.layout.dialog_android_data_top_big_pic);
        } else {
            setContentView(R.layout.dialog_android_data_top_big_pic2);
        }
        setCanceledOnTouchOutside(false);
        tv_title = (TextView) findViewById(R.id.tv_title);
        message1 = (TextView) findViewById(R.id.message1);
        sub_message = (TextView) findViewById(R.id.sub_message);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        tv_yes = (TextView) findViewById(R.id.btn_yes);
        sure_rlyt = findViewById(R.id.sure_rlyt);
        closeLayout = findViewById(R.id.rl_close);
        animationView = findViewById(R.id.cleaning_anim);
        // titleColor is a colour resource ID, resolved here through the context's resources.
        if (titleColor != 0) {
            tv_title.setTextColor(getContext().getResources().getColor(titleColor));
        }
        tv_title.setTypeface(Typeface.defaultFromStyle(titleBold ? Typeface.BOLD : Typeface.NORMAL));
        ImageView topImage = (ImageView) findViewById(R.id.iv_top_img);
        if (topicResId != 0) {
            topImage.setImageResource(topicResId);
        }
        LinearLayout backgroundLayout = (LinearLayout) findViewById(R.id.rl_background);
        if (backgroundResId != 0) {
            backgroundLayout.setBackgroundResource(backgroundResId);
        }

        // initData must run after every findViewById above, because it writes to those views and
        // wires their clicks.
        initData();
        if (style == STYLE_ANDROID_DATA) {
            UmengAnalytics.onEvent("android11_premission_window_show");
            dialogName = "安卓11授权弹窗";
        } else {
            UmengAnalytics.onEvent("android11_retain_window_show");
            dialogName = "安卓11授权挽留弹窗";
        }
        // Maps the request code to the funName label. For example, setReqCode(4389) selects the
        // second label, while 4386 and 4388 share the first.
        if (reqCode == 4386 || reqCode == 4388) {
            funName = "垃圾清理";
        }else if (reqCode == 4389) {
            funName = "微信专清";
        }
        else if (reqCode == 4390) {
            funName = "QQ专清";
        }else if (reqCode == 4391) {
            funName = "短视频专清";
        }
        // The exposure report is sent once per onCreate, after both labels are final.
        SCEntryReportUtils.reportWindowExposure(dialogName,"首页", funName);

        // Plays the animation from the named asset JSON and image folder in the cleaning_anim
        // view.
        LottieUtils.startLottieAnimation(getContext(), animationView,
                "hand_android_data/data.json",
                "hand_android_data/images");

    }

    public void setDescColorText(SpannableString descColorText) {
        this.descColorText = descColorText;
    }

    public void setSubDesc(SpannableString subDesc) {
        this.subDesc = subDesc;
    }

    public SpannableString getDescColorText() {
        return descColorText;
    }

    @Override
    public void show() {
        super.show();
        // The ImmersionBar is built after super.show(), which on the first call has already run
        // onCreate. It is given a transparent status bar with dark status-bar text.
        immersionBar = ImmersionBar.with(activity, this, "big");
        immersionBar.statusBarColor(com.seldeno.next.R.color.transparent).statusBarDarkFont(true, 0.2f).init();
    }

    public interface OnClickListener {
        public void onPositive();

        public void onCancel();
    }

    /**
     * Returns this so setters can be chained. The listener must be set before any button is
     * clicked, because every click handler calls it directly.
     */
    public CleanAndroidDataDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * 设置关闭的样式，右上角 or 取消按钮
     */
    public void setCloseStyle(int closeStyle) {
        this.closeStyle = closeStyle;
    }

    public CleanAndroidDataDialog setBackground(@IdRes int backgroundResId) {
        this.backgroundResId = backgroundResId;
        return this;
    }

    public CleanAndroidDataDialog setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
        return this;
    }

    public CleanAndroidDataDialog setTitleColor(@ColorRes int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public CleanAndroidDataDialog setTopicImage(@DrawableRes int topicImage) {
        this.topicResId = topicImage;
        return this;
    }

    public String dialogName = "";
    public String funName = "";
    public void setReqCode(int reqCode) {
        this.reqCode = reqCode;
    }
}
