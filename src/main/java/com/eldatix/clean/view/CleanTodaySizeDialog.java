/*
 * Shows a dialog with a cleaned size and a random percentage, records when it was shown, and picks
 * which cleaning task to hand back to the caller when the clean button is tapped. The constructor
 * stores the size and listener and sets the layout. onCreate then builds the views from that size,
 * so the size must be given at construction. A tap on the clean button reports one CLICK_TYPE
 * value through DialogListener.doClick and then dismisses. The close button goes through
 * onBackPressed, so its close event is logged the same way as a back press.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.Random;

public class CleanTodaySizeDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Raw size value, split into number text and unit text in onCreate.
     */
    private long size = 0;
    private DialogListener mDialogListener;

    /**
     * 点击类型
     * 如果是清理内存点击  则为1
     * 如果是清理微信缓存点击  则为2
     * 如果是清理短视频缓存点击  则为3
     * 如果是清理图片缓存点击  则为4
     * 如果是清理残留文件点击  则为5
     * 如果是清理腾讯QQ点击  则为6
     */
    public static final int CLICK_TYPE_MEMORY = 1;
    public static final int CLICK_TYPE_WX = 2;
    public static final int CLICK_TYPE_VIDEO = 3;
    public static final int CLICK_TYPE_PIC = 4;
    public static final int CLICK_TYPE_RESIDUE = 5;
    public static final int CLICK_TYPE_QQ = 6;


    /**
     * Callback for the caller; doClick receives one of the CLICK_TYPE constants chosen in onClick.
     */
    public interface DialogListener{
        void doClick(int clickType);
        void doDismiss();
    }

    public CleanTodaySizeDialog(Context context, DialogListener dialogListener, long size) {

        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_today_cleaned);
        // Touches outside do not close the dialog, so it leaves only through the clean button, the
        // close button or back.
        setCanceledOnTouchOutside(false);
        mContext = context;
        this.size = size;
        mDialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tvSize = (TextView) findViewById(R.id.tv_size);
        TextView tvSizeUnit = (TextView) findViewById(R.id.tv_size_unit);

        // The helper returns a two-element array: index 0 holds the number text and index 1 the
        // unit text.
        String[] str = AppUtil.formetSizeThreeNumberWithUnit(size);
        tvSize.setText(str[0]);
        tvSizeUnit.setText(str[1]);

        Random random = new Random();
        // nextInt(19) yields 0 to 18, so the shown percentage is between 80 and 98 inclusive,
        // chosen anew each time onCreate runs.
        int randomPer = random.nextInt(19) + 80;
        TextView tvPercent = (TextView) findViewById(R.id.tv_percent);
        tvPercent.setText(randomPer + "%");

        // The close id comes from a different R class than the other views, and onClick compares
        // against that same class, so the two places must stay in step.
        findViewById(com.seldeno.next.R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);

        // Stores the time of showing under this key, written each time onCreate runs.
        PrefsCleanUtil.getInstance().putLong("clean_today_cleaned_dialog_last_time",System.currentTimeMillis());
        UmengAnalytics.onEvent("clean_result_reminding_show");


    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_clean) {

                UmengAnalytics.onEvent("clean_result_reminding_click");

                // Memory cleaning is the default; it stays chosen when the memory flag is true or
                // when none of the later checks matches.
                int clickType = CLICK_TYPE_MEMORY;

                boolean isTodayCleanMemory =  AppUtil.isOneDayEvent("clean_memory_clean_last", false);
                boolean isTodayCleanWx = AppUtil.isOneDayEvent("clean_last_click_clean_wx_time", false);
                boolean isTodayCleanVideo = AppUtil.isOneDayEvent("clean_last_click_clean_short_video_time", false);
                boolean isTodayCleanPic = AppUtil.isOneDayEvent("clean_last_click_clean_gallery_time", false);
                boolean isTodayCleanResidue = AppUtil.isOneDayEvent("clean_last_click_clean_uninstall_time", false);
                boolean isTodayCleanQQ = AppUtil.isOneDayEvent("clean_last_click_clean_tencent_qq_time", false);
                boolean isInsMM = AppUtil.hasInstalled("com.tencent.mm");
                boolean isInsQQ = AppUtil.hasInstalled("com.tencent.mobileqq");

                Logger.exi("TodayCleanedController", "CleanTodaySizeDialog---onClick----91--  isTodayCleanMemory  = " + isTodayCleanMemory);
                Logger.exi("TodayCleanedController", "CleanTodaySizeDialog---onClick----92--  isTodayCleanWx      = " + isTodayCleanWx);
                Logger.exi("TodayCleanedController", "CleanTodaySizeDialog---onClick----93--  isTodayCleanVideo   = " + isTodayCleanVideo);
                Logger.exi("TodayCleanedController", "CleanTodaySizeDialog---onClick----94--  isTodayCleanPic   = " + isTodayCleanPic);
                Logger.exi("TodayCleanedController", "CleanTodaySizeDialog---onClick----95--  isTodayCleanResidue = " + isTodayCleanResidue);
                Logger.exi("TodayCleanedController", "CleanTodaySizeDialog---onClick----96--  isTodayCleanQQ      = " + isTodayCleanQQ);
                Logger.exi("TodayCleanedController", "CleanTodaySizeDialog---onClick----96--  isInsMM      = " + isInsMM);
                Logger.exi("TodayCleanedController", "CleanTodaySizeDialog---onClick----96--  isInsQQ      = " + isInsQQ);


                // The rest is checked only when the memory flag is false, in fixed order, and the
                // first match wins; the WX and QQ types also need their package installed.
                // Example: memory false, WX flag true but package missing, video false and pic
                // true gives CLICK_TYPE_PIC (4).
                if (!isTodayCleanMemory){
                    if (isTodayCleanWx&&isInsMM){
                        clickType = CLICK_TYPE_WX;
                    } else if (isTodayCleanVideo){
                        clickType = CLICK_TYPE_VIDEO;
                    } else if (isTodayCleanPic){
                        clickType = CLICK_TYPE_PIC;
                    } else  if (isTodayCleanResidue){
                        clickType = CLICK_TYPE_RESIDUE;
                    } else if (isTodayCleanQQ&&isInsQQ){
                        clickType = CLICK_TYPE_QQ;
                    }
                }


                if(null != mDialogListener){
                    mDialogListener.doClick(clickType);
                }

                // Dismisses only after the callback, so the listener runs while the dialog is
                // still showing.
                dismiss();

        } else if (id == com.seldeno.next.R.id.tv_close) {
                // Routed through onBackPressed so the close analytics event fires for both this
                // button and the back key.
                onBackPressed();
        }
        // Runs for every click, including ids that match neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
    @Override
    public void onBackPressed() {
        // The superclass handles cancelling first; the close event is logged after it.
        super.onBackPressed();
        UmengAnalytics.onEvent("clean_result_reminding_close");
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }
}
