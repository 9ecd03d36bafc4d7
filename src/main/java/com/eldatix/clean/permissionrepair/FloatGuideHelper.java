/*
 * Shows a draggable window over other apps that walks the user through turning on a permission,
 * with step texts chosen by a numeric tag and the device manufacturer. showGuide inflates the view
 * and builds the window params only on its first call, fills the texts through setTextView, adds
 * the view to the WindowManager and starts a looping hand-and-switch animation; dismiss cancels
 * that animation and removes the view. The helper is also the view's touch listener: a drag moves
 * the window by rewriting the shared layoutParams, and release snaps it to the nearer side. A
 * receiver registered in ready dismisses the window when the system asks dialogs to close, and
 * destory unregisters it. canUseFloatGuide tells callers whether the guide may be used.
 */
package com.eldatix.clean.permissionrepair;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFloatPermissionUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

/**
 * Holds one overlay view and its window params for its whole life, so after a dismiss a later
 * showGuide reuses the same view and keeps the position left by the last drag.
 */
public class FloatGuideHelper implements View.OnTouchListener {
    /**
     * Created in ready; destory unregisters this same instance, so both must be called with
     * contexts that share its registration.
     */
    private SystemDialogReceiver closeReceiver ;
    private WindowManager windowManager;
    private View guideView;
    /**
     * Built once in showGuide and then changed in place by onTouch and snapToEdge; every
     * updateViewLayout call passes this same object back to the WindowManager.
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * Replaced by a new set on each startHandAnimation; the listeners inside read this field, so
     * they always restart the set stored here.
     */
    AnimatorSet animatorSet = new AnimatorSet();
    /**
     * True until the first start of a hand animation after showGuide; that first start hides the
     * hand, and later starts show the switch as already turned on.
     */
    boolean isInitialPhase = true;
    private View collapseLayout;//收起时的视图
    private View expandLayout;//展开时的视图
    private View handView;
    private View checkBackView;
    private View checkboxView;
    /**
     * Read on each showGuide so that onTouch and snapToEdge split the screen at its current half
     * width.
     */
    private  int screenWidth;
    /**
     * Touch point inside the view at ACTION_DOWN; subtracting it from the raw finger position
     * keeps the same spot of the window under the finger while dragging.
     */
    private float offsetX,offsetY;
    private  float rawX,rawY;
    /**
     * Raw finger position at ACTION_DOWN, used to tell a drag from a tap.
     */
    private  float downRawX,downRawY;
    /**
     * moved is also onTouch's return value, so once a drag has started the view's own click
     * handling does not receive the rest of the gesture.
     */
    private boolean moved,onRightSide;

    /**
     * Must run before destory; each call registers a new receiver and keeps only the newest in
     * closeReceiver.
     */
    public void ready(Context context){
        closeReceiver = new SystemDialogReceiver();
        IntentFilter closeFilter = new IntentFilter();
        //添加系统对话框消息过滤器
        closeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //注册系统对话框消息接收广播
        context.registerReceiver(closeReceiver, closeFilter);
    }

    /**
     * Builds the view and window params only if they are still null, then refreshes the step texts
     * for tag, resets the expanded state, adds the window and logs an analytics event for tags 5,
     * 6 and 7. Any exception from addView or the analytics calls is caught and printed, so a
     * failed show leaves the helper in place without throwing.
     */
    public void showGuide(int tag, String from) {
            if (windowManager == null) {
                windowManager = (WindowManager) CleanAppApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            }
        screenWidth = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());

        if (guideView == null) {
            // The saved UI mode picks between two layouts; both must contain every id looked up
            // below, or the later findViewById calls return null.
            if (PrefsCleanUtil.getInstance().getUiModeOlder()){
                guideView = View.inflate(CleanAppApplication.getInstance(), R.layout.view_float_permission_guide_older, null);
            }else {
                guideView = View.inflate(CleanAppApplication.getInstance(), R.layout.view_float_permission_guide, null);
            }
            // Sticky immersive plus stable layout keeps the window's layout from shifting when
            // system bars appear or disappear.
            guideView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // Views tagged tv_expand and tv_collapse switch to the opposite layout, so each button
            // leads to the other state.
            guideView.findViewById(R.id.tv_expand).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    collapseLayout.setVisibility(View.VISIBLE);
                    expandLayout.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            guideView.findViewById(R.id.tv_collapse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    collapseLayout.setVisibility(View.GONE);
                    expandLayout.setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            guideView.findViewById(R.id.iv_ad_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            guideView.findViewById(R.id.iv_ad_close2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            collapseLayout = guideView.findViewById(R.id.layout_collapse);
            expandLayout = guideView.findViewById(R.id.layout_expand);

            // Touch goes to onTouch first; a tap that never moved past the threshold falls through
            // to the click listener below, which toggles between the two layouts.
            guideView.setOnTouchListener(this);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (collapseLayout.getVisibility() == View.VISIBLE) {
                        collapseLayout.setVisibility(View.GONE);
                        expandLayout.setVisibility(View.VISIBLE);
                    } else {
                        collapseLayout.setVisibility(View.VISIBLE);
                        expandLayout.setVisibility(View.GONE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            //可以穿透浮窗以外的点击操作
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // With a density of 2 this gives a width of 584 px, a top margin of 100 px and a right
            // margin of 31 px, so on a 1080 px wide screen the window starts at x = 1080 - 584 -
            // 31 = 465, y = 100.
            int windowWidth = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 292);
            int marginTop = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 50);
            int marginRight = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 15.5f);
            int left = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance()) - windowWidth - marginRight;
            layoutParams.x = left;
            layoutParams.y = marginTop;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.width = windowWidth;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Top-left gravity makes x and y absolute offsets from the screen's top-left corner,
            // which onTouch and snapToEdge rely on when they write raw coordinates into them.
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            CleanFloatPermissionUtil cleanFloatPermissionUtil = new CleanFloatPermissionUtil();
            // The params are handed over to be adjusted before the first addView; this runs only
            // once, together with their creation.
            cleanFloatPermissionUtil.setParams(layoutParams);
        }
        TextView tv1 = (TextView) guideView.findViewById(R.id.tv_step_01);
        TextView tv2 = (TextView) guideView.findViewById(R.id.tv_step_02);
        TextView tv_title = (TextView) guideView.findViewById(R.id.title_hint);

        // Looked up on every call, not only on inflation, so the animation always drives the views
        // of the current guideView.
        handView = guideView.findViewById(R.id.iv_hand);
        checkBackView = guideView.findViewById(R.id.v_check_back);
        checkboxView = guideView.findViewById(R.id.v_checkbox_o);
        // Type 2 selects white highlights with numbered steps, and null means there is no checkbox
        // to hide.
        setTextView(tag, tv_title, tv1, tv2, null, 2);
        // Every show starts in the expanded layout, whatever state the user left it in.
        collapseLayout.setVisibility(View.GONE);
        expandLayout.setVisibility(View.VISIBLE);
        try {
            Logger.exi("wanghua", "CleanPermissionRepairGuideHelper---showGuide ---- 114 -- ");

            windowManager.addView(guideView, layoutParams);
            // Reset right before the animation starts so its first start hides the hand again,
            // even if the window was shown before.
            isInitialPhase = true;
            startHandAnimation();
            if (tag == 5) {
                // Tag 5 is counted only when opened with this exact origin; a null or any other
                // from logs nothing, while tags 6 and 7 are always counted.
                if (from != null&&"clean_comefrom_main".equals(from)){
                    UmengAnalytics.onEvent2KeyCount(guideView.getContext(), UmengAnalytics.cleanTzlCleanXfcShows,
                            UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(),
                            UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
                }
            }
            if (tag == 6) {
                UmengAnalytics.onEvent2KeyCount(guideView.getContext(),  UmengAnalytics.cleanHbtxTzsytcShow,
                        UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(),
                        UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
            }
            if (tag == 7) {
                UmengAnalytics.onEvent2KeyCount(guideView.getContext(), UmengAnalytics.cleanHbtxZqdtcShow ,
                        UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(),
                        UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument form with no origin, so tag 5 produces no analytics event from
     * here.
     */
    public void showGuide(int tag) {
        showGuide(tag, null);
    }

    /**
     * 启动手势动画
     */
    private void startHandAnimation(){
        // Listeners are removed before the cancel so the old set's end callback cannot restart it;
        // the new set then becomes the only running loop.
        animatorSet.removeAllListeners();
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        // The hand slides right by 21 dp while fading in, both over 1000 ms after a 300 ms delay,
        // and each end restarts the set for as long as guideView is attached to a window.
        float offset = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 21);
        ObjectAnimator translate = ObjectAnimator.ofFloat(handView, "TranslationX", 0, offset);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(handView, "alpha", 0.0f, 1.0f);
        translate.setRepeatCount(0);
        translate.setDuration(1000);
        alpha.setRepeatCount(0);
        alpha.setDuration(1000);

        animatorSet.setStartDelay(300);
        animatorSet.playTogether(translate, alpha);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Once the view has been removed from the window, the loop stops here instead of
                // restarting.
                if (ViewCompat.isAttachedToWindow(guideView)){
                    animatorSet.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Logger.exi("wanghua", "CleanPermissionRepairGuideActivity---onAnimationRepeat ---- 153 -- ");
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // After the first cycle, each restart begins by showing the switch as checked and
                // the hand fully visible at its end position.
                if (!isInitialPhase) {
                    checkBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_checked);
                    handView.setAlpha(1.0f);
                    handView.setTranslationX(offset);
                } else {
                    handView.setAlpha(0.0f);
                    isInitialPhase = false;
                }
            }
        });
        translate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                // The switch knob follows the hand's translation. With offset 42 px (21 dp at
                // density 2), the background turns checked once the value reaches 37.8 px and back
                // to default at or below 4.2 px; between those it keeps its last state.
                float val = (float) value.getAnimatedValue();
                // When the animator is no longer running, the final frame is pinned: checked
                // background, visible hand, hand at the full offset.
                if (!value.isRunning()) {
                    checkBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_checked);
                    handView.setAlpha(1.0f);
                    handView.setTranslationX(offset);
                } else {
                    if (val >= 9 * offset / 10) {
                        checkBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_checked);
                    } else if (val <= offset / 10) {
                        checkBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_defualt);
                    }
                    checkboxView.setTranslationX(val);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Exceptions are caught, so calling this when the view was never added or was already removed
     * only prints a stack trace.
     */
    public void dismiss() {
        try {
            if (animatorSet != null) {
                // Cancelling ends the set without the end listener restarting it only while the
                // view is still attached; the removal below makes the attachment check fail for
                // later ends.
                animatorSet.cancel();
            }
            Logger.exi("wanghua", "CleanPermissionRepairGuideHelper---dismiss ---- 210 -- ");

            windowManager.removeView(guideView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unregistration failures, such as a receiver never registered through ready, are caught and
     * printed.
     */
    public void destory(Context context){
        try{
            context.unregisterReceiver(closeReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the title and step texts for tag, using HTML font tags to color the highlighted words.
     * Type 1 uses a colored highlight and no step numbers; any other type uses white and prefixes
     * the steps with numbers. Tags outside 1 to 8 change nothing, and check may be null because
     * hideView ignores it.
     */
    public static void setTextView(int tag, TextView tv_title, TextView tv1, TextView tv2, View check, int type) {
        String color;
        if (type == 1) {
            color = "#32bd7b";
        } else {
            color = "#ffffff";
        }
        String xuhao1 = "";
        String xuhao2 = "";
        if (type != 1) {
            xuhao1 = "1、";
            xuhao2 = "2、";

        }
        // Read once and used only by tag 4, where a version string starting with V3 picks
        // different step texts for one manufacturer.
        String version = AppUtil.getOsVersion();

        if (tag == 1) {
            tv_title.setText(Html.fromHtml("修复后可提升<font color='" + color + "'>300%</font>清理效果"));
            // The manufacturer string is compared in lower case, so its case does not matter; any
            // manufacturer not matched falls through to the final else branch.
            if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("vivo")) {
                hideView(check);
                tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[悬浮窗]</font>点击开启"));
            } else if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("oppo")) {
                tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[悬浮窗]</font>点击开启"));
                // Set as plain text, so this step gets no number prefix even when type asks for
                // numbering.
                tv2.setText("点击开启");
            } else if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("xiaomi")) {
                tv1.setText(Html.fromHtml(xuhao1 + "下滑找到<font color='" + color + "'>[显示悬浮窗]</font>"));
                tv2.setText(xuhao2 + "点击，并允许");
            }else if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("huawei")) {
                hideView(check);
                tv1.setText(Html.fromHtml(xuhao1 + "点击<font color='" + color + "'>[在其他应用上显示]</font>开启"));
            } else if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("meizu")) {
                tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>"));
                tv2.setText(Html.fromHtml(xuhao2 + "点击开启<font color='" + color + "'>[悬浮窗]</font>"));
            } else {
                hideView(check);
                tv1.setText(Html.fromHtml(xuhao1 + "点击<font color='" + color + "'>[在其他应用上显示]</font>开启"));
            }
        } else if (tag == 2) {
            tv_title.setText("修复后才能点击悬浮球进行清理");
            tv1.setText(Html.fromHtml(xuhao1 + "下滑找到<font color='" + color + "'>[后台弹出界面显示]</font>"));
            tv2.setText(xuhao2 + "点击，并允许");
        } else if (tag == 3) {
            tv_title.setText("悬浮球提醒不会出现在其他应用内");
            if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("vivo")) {
                tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>点击进入"));
                tv2.setText(Html.fromHtml(xuhao2 + "点击<font color='" + color + "'>[允许访问使用记录]</font>开启"));
            } else if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("oppo")) {
                tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>"));
                tv2.setText(xuhao2 + "点击开启，并允许");
            } else if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("meizu")) {
                tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>"));
                tv2.setText(xuhao2 + "点击开启，并允许");
            } else {
                tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>点击进入"));
                tv2.setText(Html.fromHtml(xuhao2 + "点击<font color='" + color + "'>[允许访问使用记录]</font>开启"));
            }
        } else if (tag == 4) {
            tv_title.setText("修复后才能接收到清理提醒");
            if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("vivo")) {
                tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>"));
                tv2.setText(xuhao2 + "点击并允许");
            } else if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("oppo")) {
                if (version != null&&version.startsWith("V3")) {
                    tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[通知管理]</font>"));
                    tv2.setText(Html.fromHtml(xuhao2 + "点击<font color='" + color + "'>[允许]</font>"));
                } else {
                    tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>"));
                    tv2.setText(xuhao2 + "点击允许");
                }
            } else if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("xiaomi")) {
                tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>"));
                tv2.setText(xuhao2 + "点击并允许");
            }else if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("huawei")) {
                hideView(check);
                tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>点击开启"));
            } else if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("meizu")) {
                tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>"));
                tv2.setText(xuhao2 + "点击允许");
            } else {
                tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>"));
                tv2.setText(xuhao2 + "点击允许");
            }
        } else if (tag == 5) {
            tv_title.setText("清理垃圾通知，远离打扰");
            tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>开启"));
            // Only type 2 hides the second step; with type 1 it keeps whatever text and visibility
            // it had.
            if (type == 2) {
                tv2.setVisibility(View.GONE);
            }
            hideView(check);
        }else if (tag == 6) {
            tv_title.setText("开启后能帮助抢到红包");
            tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>开启"));
            if (type == 2) {
                tv2.setVisibility(View.GONE);
            }
            hideView(check);
        } else if (tag == 7) {
            tv_title.setText("开启后能提升90%的红包提醒速度");
            tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[清理大师]</font>开启"));
            // Tag 7 needs both steps, so the second text is made visible again in case an earlier
            // tag 5 or 6 hid it on the same view.
            tv2.setVisibility(View.VISIBLE);
            tv2.setText(Html.fromHtml(xuhao2 + "点击开启<font color='" + color + "'>[自启动权限]</font>"));
        }else if (tag == 8) {
            tv_title.setText("创建桌面快捷方式,秒开应用");
            // These three manufacturers get a single step and the checkbox hidden; every other
            // device gets two steps.
            if (BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("xiaomi") || BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("vivo")
                    || BaseHttpParamUtils.getAndroidDeviceProduct().toLowerCase().equals("oppo")){
                tv1.setText(Html.fromHtml(xuhao2 + "点击<font color='" + color + "'>[创建桌面快捷方式]</font>开启"));
                tv2.setVisibility(View.GONE);
                hideView(check);
            }else {
                tv1.setText(Html.fromHtml(xuhao1 + "找到<font color='" + color + "'>[权限]</font>点击进入"));
                tv2.setText(Html.fromHtml(xuhao2 + "点击<font color='" + color + "'>[创建桌面快捷方式]</font>开启"));
            }
        }
    }

    /**
     * A null view is skipped, which lets callers pass no checkbox at all.
     */
    private static void hideView(View check) {
        if (check != null) {
            check.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.exi("wanghua", "CleanPermissionRepairGuideHelper---onTouch ---- 382 -- ");
        // Raw coordinates are screen based and do not change when the window itself moves, unlike
        // getX and getY, which are relative to the view.
        rawX = event.getRawX();
        rawY = event.getRawY();
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                downRawX = rawX;
                downRawY = rawY;
                offsetX = event.getX();
                offsetY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement of more than 25 px along either axis counts as a drag. With a down
                // point at (500, 300) and a move to (520, 330), dy is 30, so the window moves to x
                // = 520 - offsetX, y = 330 - offsetY.
                if (Math.abs(rawX - downRawX) > 25 || Math.abs(rawY - downRawY) > 25) {
                    layoutParams.x = (int) (rawX - offsetX);
                    layoutParams.y = (int) (rawY - offsetY);
                    try{
                        windowManager.updateViewLayout(guideView, layoutParams);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    moved = true;
                    // The shift binds tighter than the comparison, so the side is judged against
                    // half the screen width.
                    onRightSide = rawX > screenWidth >> 1;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Runs on every release, taps included, so even a tap can move the window to the
                // nearer side.
                snapToEdge();
                // Cleared only after snapToEdge, which still needs the grab point from
                // ACTION_DOWN.
                offsetX = offsetY =0;
                break;
        }
        return moved;
    }

    private void snapToEdge() {
        // The side is picked by comparing the release point with half the screen width; the shift
        // binds tighter than the comparison. On the right the window's right edge is put on the
        // screen edge; on the left the grab point is put on the left edge. With a screen width of
        // 1080, a window width of 584 and offsetX of 100, the right half gives x = 496 and the left
        // half gives x = -100.
        onRightSide = rawX > screenWidth >> 1;
        rawX = onRightSide ? screenWidth - guideView.getWidth() + offsetX : 0;
        layoutParams.x = (int) (rawX - offsetX);
        try {
            windowManager.updateViewLayout(guideView, layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * True only when the overlay permission is held and the system version is below Android Q (API
     * 29); without the permission it is false on any version.
     */
    public static boolean canUseFloatGuide(){
        boolean haveFloat = new CleanFloatPermissionUtil().isHaveFloatPermission();

        // Q 及以上版本不使用悬浮引导，低版本有悬浮窗权限时才使用
        if (haveFloat && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            return false;
        }else if (haveFloat){
            return true;
        }else {
            return false;
        }

    }

    /** 广播监听系统对话框消息接收器 */
    class SystemDialogReceiver extends BroadcastReceiver {
        /**
         * Only the close-system-dialogs action leads to dismiss; any other action received is
         * ignored.
         */
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 收到此广播后，关闭引导浮窗
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                dismiss();
            }
        }
    }
}
