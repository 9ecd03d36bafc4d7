/*
 * Shows the cleaning result inside a fragment whose host passes the task data through the
 * arguments bundle. getContentViewId copies the arguments into cleanDoneInfo, requests the ad
 * configuration and posts a five-second timeout, all before returning the layout id. The ad
 * appears only when the host calls setInterstitialControllerAndShow, which registers this fragment
 * as the listener. Exposure cancels the timeout and closing the ad finishes the host activity. A
 * failure or the timeout runs failJump, which opens HurryFinishDoneActivity at most once per
 * instance.
 */
package com.eldatix.clean.adclosedcyclehelper;

import com.eldatix.video.report.StatisticsAgent;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.adhelper.InterstitialController;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.toutiao.R;

import util.LogTags;

import java.lang.ref.WeakReference;

import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanAdConfig;

import com.eldatix.clean.adhelper.AdRequestListener;

import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;

public class InterstitialFinishDoneFragment extends BaseFragment implements View.OnClickListener, AdRequestListener {


    /**
     * Final and filled from the arguments, so it is never null for the text and back-jump code
     * that read it.
     */
    public final CleanDoneIntentDataInfo cleanDoneInfo = new CleanDoneIntentDataInfo();
    public TextView titleText;
    public TextView descText;
    public View statusBarView;
    public LinearLayout headerLayout;
    public String comeFrom = "";
    /**
     * Created only when arguments exist, so it stays null on the no-argument path and is set to
     * null again in onDestroy.
     */
    public InterstitialFinishDoneFragmentHandler handler;
    public String content = "";
    /**
     * Set from CleanDoneUtil for the configuration request only; setInterstitialControllerAndShow
     * shows the ad with its own adCode argument instead.
     */
    public String adCode = null;
    /**
     * Supplied by the host through setInterstitialControllerAndShow and null until that call.
     */
    public InterstitialController interstitialController;
    public boolean interstitialShown;
    public boolean firstShow = true;
    /**
     * Keeps failJump to one jump even when both the timeout and onFail arrive.
     */
    public boolean hasJumped = false;

    @Override
    public int getContentViewId() {
        // Arguments are parsed here, ahead of returning the layout id. With none, the page fails
        // over at once but still returns the layout so the view can be built.
        if (getArguments() == null) {
            // The handler is still null here, so failJump skips the cancel step; it also returns
            // early if the host is missing or finishing.
            onFail(null);
            return R.layout.activity_clean_finish_done_interstitial;
        }
        handler = new InterstitialFinishDoneFragmentHandler(this);
        cleanDoneInfo.setComeFrom(getArguments().getString("clean_comefrom"));
        cleanDoneInfo.setGarbageSize(getArguments().getLong("garbageSize", 0));
        cleanDoneInfo.setmContent(getArguments().getString("clean_content"));
        cleanDoneInfo.setmWxData(getArguments().getString("clean_wx_to_cleandone_data"));
        this.content = getArguments().getString("clean_content");

        adCode = CleanDoneUtil.getNewFinishAdCode(cleanDoneInfo.getmContent());
        AdController.getInstance().getAdConfigBaseInfoList(adCode);
        // The same 5000 ms fallback applies here: unless onExpose clears it, doHandlerMsg calls
        // failJump.
        handler.sendEmptyMessageDelayed(1, 5 * 1000);
        return R.layout.activity_clean_finish_done_interstitial;
    }

    @Override
    public void initView() {
        statusBarView = obtainView(R.id.v_status_bar);

        // Makes the status bar transparent with dark text at a 0.2 factor, then applies the
        // settings with init; all of this is skipped when immersionBar is null.
        if (immersionBar != null) {
            immersionBar.setStatusBarView(getActivity(), statusBarView);
            immersionBar.statusBarColor(com.seldeno.next.R.color.transparent);
            immersionBar.statusBarDarkFont(true, 0.2f);
            immersionBar.init();
        }
        titleText = ((TextView) obtainView(R.id.clean_finish_garbage_tv));
        descText = ((TextView) obtainView(R.id.tv_clean_desc));
        headerLayout = (LinearLayout) obtainView(R.id.clean_finish_header_layout);
    }

    /**
     * Chooses title and description from the content key. Sizes above zero add a cleared message,
     * while zero or less falls back to a no-result text. For example, memoryClean with 0 shows the
     * no-garbage speed text. Unmatched or null keys reach the final else.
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
                // The size is shown as a raw count followed by the notification suffix, not as a
                // formatted file size.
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
            // This call overwrites the title set just above, so has_scanned is what shows.
            titleText.setText(AppUtil.getString(R.string.has_scanned));
            descText.setText(AppUtil.getString(R.string.clean_finish_no_garb3));
        } else if ("clean_content_safe_detection".equals(cleanDoneInfo.getmContent())) {
            titleText.setText(AppUtil.getString(R.string.clean_finishdone_for_safe_scan));
            descText.setText(AppUtil.getString(R.string.clean_safe_scan_already_finished_safe_detection_this_time));
        } else if ("clean_content_antivirus".equals(cleanDoneInfo.getmContent())) {
            titleText.setText(R.string.clean_antivirus_finish_tips);
            descText.setText(cleanDoneInfo.getGarbageSize() > 0 ? R.string.clean_antivirus_safety_already_tips : R.string.clean_antivirus_safety_tips);
        } else if ("clean_content_optimize".equals(cleanDoneInfo.getmContent())) {
            titleText.setText(R.string.finish_optimize_title_tips);
            descText.setText(R.string.finish_optimize_hint_tips);
        } else if ("clean_content_short_video".equals(cleanDoneInfo.getmContent())) {
            // Only the description is set here; the title keeps the layout's text.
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

    public void close() {
        // Reports the close event, then makes the same back jump as the close button.
        StatisticsAgent.onEvent("clean_bqpad_ad_close");
        goBackToPage();
    }

    @Override
    public void initData() {

        updateResultText();
    }

    /**
     * Left empty because all of the ad work starts from getContentViewId and
     * setInterstitialControllerAndShow.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so one tap cannot trigger two back jumps.
        if (AppUtil.isFastClick()) {
            return;
        }
        int i = v.getId();
        // The ad close icon and both back controls share the back-page jump.
        if (i == R.id.iv_ad_close || i == R.id.iv_back || i == R.id.back) {
            goBackToPage();
        }
    }


    public final void goBackToPage() {
        // Passes the host activity rather than the fragment; it does not finish the host, which
        // onAdClose does after calling this.
        CleanAdPageJumpIntentUtil.cleanFinishJumpBackPage(cleanDoneInfo, getActivity(), InterstitialFinishDoneFragment.class.getSimpleName(), false);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Clears only the timeout here, because usage is counted in onAdClose instead.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;

    }

    @Override
    public void onPause() {
        SCPageReportUtils.pageEndFinish(this, content);
        super.onPause();
    }


    @Override
    public void onResume() {
        SCPageReportUtils.pageStartFinish(this, content);
        super.onResume();
    }

    /**
     * Keeps the controller and registers this fragment as its independent request listener before
     * showing, so results of this show can reach the callbacks below. It then shows the ad for the
     * given code in the host activity.
     */
    public void setInterstitialControllerAndShow(InterstitialController interstitialController, String adCode) {
        this.interstitialController = interstitialController;
        interstitialController.setIndependentInterstitialAdRequestListener(this);

        interstitialController.showInterstitial(adCode,getActivity(),null);



    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    @Nullable
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Ignores transit, enter and nextAnim and returns the bottom slide-in for every
        // transition.
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom_fast);
    }

    @Override
    public void refresh() {

    }

    public void setIsInterstitialShow(boolean interstitialShown) {
        this.interstitialShown = interstitialShown;
    }

    /**
     * 处理handler消息
     *
     * @param msg
     */
    public final void doHandlerMsg(Message msg) {
        // Any delivered message counts as the timeout; msg itself is not read.
        String tag = LogTags.TAG;
        failJump();
    }

    @Override
    public void onClick(AdConfigBaseInfo adConfigBaseInfo) {
        // Ad clicks trigger nothing here, and the page waits for the close callback.
        String tag = LogTags.TAG;
    }

    @Override
    public void onExpose(AdConfigBaseInfo adConfigBaseInfo) {
        // Exposure cancels the five-second timeout, so failJump no longer fires from the handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        String tag = LogTags.TAG;
    }
    @Override
    public void onAdClose(AdConfigBaseInfo adConfigBaseInfo) {
        String tag = LogTags.TAG;
        // Returns to the previous page, counts usage for the matching finish configuration, then
        // finishes the host if the fragment is still attached.
        goBackToPage();
        CleanAdConfig.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(cleanDoneInfo.getmContent()));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onSuccess(AdConfigBaseInfo adConfig) {
        String tag = LogTags.TAG;
    }

    @Override
    public void onFail(AdConfigBaseInfo adConfig) {
        String tag = LogTags.TAG;
        // A load failure takes the same route as the timeout.
        failJump();
    }

    /**
     * Synchronized together with hasJumped, so repeated or overlapping calls produce one jump. If
     * the host is gone or finishing, it returns before setting hasJumped, so a later call may
     * still jump.
     */
    public synchronized void failJump(){
        if(hasJumped){
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Builds a fresh intent and copies the arguments into it as extras.
        Intent intent = new Intent();
        if (getArguments() != null) {
            intent.putExtras(getArguments());
        }
        intent.setClass(activity, HurryFinishDoneActivity.class);
        intent.putExtra("clean_finish_variant", 3);
        // The arguments are copied again after the variant is set, so a clean_finish_variant key
        // among them would replace the value 3.
        if (getArguments() != null) {
            intent.putExtras(getArguments());
        }

        startActivity(intent);
        if (activity != null) {
            activity.finish();
            // Finishes the host with a fade-in and stay transition in place of the default
            // animation.
            activity.overridePendingTransition(com.seldeno.next.R.anim.fade_in, R.anim.animation_stay);
        }
        // Set only after a completed jump, so later calls return at the top check.
        hasJumped=true;
    }


    /**
     * Delivers the timeout through a weak reference, so a pending message does not keep the
     * fragment alive; messages that arrive after it has been collected are dropped.
     */
    public static class InterstitialFinishDoneFragmentHandler extends Handler {
        public WeakReference<InterstitialFinishDoneFragment> fragmentRef;

        public InterstitialFinishDoneFragmentHandler(InterstitialFinishDoneFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().doHandlerMsg(msg);
            }
        }
    }
}
