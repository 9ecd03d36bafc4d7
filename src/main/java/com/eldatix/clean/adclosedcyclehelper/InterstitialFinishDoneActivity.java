/*
 * Shows the result page after a cleaning task and tries to put an interstitial ad over it. The
 * launch intent's extras fill cleanDoneInfo, which drives both the result text and the ad code. A
 * delayed handler message acts as a five-second timeout, and an ad exposure cancels it. The ad is
 * requested only on the first onResume, and the listener callbacks decide how the page exits:
 * closing or clicking the ad returns to the previous page, while an ad failure or the timeout
 * passes the same intent on to HurryFinishDoneActivity. onDestroy records usage for the finish
 * configuration and removes the ad.
 */
package com.eldatix.clean.adclosedcyclehelper;

import com.eldatix.clean.umeng.UmengStatistics;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.adhelper.InterstitialController;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.toutiao.R;

import util.LogTags;

import java.lang.ref.WeakReference;

import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanAdConfig;

import com.eldatix.clean.adhelper.AdRequestListener;

import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;

public class InterstitialFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener, AdRequestListener {

    public TextView titleText;
    public TextView descText;
    public View statusBarView;
    public LinearLayout headerLayout;
    /**
     * Final and built here, then filled from the intent extras, so it is never null for the code
     * below; every text branch and the back-page jump read it.
     */
    public final CleanDoneIntentDataInfo cleanDoneInfo = new CleanDoneIntentDataInfo();
    public String comeFrom = "";
    /**
     * Created in doSomeThingBeforeSetContentView and set to null in onDestroy, so later users
     * check it for null before touching it.
     */
    public InterstitialFinishDoneActivityHandler handler;
    public String content = "";
    /**
     * First taken from CleanDoneUtil for the config request, then replaced in onResume by a code
     * chosen from content; onDestroy removes the ad under whichever value is current.
     */
    public String adCode = null;
    public InterstitialController interstitialController;
    /**
     * Holds the boolean returned by the last show attempt; setIsInterstitialShow can also set it,
     * and onResume clears it before deciding whether to request.
     */
    public boolean interstitialShown;
    /**
     * True until the first onResume completes, which limits the ad request to a single attempt per
     * activity instance.
     */
    public boolean firstShow = true;

    @Override
    public void doSomeThingBeforeSetContentView() {
        // Without an intent there are no extras to show, so the page takes the failure path at
        // once.
        if (getIntent() == null) {
            onFail(null);
            return;
        }

        // The handler must exist before the timeout below is posted and before any ad callback can
        // try to cancel it.
        handler = new InterstitialFinishDoneActivityHandler(this);
        cleanDoneInfo.setComeFrom(getIntent().getStringExtra("clean_comefrom"));
        cleanDoneInfo.setGarbageSize(getIntent().getLongExtra("garbageSize", 0));
        cleanDoneInfo.setmContent(getIntent().getStringExtra("clean_content"));
        cleanDoneInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
        this.content = getIntent().getStringExtra("clean_content");

        // Derives the ad code from the content key and asks AdController for its configuration
        // list; the returned value is not kept here.
        adCode = CleanDoneUtil.getNewFinishAdCode(cleanDoneInfo.getmContent());
        AdController.getInstance().getAdConfigBaseInfoList(adCode);
        interstitialController =  new InterstitialController();
        // Message 1 after 5000 ms is the fallback: unless onExpose clears it first, doHandlerMsg
        // runs and the page jumps to the hurry finish screen.
        handler.sendEmptyMessageDelayed(1, 5 * 1000);

    }

    @Override
    public int getContentViewId() {
        // Sets a white status bar with dark icons as a side effect before handing back the layout
        // id.
        setStatusBarColor(R.color.common_white);
        setStatusBarDark(true);
        return R.layout.activity_clean_finish_done_interstitial;
    }

    @Override
    public void initView() {
        statusBarView = findViewById(R.id.v_status_bar);
        setBackTitle(getResources().getString(R.string.clean_finishdone_for_scan));
        // When immersionBar is null the status-bar spacer view is left as the layout defines it.
        if (immersionBar != null) {
            immersionBar.setStatusBarView(getActivity(), statusBarView);
        }
        titleText = ((TextView) findViewById(R.id.clean_finish_garbage_tv));
        descText = ((TextView) findViewById(R.id.tv_clean_desc));
        headerLayout = (LinearLayout) findViewById(R.id.clean_finish_header_layout);
    }

    /**
     * Picks title and description from the content key in cleanDoneInfo. Most branches show a
     * cleared message with the size when it is above zero and a no-result text at zero or below.
     * For example, garbageClean with a positive size prints the cleared prefix, the formatted size
     * and the junk-size suffix, while with 0 it shows the finish tip. Unknown or null keys fail
     * every equals check and reach the final else.
     */
    public final void updateResultText() {
        if (cleanDoneInfo == null) {
            titleText.setText(AppUtil.getString(R.string.finish_optimize_title_tips));
            descText.setText(AppUtil.getString(R.string.clean_notfound_garbage));
        } else if ("clean_content_memoryClean".equals(cleanDoneInfo.getmContent())
                || "clean_content_processclean".equals(cleanDoneInfo.getmContent())) {
            titleText.setText(getString(R.string.clean_finishdone_for_speed));
            if (cleanDoneInfo.getGarbageSize() > 0) {
                descText.setText(AppUtil.getString(R.string.has_cleared_11) + AppUtil.formetFileSize(cleanDoneInfo.getGarbageSize(), false) + AppUtil.getString(R.string.clean_memory_content));
            } else {
                descText.setText(getString(R.string.clean_finish_no_garb_speed));
            }
        } else if ("clean_content_garbageClean".equals(cleanDoneInfo.getmContent())
                || "clean_content_pic_cache".equals(cleanDoneInfo.getmContent())
                || "clean_content_qqClean".equals(cleanDoneInfo.getmContent())
                || "clean_content_uninstall_file".equals(cleanDoneInfo.getmContent())) {
            titleText.setText(AppUtil.getString(R.string.clean_finishdone_for_scan));
            if (cleanDoneInfo.getGarbageSize() > 0) {
                descText.setText(AppUtil.getString(R.string.has_cleared_11) + AppUtil.formetFileSize(cleanDoneInfo.getGarbageSize(), false) + AppUtil.getString(R.string.clean_main_toolbar_junksize));
            } else {
                descText.setText(AppUtil.getString(R.string.finish_optimize_finish_tips));
            }
        } else if ("clean_content_notifyClean".equals(cleanDoneInfo.getmContent())) {
            titleText.setText(AppUtil.getString(R.string.clean_finishdone_for_scan));
            if (cleanDoneInfo.getGarbageSize() > 0) {
                // Here the size is shown as a raw number followed by the notification suffix, not
                // passed through formetFileSize.
                descText.setText(AppUtil.getString(R.string.has_cleared_11) + cleanDoneInfo.getGarbageSize() + AppUtil.getString(R.string.num_notify));
            } else {
                descText.setText(AppUtil.getString(R.string.notifycation_is_clear));
            }
        } else if ("clean_content_wxClean".equals(cleanDoneInfo.getmContent())) {
            titleText.setText(AppUtil.getString(R.string.clean_finishdone_for_scan));
            if (cleanDoneInfo.getGarbageSize() > 0) {
                descText.setText(AppUtil.getString(R.string.has_cleared_11) + AppUtil.formetFileSize(cleanDoneInfo.getGarbageSize(), false) + AppUtil.getString(R.string.clean_main_toolbar_junksize));
            } else {
                descText.setText(getString(R.string.clean_notfound_garbage));
            }
        } else if ("clean_content_wxFinish".equals(cleanDoneInfo.getmContent())) {
            titleText.setText(AppUtil.getString(R.string.clean_finish_done1));
            // The second setText replaces the first, so has_scanned is the title that ends up on
            // screen.
            titleText.setText(AppUtil.getString(R.string.has_scanned));
            descText.setText(AppUtil.getString(R.string.clean_finish_no_garb3));
        } else if ("clean_content_safe_detection".equals(cleanDoneInfo.getmContent())) {
            titleText.setText(AppUtil.getString(R.string.clean_finishdone_for_safe_scan));
            descText.setText(AppUtil.getString(R.string.clean_safe_scan_already_finished_safe_detection_this_time));
        } else if ("clean_content_antivirus".equals(cleanDoneInfo.getmContent())) {
            titleText.setText(R.string.clean_antivirus_finish_tips);
            // Antivirus uses the size only as a flag that chooses between two fixed texts.
            descText.setText(cleanDoneInfo.getGarbageSize() > 0 ? R.string.clean_antivirus_safety_already_tips : R.string.clean_antivirus_safety_tips);
        } else if ("clean_content_optimize".equals(cleanDoneInfo.getmContent())) {
            titleText.setText(R.string.finish_optimize_title_tips);
            descText.setText(R.string.finish_optimize_hint_tips);
        } else if ("clean_content_short_video".equals(cleanDoneInfo.getmContent())) {
            // This branch sets only the description, so the title keeps whatever text the layout
            // gave it.
            if (cleanDoneInfo.getGarbageSize() > 0) {
                descText.setText(AppUtil.getString(R.string.has_cleared_11) + AppUtil.formetFileSize(cleanDoneInfo.getGarbageSize(), false) + AppUtil.getString(R.string.clean_main_toolbar_junksize));
            } else {
                descText.setText(getString(R.string.clean_notfound_garbage));
            }

        } else {
            titleText.setText(AppUtil.getString(R.string.finish_optimize_title_tips));
            descText.setText(getString(R.string.clean_notfound_garbage));
        }
    }

    @Override
    public void initData() {

        updateResultText();
    }


    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so a single tap cannot start two back jumps.
        if (AppUtil.isFastClick()) {
            return;
        }
        int i = v.getId();
        // The ad close icon and both back controls all lead to the same back-page jump.
        if (i == R.id.iv_ad_close || i == R.id.iv_back || i == R.id.back) {
            goBackToPage();
        }
    }

    public final void goBackToPage() {
        // Hands the collected info, this activity, its simple class name and false to
        // CleanAdPageJumpIntentUtil; this method does not finish the activity, so the ad callbacks
        // and jumpToHurryFinish call finish themselves afterwards.
        CleanAdPageJumpIntentUtil.cleanFinishJumpBackPage(cleanDoneInfo, this, InterstitialFinishDoneActivity.class.getSimpleName(), false);
    }

    public void close() {
        // Reports the close event, then takes the same back jump as the close button.
        UmengStatistics.onEvent("clean_bqpad_ad_close");
        goBackToPage();
    }

    @Override
    public void onDestroy() {

        // Updates the usage count for the finish configuration that matches the content on every
        // destroy, whether or not an ad appeared.
        CleanAdConfig.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(cleanDoneInfo.getmContent()));
        super.onDestroy();
        if (interstitialController != null) {//移除广告
            // Removes the ad stored under the current adCode, which after the first resume is the
            // code chosen in onResume.
            interstitialController.remove(adCode);
        }
        if (handler != null) {
            // A null token removes every pending message, so the five-second timeout cannot reach
            // a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    public void setIsInterstitialShow(boolean interstitialShown) {
        this.interstitialShown = interstitialShown;
    }

    @Override
    public void onPause() {
        SCPageReportUtils.pageEndFinish(getActivity(), content);
        super.onPause();
    }


    @Override
    public void onResume() {
        SCPageReportUtils.pageStartFinish(getActivity(), content);
        // The empty branch means interstitialShown is reset to false whenever this is the first
        // resume or the flag was true; only a later resume with it already false leaves it
        // untouched.
        if (!firstShow && !interstitialShown) {
        } else {
            interstitialShown = false;
        }
        // On the first resume the flag has just been cleared, so this block runs exactly once per
        // instance.
        if (firstShow && !interstitialShown) {//仅加载一次
            // A fresh controller replaces the one made before setContentView, and onDestroy later
            // removes the ad through this one.
            interstitialController =  new InterstitialController();
            // garbageClean and memoryClean get their own codes, and every other content value
            // shares the default code.
            switch (content) {
                case "clean_content_garbageClean":
                    adCode = "clean_lafinish_animation_cpad";
                    break;
                case "clean_content_memoryClean":
                    adCode = "clean_jsfinish_animation_cpad";
                    break;
                default:
                    adCode = "clean_elsefinish_animation_cpad";
                    break;
            }
            // Stores the controller's boolean result as the shown flag; this activity is passed in
            // both of the last two argument positions.
            interstitialShown = interstitialController.showInterstitialAdByFinishPage(content, this, this);
        }
        if (firstShow) {
            firstShow = false;
        }
        super.onResume();
    }

    /**
     * 处理handler消息
     *
     * @param msg
     */
    public final void doHandlerMsg(Message msg) {
        // Every delivered message is treated as the timeout, without looking at msg.
        String tag = LogTags.TAG;
        jumpToHurryFinish();
    }

    @Override
    public void onClick(AdConfigBaseInfo adConfigBaseInfo) {
        String tag = LogTags.TAG;
        // An ad click returns to the previous page and finishes, the same exit as closing the ad.
        goBackToPage();
        finish();
    }

    @Override
    public void onExpose(AdConfigBaseInfo adConfigBaseInfo) {
        // Once the ad is on screen the timeout is cancelled, so the page waits for the ad to be
        // closed or clicked.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        String tag = LogTags.TAG;
    }
    @Override
    public void onAdClose(AdConfigBaseInfo adConfigBaseInfo) {
        String tag = LogTags.TAG;
        goBackToPage();
        finish();
    }

    @Override
    public void onSuccess(AdConfigBaseInfo adConfig) {
        // A load success needs no action here, because only exposure cancels the timeout.
        String tag = LogTags.TAG;
    }

    @Override
    public void onFail(AdConfigBaseInfo adConfig) {
        String tag = LogTags.TAG;
        // A load failure takes the same route as the timeout.
        jumpToHurryFinish();
    }


    /**
     * 失败跳转为极速清理完成页
     */
    public final void jumpToHurryFinish() {
        // Both the timeout and onFail can reach this point. After finish has been called
        // isFinishing is true, so a second call returns without starting the hurry page twice.
        if (isFinishing()) {
            return;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Reuses the launch intent, so all original extras travel to HurryFinishDoneActivity
        // together with variant 3.
        Intent intent = getIntent();
        intent.setClass(getActivity(), HurryFinishDoneActivity.class);
        intent.putExtra("clean_finish_variant", 3);
        startActivity(intent);
        // Starts the replacement page first, then makes the back jump and finishes this one.
        goBackToPage();
        finish();
    }

    /**
     * Delivers the timeout message through a weak reference, so a pending message does not keep a
     * destroyed activity alive; messages that arrive after the activity has been collected are
     * dropped.
     */
    public static class InterstitialFinishDoneActivityHandler extends Handler {
        public WeakReference<InterstitialFinishDoneActivity> activityRef;

        public InterstitialFinishDoneActivityHandler(InterstitialFinishDoneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

}
