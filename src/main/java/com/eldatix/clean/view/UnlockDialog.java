/*
 * Shows a full-screen prompt asking the user to unlock a feature, configured by a function key and
 * a day count passed to the constructor. onCreate picks one of four layouts from the elder UI-mode
 * preference, the function key and the trigger style that VideoUnlockManager reports for that key,
 * then looks up the views and attaches one shared click handler. onStart fills the title,
 * descriptions and confirm label through a per-function show method, logs a show event for some
 * keys, and starts the shimmer on the confirm area. Clicks dismiss the dialog and report cancel or
 * confirm to the caller's ClickListener. The dialog is its own dismiss listener and stops the
 * status-bar setup and shimmer there.
 */
package com.eldatix.clean.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ad.VideoUnlockManager;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

public class UnlockDialog extends Dialog implements DialogInterface.OnDismissListener{

    /**
     * Integer.MIN_VALUE means no day count: every show method then leaves the day text unset.
     * Positive values are inserted as a number, 0 and -1 pick fixed strings, and any other
     * negative value, such as -2, also leaves the text unset.
     */
    private int unlockDay = Integer.MIN_VALUE;
    /**
     * Kept for string lookups and for the Activity cast used by ImmersionBar in onCreate and
     * onDismiss.
     */
    private final Context context;
    /**
     * Optional. When it is null, clicks still dismiss the dialog, but nothing is reported and no
     * confirm-click analytics are logged.
     */
    private ClickListener listener;
    private ObjectAnimator translateX;
    /**
     * The confirm area. Its click is the only route to ClickListener.confirm, and its shimmer runs
     * from onStart until onDismiss.
     */
    private SuperChargeShimmerLayout spcLayout;
    private ButtonClickListener clickListener;
    private ImageView ivFunction;
    private TextView tvTitle;
    private TextView tvTopDesc;
    private RelativeLayout rlExpandTop;
    private ImageView ivExpandTop;
    private TextView tvConfirm;
    private FrameLayout flClose;
    private TextView tvBottomDesc;
    private TextView tvGarbageSize;
    private TextView tvGarbageUnit;
    /**
     * Set through setGarbageInfo and shown only in the deep_clean reverse_stimulation branch. If
     * it is never set, the text views get null and show nothing.
     */
    private String garbageSize;
    private String garbageUnit;
    /**
     * Selects the layout in onCreate, the show method in onStart and the analytics branch on
     * confirm. onCreate switches on it without a null check, and a switch on a null String throws
     * NullPointerException, so it must not be null.
     */
    private final String function;
    /**
     * Formatted into the power speed-up and auto-launch titles. It stays 0 unless setAppCount runs
     * before onStart or before refreshView.
     */
    private int appCount;

    /**
     * The theme makes the dialog full screen. The Context should be an Activity for the status-bar
     * setup to succeed.
     */
    public UnlockDialog(Context context,int unlockDay, String function) {
        super(context, R.style.Dialog_Fullscreen);
        this.context=context;
        this.unlockDay=unlockDay;
        this.function=function;
        // Registers the dialog as its own dismiss listener so that onDismiss cleans up. A caller
        // that later calls setOnDismissListener replaces this listener, and the cleanup then no
        // longer runs.
        setOnDismissListener(this);
    }

    /**
     * Must be set before the user clicks. The value is read at click time, not at construction.
     */
    public void setClickListener(ClickListener listener){
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Context that is not an Activity fails the cast with a ClassCastException. The catch
        // absorbs it, so the dialog still shows, just without the immersion-bar setup.
        try {
            if (context != null) {
                ImmersionBar.with((Activity) context, this, "unlockDialog").init();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        int dialogResId;
        // Elder mode chooses between the two *_older layouts, otherwise between the two standard
        // layouts. The function key and style then decide between the plain and the revert
        // variant.
        boolean uiModeOlder = PrefsCleanUtil.getInstance().getUiModeOlder();
        // The style is read again in each show method and in handleClickConfirmEvent, so all of
        // them follow the value the manager reports at each call.
        String style = VideoUnlockManager.getInstance().getCleanVideoUnlockTriggerBean(function).getStyle();

        // Keys in the long case list always get the revert layout whatever the style. Unknown keys
        // always get the plain layout.
        if (uiModeOlder){
            switch (function){
                case "safe_detection":
                case "anti_virus":
                case "deep_clean":
                case "stuck_optimize":
                    // TextUtils.equals accepts a null style, so a missing style simply fails both
                    // comparisons.
                    if (TextUtils.equals("positive_incentive",style)){
                        dialogResId=R.layout.unlock_dialog_older;
                    }else if (TextUtils.equals("reverse_stimulation",style)){
                        dialogResId=R.layout.unlock_dialog_revert_older;
                    }else {
                        dialogResId=R.layout.unlock_dialog_older;
                    }
                    break;
                case "power_speed_up":
                case "finish_memory":
                case "finish_stuck_optimize":
                case "finish_back_memory":
                case "finish_back_antivirus":
                case "finish_back_stuck_optimize":
                case "exclusive_optimize":
                case "finish_junk":
                case "finish_wx":
                case "finish_qq":
                case "finish_back_junk":
                case "finish_back_wx":
                case "finish_back_qq":
                case "auto_launch_speed_up":
                case "finish_deep":
                case "finish_back_safe":
                case "finish_back_deep":
                case "finish_back_notify":
                case "red_packet":
                case "pic_restore":
                    dialogResId=R.layout.unlock_dialog_revert_older;
                    break;
                default:
                    dialogResId=R.layout.unlock_dialog_older;
                    break;
            }
        }else {
            switch (function){
                case "safe_detection":
                case "anti_virus":
                case "deep_clean":
                case "stuck_optimize":
                    if (TextUtils.equals("positive_incentive",style)){
                        dialogResId=R.layout.unlock_dialog;
                    }else {
                        dialogResId=R.layout.unlock_dialog_revert;
                    }
                    break;
                case "power_speed_up":
                case "finish_memory":
                case "finish_stuck_optimize":
                case "finish_back_memory":
                case "finish_back_antivirus":
                case "finish_back_stuck_optimize":
                case "exclusive_optimize":
                case "finish_junk":
                case "finish_wx":
                case "finish_qq":
                case "finish_back_junk":
                case "finish_back_wx":
                case "finish_back_qq":
                case "auto_launch_speed_up":
                case "finish_deep":
                case "finish_back_safe":
                case "finish_back_deep":
                case "finish_back_notify":
                case "red_packet":
                case "pic_restore":
                    dialogResId=R.layout.unlock_dialog_revert;
                    break;
                default:
                    dialogResId=R.layout.unlock_dialog;
                    break;
            }
        }
        // Must run before any findViewById. Which ids resolve to a view depends on the layout
        // chosen above, so some lookups below may return null.
        setContentView(dialogResId);

        // The show methods use tvTitle and tvTopDesc without null checks, so every layout must
        // contain them. The positive_incentive branches also use ivFunction, flClose, rlExpandTop,
        // ivExpandTop and tvBottomDesc directly.
        ivFunction = (ImageView) findViewById(R.id.iv_net);
        tvTitle=(TextView)findViewById(R.id.fl_title);
        tvTopDesc=(TextView)findViewById(R.id.tv_unlock_dialog_top_desc);
        rlExpandTop=(RelativeLayout)findViewById(R.id.rl_unlock_dialog_expand_top);
        ivExpandTop=(ImageView)findViewById(R.id.iv_unlock_dialog_expand_top);
        // This id comes from the com.seldeno.next R class, so the chosen layout must use that
        // library's id for the confirm text.
        tvConfirm=(TextView)findViewById(com.seldeno.next.R.id.tv_confirm);
        ImageView ivCloseExpand=(ImageView)findViewById(R.id.iv_unlock_dialog_expand_close);
        tvBottomDesc=(TextView)findViewById(R.id.tv_unlock_dialog_bottom_desc);
        flClose=(FrameLayout)findViewById(R.id.fl_btn_close);
        tvGarbageSize=(TextView)findViewById(R.id.tv_unlock_dialog_garbage_size);
        tvGarbageUnit=(TextView)findViewById(R.id.tv_unlock_dialog_garbage_unit);

        // Null checks here and below cover layouts that leave out the confirm area or a close
        // control. Those views then simply get no click handler.
        spcLayout=(SuperChargeShimmerLayout)findViewById(R.id.cl_confirm);
        // One handler instance serves all clickable views and tells them apart by view id. The
        // show methods attach the same instance to tvBottomDesc.
        clickListener=new ButtonClickListener();
        if (spcLayout != null) {
            spcLayout.setOnClickListener(clickListener);
        }
        if (flClose!=null){
            flClose.setOnClickListener(clickListener);
        }
        if (ivCloseExpand!=null){
            ivCloseExpand.setOnClickListener(clickListener);
        }
    }

    /**
     * Runs on every show and again through refreshView. The text, visibility and listener setup
     * therefore has to be safe to repeat.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Logger.exi(Logger.LZMTAG,"UnlockDialog-onStart","Function:"+function);
        // An empty key skips the text setup but still starts the shimmer. The title is set to the
        // generic unlock text first, and some show methods overwrite it.
        if (!TextUtils.isEmpty(function)){
            tvTitle.setText(AppUtil.getString(R.string.free_to_use_after_unlock));
            switch (function){
                case "pic_restore":
                    showPicRestoreDesc();
                    break;
                case "finish_qq":
                case "finish_wx":
                case "exclusive_optimize":
                case "finish_junk":
                case "finish_back_junk":
                case "finish_back_wx":
                case "finish_back_qq":
                    showExclusiveOptimizeTopDesc();
                    break;
                case "auto_launch_speed_up":
                case "finish_deep":
                case "finish_back_safe":
                case "finish_back_deep":
                case "finish_back_notify":
                    showAutoLaunchSpeedUpTopDesc();
                    break;
                case "anti_virus":
                    showAntiVirusDesc();
                    break;
                case "deep_clean":
                    showDeepCleanDesc();
                    break;
                case "power_speed_up":
                case "finish_memory":
                case "finish_stuck_optimize":
                case "finish_back_memory":
                case "finish_back_antivirus":
                case "finish_back_stuck_optimize":
                    showPowerSpeedUpDesc();
                    break;
                case "red_packet":
                    // Forcing 0 makes the red-packet text take the zero-day branch. Because the
                    // field keeps this value, later refreshView calls also see 0.
                    unlockDay=0;
                    showRedPackageDesc();
                    break;
                case "safe_detection":
                    showSafeDetectionDesc();
                    break;
                case "stuck_optimize":
                    showStuckOptimizeTopDesc();
                    break;
                default:
                    break;
            }
        }
        // Paired with stopShimmerAnimation in onDismiss.
        if (spcLayout!=null){
            spcLayout.startShimmerAnimation();
        }
    }

    /**
     * The positive_incentive branch hides the function icon and close button and shows the
     * expanded top image, with the day text at the bottom. The reverse_stimulation branch colours
     * part of the title and puts the day text at the top. Any other style leaves only the top
     * description set.
     */
    private void showSafeDetectionDesc() {
        String style = VideoUnlockManager.getInstance().getCleanVideoUnlockTriggerBean(function).getStyle();
        tvTopDesc.setText(R.string.unlock_safe_scan_forward_desc);
        if (TextUtils.equals("positive_incentive",style)){
            ivFunction.setVisibility(View.INVISIBLE);
            flClose.setVisibility(View.INVISIBLE);
            rlExpandTop.setVisibility(View.VISIBLE);
            ivExpandTop.setImageResource(R.drawable.pic_unlock_safe_detection);

            // With unlockDay 3, the bottom text becomes unlock_desc_three formatted with "3". With
            // 0 or -1 it gets the fixed strings, and with MIN_VALUE it is left as the layout has
            // it.
            if (unlockDay!=Integer.MIN_VALUE){
                if (unlockDay>0){
                    tvBottomDesc.setText(context.getString(R.string.unlock_desc_three,String.valueOf(unlockDay)));
                }else if (unlockDay==0){
                    tvBottomDesc.setText(context.getString(R.string.unlock_desc_one));
                }else if (unlockDay==-1){
                    tvBottomDesc.setText(context.getString(R.string.unlock_desc_two));
                }
            }
            UmengAnalytics.onEvent("clean_aqcheck_unlockingpopup_1_show");
        }else if (TextUtils.equals("reverse_stimulation",style)){
            if (ivFunction!=null){
                ivFunction.setImageResource(R.drawable.pic_unlock_reverse_safe_detection);
            }

            // The red span runs from the first marker character through the second, inclusive. If
            // the markers are at indexes 2 and 5, the span covers 2 to 6. The string must contain
            // both characters, because indexOf returns -1 when one is missing and setSpan rejects
            // a negative start.
            String title=context.getString(R.string.unlock_safe_scan_reverse_desc);
            SpannableString ss=new SpannableString(title);
            ss.setSpan(new ForegroundColorSpan(Color.RED),title.indexOf("可"),title.indexOf("件")+1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            tvTitle.setText(ss);

            if (unlockDay!=Integer.MIN_VALUE){
                if (unlockDay>0){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_six,String.valueOf(unlockDay)));
                }else if (unlockDay==0){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_four));
                }else if (unlockDay==-1){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_five));
                }
            }
            tvConfirm.setText(R.string.detection_immediately);
            if (tvBottomDesc!=null){
                tvBottomDesc.setOnClickListener(clickListener);
            }
            UmengAnalytics.onEvent("clean_aqcheck_unlockingpopup_2_show");
        }
    }

    /**
     * Same structure as showSafeDetectionDesc, with the anti-virus image, texts, confirm label and
     * analytics events.
     */
    private void showAntiVirusDesc() {
        String style = VideoUnlockManager.getInstance().getCleanVideoUnlockTriggerBean(function).getStyle();
        tvTopDesc.setText(R.string.unlock_anti_virus_forward_desc);
        if (TextUtils.equals("positive_incentive",style)){
            ivFunction.setVisibility(View.INVISIBLE);
            flClose.setVisibility(View.INVISIBLE);
            rlExpandTop.setVisibility(View.VISIBLE);
            ivExpandTop.setImageResource(R.drawable.pic_unlock_anti_virus);

            if (unlockDay!=Integer.MIN_VALUE){
                if (unlockDay>0){
                    tvBottomDesc.setText(context.getString(R.string.unlock_desc_three,String.valueOf(unlockDay)));
                }else if (unlockDay==0){
                    tvBottomDesc.setText(context.getString(R.string.unlock_desc_one));
                }else if (unlockDay==-1){
                    tvBottomDesc.setText(context.getString(R.string.unlock_desc_two));
                }
            }
            UmengAnalytics.onEvent("clean_sjsd_unlockingpopup_1_show");
        }else if (TextUtils.equals("reverse_stimulation",style)){
            if (ivFunction!=null){
                ivFunction.setImageResource(R.drawable.pic_unlock_reverse_antivirus);
            }

            String title=context.getString(R.string.unlock_anti_virus_reverse_desc);
            SpannableString ss=new SpannableString(title);
            // The same marker rule applies: both characters must occur in the resource text, with
            // the first before the second.
            ss.setSpan(new ForegroundColorSpan(Color.RED),title.indexOf("风"),title.indexOf("险")+1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            tvTitle.setText(ss);

            if (unlockDay!=Integer.MIN_VALUE){
                if (unlockDay>0){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_six,String.valueOf(unlockDay)));
                }else if (unlockDay==0){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_four));
                }else if (unlockDay==-1){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_five));
                }
            }
            tvConfirm.setText(R.string.antivirus_immediately);
            if (tvBottomDesc!=null){
                tvBottomDesc.setOnClickListener(clickListener);
            }
            UmengAnalytics.onEvent("clean_sjsd_unlockingpopup_2_show");
        }
    }

    /**
     * Same structure as the safe-detection flow. The reverse branch also shows the garbage size
     * and unit from setGarbageInfo and sets the title without any coloured span.
     */
    private void showDeepCleanDesc() {
        String style = VideoUnlockManager.getInstance().getCleanVideoUnlockTriggerBean(function).getStyle();
        tvTopDesc.setText(R.string.unlock_deep_clean_forward_desc);
        if (TextUtils.equals("positive_incentive",style)) {
            ivFunction.setVisibility(View.INVISIBLE);
            flClose.setVisibility(View.INVISIBLE);
            rlExpandTop.setVisibility(View.VISIBLE);
            ivExpandTop.setImageResource(R.drawable.pic_unlock_deep_clean);

            if (unlockDay!=Integer.MIN_VALUE){
                if (unlockDay>0){
                    tvBottomDesc.setText(context.getString(R.string.unlock_desc_three,String.valueOf(unlockDay)));
                }else if (unlockDay==0){
                    tvBottomDesc.setText(context.getString(R.string.unlock_desc_one));
                }else if (unlockDay==-1){
                    tvBottomDesc.setText(context.getString(R.string.unlock_desc_two));
                }
            }
            UmengAnalytics.onEvent("clean_sdclean_unlockingpopup_1_show");
        }else if (TextUtils.equals("reverse_stimulation",style)){
            if (ivFunction!=null){
                ivFunction.setImageResource(R.drawable.pic_unlock_reverse_deep_clean);
            }

            // Both garbage views must exist, otherwise neither is shown. This keeps the size from
            // appearing without its unit.
            if (tvGarbageSize!=null && tvGarbageUnit!=null){
                tvGarbageSize.setVisibility(View.VISIBLE);
                tvGarbageUnit.setVisibility(View.VISIBLE);
                tvGarbageSize.setText(garbageSize);
                tvGarbageUnit.setText(garbageUnit);
            }

            String deepCleanTitle=context.getString(R.string.unlock_deep_clean_reverse_desc);

            tvTitle.setText(deepCleanTitle);

            if (unlockDay!=Integer.MIN_VALUE){
                if (unlockDay>0){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_six,String.valueOf(unlockDay)));
                }else if (unlockDay==0){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_four));
                }else if (unlockDay==-1){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_five));
                }
            }
            tvConfirm.setText(R.string.onekeyclear);
            if (tvBottomDesc!=null){
                tvBottomDesc.setOnClickListener(clickListener);
            }
            UmengAnalytics.onEvent("clean_sdclean_unlockingpopup_2_show");
        }
    }

    /**
     * Unlike the style-driven methods, this always uses the top description for the day text and
     * does not consult the style.
     */
    private void showPicRestoreDesc() {
        if (ivFunction!=null){
            ivFunction.setImageResource(R.drawable.pic_unlock_pic_restore);
        }

        tvTitle.setText(R.string.unlock_pic_restore_forward_desc);

        if (unlockDay!=Integer.MIN_VALUE){
            if (unlockDay>0){
                tvTopDesc.setText(context.getString(R.string.unlock_desc_six,String.valueOf(unlockDay)));
            }else if (unlockDay==0){
                tvTopDesc.setText(context.getString(R.string.unlock_desc_four));
            }else if (unlockDay==-1){
                tvTopDesc.setText(context.getString(R.string.unlock_desc_five));
            }
        }

        tvConfirm.setText(R.string.one_key_restore);

        if (tvBottomDesc!=null){
            tvBottomDesc.setOnClickListener(clickListener);
        }

        UmengAnalytics.onEvent("clean_xchf_unlockingpopup_1_show");
    }

    /**
     * Only the positive_incentive style gets the day text, the confirm label, the bottom cancel
     * link and the show event. For other styles, only the icon and title change.
     */
    private void showRedPackageDesc() {
        if (ivFunction!=null){
            ivFunction.setImageResource(R.drawable.pic_unlock_red_packet);
        }

        String style = VideoUnlockManager.getInstance().getCleanVideoUnlockTriggerBean(function).getStyle();

        tvTitle.setText(R.string.unlock_red_packet_forward_desc);

        // onStart set unlockDay to 0 before this call, so this branch shows the unlock_desc_four
        // text.
        if (TextUtils.equals("positive_incentive",style)) {
            UmengAnalytics.onEvent("clean_hbtx_unlockingpopup_1_show");

            if (unlockDay!=Integer.MIN_VALUE){
                if (unlockDay>0){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_six,String.valueOf(unlockDay)));
                }else if (unlockDay==0){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_four));
                }else if (unlockDay==-1){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_five));
                }
            }

            tvConfirm.setText(R.string.use_immediately);
            if (tvBottomDesc!=null){
                tvBottomDesc.setOnClickListener(clickListener);
            }
        }

    }

    /**
     * The title embeds appCount. With appCount 5, the resource is formatted with "5" and the
     * leading part is coloured red.
     */
    private void showPowerSpeedUpDesc() {
        if (ivFunction!=null){
            ivFunction.setImageResource(R.drawable.pic_unlock_power_speed_up);
        }

        String title=context.getString(R.string.unlock_power_speed_up_reverse_desc,
                String.valueOf(appCount));

        SpannableString ss=new SpannableString(title);
        // Colours everything from index 0 up to, but not including, the marker character. For a
        // title whose marker sits at index 4, indexes 0 to 3 are red. A missing marker gives an
        // end of -1, which setSpan rejects.
        ss.setSpan(new ForegroundColorSpan(Color.RED),0,title.indexOf("软"),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvTitle.setText(ss);

        if (unlockDay!=Integer.MIN_VALUE){
            if (unlockDay>0){
                tvTopDesc.setText(context.getString(R.string.unlock_desc_six,String.valueOf(unlockDay)));
            }else if (unlockDay==0){
                tvTopDesc.setText(context.getString(R.string.unlock_desc_four));
            }else if (unlockDay==-1){
                tvTopDesc.setText(context.getString(R.string.unlock_desc_five));
            }
        }

        tvConfirm.setText(R.string.speed_up_immediately);
        if (tvBottomDesc!=null){
            tvBottomDesc.setOnClickListener(clickListener);
        }
    }

    /**
     * The title is formatted with the device brand in upper case, for example "samsung" becomes
     * "SAMSUNG", and the span runs from the first marker through the second.
     */
    private void showExclusiveOptimizeTopDesc(){
        if (ivFunction!=null){
            ivFunction.setImageResource(R.drawable.pic_unlock_exclusive_optimize);
        }

        String title=context.getString(R.string.unlock_exclusive_optimize_desc,
                Build.BRAND.toUpperCase());

        SpannableString ss=new SpannableString(title);
        ss.setSpan(new ForegroundColorSpan(Color.RED),title.indexOf("专"),title.indexOf("化")+1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvTitle.setText(ss);

        // tv_exclusive is looked up on demand because only some layouts contain it. The null check
        // skips it otherwise.
        TextView tvExclusive=(TextView)findViewById(R.id.tv_exclusive);
        if (tvExclusive!=null){
            tvExclusive.setVisibility(View.VISIBLE);
        }

        if (unlockDay!=Integer.MIN_VALUE){
            if (unlockDay>0){
                tvTopDesc.setText(context.getString(R.string.unlock_desc_six,String.valueOf(unlockDay)));
            }else if (unlockDay==0){
                tvTopDesc.setText(context.getString(R.string.unlock_desc_four));
            }else if (unlockDay==-1){
                tvTopDesc.setText(context.getString(R.string.unlock_desc_five));
            }
        }

        tvConfirm.setText(R.string.optimize_immediately);
        if (tvBottomDesc!=null){
            tvBottomDesc.setOnClickListener(clickListener);
        }
    }

    /**
     * Shares the exclusive-tag handling of showExclusiveOptimizeTopDesc but embeds appCount in the
     * title.
     */
    private void showAutoLaunchSpeedUpTopDesc(){
        if (ivFunction!=null){
            ivFunction.setImageResource(R.drawable.pic_unlock_auto_launch_speed_up);
        }

        String title=context.getString(R.string.unlock_auto_launch_speed_up_desc,
                String.valueOf(appCount));

        SpannableString ss=new SpannableString(title);
        // Starts one past the first marker and stops before the second, so only the text between
        // them is red, such as the embedded count. With the markers at 3 and 6, indexes 4 and 5
        // are coloured.
        ss.setSpan(new ForegroundColorSpan(Color.RED),title.indexOf("现")+1,title.indexOf("软"),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvTitle.setText(ss);

        TextView tvExclusive=(TextView)findViewById(R.id.tv_exclusive);
        if (tvExclusive!=null){
            tvExclusive.setVisibility(View.VISIBLE);
        }

        if (unlockDay!=Integer.MIN_VALUE){
            if (unlockDay>0){
                tvTopDesc.setText(context.getString(R.string.unlock_desc_six,String.valueOf(unlockDay)));
            }else if (unlockDay==0){
                tvTopDesc.setText(context.getString(R.string.unlock_desc_four));
            }else if (unlockDay==-1){
                tvTopDesc.setText(context.getString(R.string.unlock_desc_five));
            }
        }

        tvConfirm.setText(R.string.power_speed_up);
        if (tvBottomDesc!=null){
            tvBottomDesc.setOnClickListener(clickListener);
        }
    }

    /**
     * Here the positive_incentive branch writes only the bottom day text and does not switch to
     * the expanded top image as the other style-driven methods do.
     */
    private void showStuckOptimizeTopDesc(){
        if (ivFunction!=null){
            ivFunction.setImageResource(R.drawable.pic_unlock_stuck_optimize);
        }

        String style = VideoUnlockManager.getInstance().getCleanVideoUnlockTriggerBean(function).getStyle();

        tvTopDesc.setText(R.string.unlock_stuck_optimize_forward_desc);
        if (TextUtils.equals("positive_incentive",style)){
            if (unlockDay!=Integer.MIN_VALUE){
                if (unlockDay>0){
                    tvBottomDesc.setText(context.getString(R.string.unlock_desc_three,String.valueOf(unlockDay)));
                }else if (unlockDay==0){
                    tvBottomDesc.setText(context.getString(R.string.unlock_desc_one));
                }else if (unlockDay==-1){
                    tvBottomDesc.setText(context.getString(R.string.unlock_desc_two));
                }
            }
            UmengAnalytics.onEvent("clean_kmyh_unlockingpopup_1_show");
        }else if (TextUtils.equals("reverse_stimulation",style)){
            if (ivFunction!=null){
                ivFunction.setImageResource(R.drawable.pic_unlock_reverse_stuck_optimize);
            }

            String title=context.getString(R.string.unlock_stuck_optimize_reverse_desc);

            SpannableString ss=new SpannableString(title);
            // Both marker characters must be present in the resource text, with the first before
            // the second.
            ss.setSpan(new ForegroundColorSpan(Color.RED),title.indexOf("拖"),title.indexOf("度")+1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            tvTitle.setText(ss);

            if (unlockDay!=Integer.MIN_VALUE){
                if (unlockDay>0){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_six,String.valueOf(unlockDay)));
                }else if (unlockDay==0){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_four));
                }else if (unlockDay==-1){
                    tvTopDesc.setText(context.getString(R.string.unlock_desc_five));
                }
            }
            tvConfirm.setText(R.string.speed_up_immediately);
            if (tvBottomDesc!=null){
                tvBottomDesc.setOnClickListener(clickListener);
            }
            UmengAnalytics.onEvent("clean_kmyh_unlockingpopup_2_show");
        }
    }

    /**
     * Dismisses on every recognised click before reporting, so the dialog is already closing when
     * the caller's callback runs.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ids that no handled view carries fall through to default and only reach the click
            // tracking.
            switch (v.getId()){
                case R.id.iv_unlock_dialog_expand_close:
                case R.id.fl_btn_close:
                // The bottom description counts as a cancel only where a show method attached this
                // handler to it.
                case R.id.tv_unlock_dialog_bottom_desc:
                    dismiss();
                    if (listener!=null){
                        listener.cancel();
                    }
                    break;
                // Confirm analytics are logged only when a listener is set, and always before
                // listener.confirm.
                case R.id.cl_confirm:
                    dismiss();
                    if (listener!=null){
                        handleClickConfirmEvent();
                        listener.confirm();
                    }
                    break;
                default:
                    break;
            }
            // Runs for every click, including ids that matched no case.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Fetches the style again and routes to the per-function report method. The grouped keys match
     * the grouping in onStart, so each key is reported by the branch that showed it.
     */
    private void handleClickConfirmEvent(){
        String style = VideoUnlockManager.getInstance().getCleanVideoUnlockTriggerBean(function).getStyle();
        switch (function){
            case "safe_detection":
                reportSafeDetectionConfirmClick(style);
                break;
            case "pic_restore":
                reportPicRestoreConfirmClick();
                break;
            case "exclusive_optimize":
            case "finish_junk":
            case "finish_wx":
            case "finish_qq":
            case "finish_back_junk":
            case "finish_back_wx":
            case "finish_back_qq":
                reportExclusiveOptimizeConfirmClick();
                break;
            case "auto_launch_speed_up":
            case "finish_deep":
            case "finish_back_safe":
            case "finish_back_deep":
            case "finish_back_notify":
                reportAutoLaunchSpeedUpConfirmClick();
                break;
            case "power_speed_up":
            case "finish_memory":
            case "finish_stuck_optimize":
            case "finish_back_memory":
            case "finish_back_antivirus":
            case "finish_back_stuck_optimize":
                reportPowerSpeedUpConfirmClick();
                break;
            case "anti_virus":
                reportAntiVirusConfirmClick(style);
                break;
            case "deep_clean":
                reportDeepCleanConfirmClick(style);
                break;
            case "stuck_optimize":
                reportStuckOptimizeConfirmClick(style);
                break;
            case "red_packet":
                reportRedPacketConfirmClick(style);
                break;
            default:
                break;
        }
    }

    /**
     * Style-dependent reporters log the first event for positive_incentive and the second for
     * reverse_stimulation. Any other style, including null, logs nothing.
     */
    private void reportSafeDetectionConfirmClick(String style) {
        if (TextUtils.equals("positive_incentive",style)) {
            UmengAnalytics.onEvent("clean_aqcheck_unlockingpopup_1_click");
        }else if (TextUtils.equals("reverse_stimulation",style)){
            UmengAnalytics.onEvent("clean_aqcheck_unlockingpopup_2_click");
        }
    }

    private void reportPicRestoreConfirmClick() {
        UmengAnalytics.onEvent("clean_xchf_unlockingpopup_1_click");
    }

    private void reportAntiVirusConfirmClick(String style) {
        if (TextUtils.equals("positive_incentive",style)) {
            UmengAnalytics.onEvent("clean_sjsd_unlockingpopup_1_click");
        }else if (TextUtils.equals("reverse_stimulation",style)){
            UmengAnalytics.onEvent("clean_sjsd_unlockingpopup_2_click");
        }
    }

    private void reportDeepCleanConfirmClick(String style) {
        if (TextUtils.equals("positive_incentive",style)) {
            UmengAnalytics.onEvent("clean_sdclean_unlockingpopup_1_click");
        }else if (TextUtils.equals("reverse_stimulation",style)){
            UmengAnalytics.onEvent("clean_sdclean_unlockingpopup_2_click");
        }
    }

    private void reportRedPacketConfirmClick(String style) {
        if (TextUtils.equals("positive_incentive",style)) {
            UmengAnalytics.onEvent("clean_hbtx_unlockingpopup_1_click");
        }else if (TextUtils.equals("reverse_stimulation",style)){
            UmengAnalytics.onEvent("clean_hbtx_unlockingpopup_2_click");
        }
    }

    private void reportStuckOptimizeConfirmClick(String style) {
        if (TextUtils.equals("positive_incentive",style)) {
            UmengAnalytics.onEvent("clean_kmyh_unlockingpopup_1_click");
        }else if (TextUtils.equals("reverse_stimulation",style)){
            UmengAnalytics.onEvent("clean_kmyh_unlockingpopup_2_click");
        }
    }

    private void reportAutoLaunchSpeedUpConfirmClick() {

    }

    private void reportPowerSpeedUpConfirmClick() {

    }

    private void reportExclusiveOptimizeConfirmClick() {

    }

    // Resizes the expanded top image and its container to a 16:9 box once measured
    private void redrawExpandTop(){
        // Posting delays the resize until after layout, when getMeasuredWidth returns the real
        // width rather than 0.
        ivExpandTop.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params=ivExpandTop.getLayoutParams();
                params.width=ivExpandTop.getMeasuredWidth();
                // Integer arithmetic truncates: a width of 1080 gives 1080*9/16 = 607.
                params.height=params.width*9/16;
                ivExpandTop.setLayoutParams(params);
                // The same LayoutParams instance is assigned to both views, so both share one
                // width and height object.
                rlExpandTop.setLayoutParams(params);
            }
        });
    }

    /**
     * Re-runs the onStart setup, including super.onStart and the shimmer start, so values changed
     * through setAppCount or setGarbageInfo appear without recreating the dialog. The views exist
     * only after onCreate, so this must not be called before the dialog has been created.
     */
    public void refreshView(){
        onStart();
    }

    /**
     * Read only when a show method runs, so it must be called before show or followed by
     * refreshView.
     */
    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    /**
     * Stored as given and displayed without checks. Call it before show, or call refreshView
     * afterwards.
     */
    public void setGarbageInfo(String garbageSize,String garbageUnit){
        this.garbageSize=garbageSize;
        this.garbageUnit=garbageUnit;
    }

    /**
     * cancel follows the close controls and the bottom link, confirm follows the confirm area.
     * Both are called after dismiss.
     */
    public interface ClickListener{
        void confirm();
        void cancel();
    }

    /**
     * Reverses onStart and onCreate: it stops the shimmer and releases the immersion bar.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (translateX!=null){
            translateX.end();
        }

        // Mirrors the init in onCreate. A failed cast on a non-Activity context is caught, as it
        // is there.
        try {
            if (context != null) {
                ImmersionBar.with((Activity) context).destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (spcLayout!=null){
            spcLayout.stopShimmerAnimation();
        }
    }
}
