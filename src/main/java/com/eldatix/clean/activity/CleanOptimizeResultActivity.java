/*
 * Shows the completion screen after an optimize scan and hands control to the done-page flow.
 * loadData reads comeFrom, the scanned package names and a stored memory size, then requests a
 * backup ad on a pooled thread. bindView marks the screen as finishing. One second later, on the
 * main looper, it posts "finishedOptimized" to close the scan screen, records the optimize time,
 * calls the memory helpers and passes the data to the done-page routine. A PageCallBackInfo event
 * then either closes this screen or opens the chosen done page. Back stays blocked for that first
 * second, and some comeFrom values open the main pager instead.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldeno.next.common.callback.BaseContract;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonwidget.CustomTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigAndCodesBean;
import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.cleandone.util.CleanDoneDataUtil;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.fragment.home.EventMessage;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

public class CleanOptimizeResultActivity extends AbstractActivity implements View.OnClickListener {

    private String comeFrom;
    private ImageView backIcon;
    private CustomTextView titleText;
    private RelativeLayout backLayout;
    /**
     * True from bindView until resetAndReport runs about 1 s later. While true, checkBackEnabled
     * blocks back.
     */
    private boolean finishing;
    private String extraData;

    /**
     * Stored memory-size value, or 0 when unset. It is passed to both the ad request and the
     * done-page routine.
     */
    private long memorySize;

    @Override
    public void beforeInit() {
        super.beforeInit();
        setStatusBarDark(false);
        setStatusBarColor(R.color.transparanet);
    }

    @Override
    public int getLayoutId() {
        int layoutId = isOlderMode ? R.layout.activity_clean_optimize_result_older : R.layout.activity_clean_optimize_result;
        return layoutId;
    }

    @Override
    public void loadData() {
        comeFrom = getIntent().getStringExtra("clean_comefrom");
        extraData = getIntent().getStringExtra("extraData");
        memorySize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 0);
        UmengAnalytics.onEvent("clean_kmyh_finished_page_show");
        // The ad request runs off the UI thread. It uses comeFrom and memorySize, which are read
        // just above.
        ThreadPool.executeNormalTask(this::requestBackupAd);
    }

    private void requestBackupAd() {
        CleanDoneConfigAndCodesBean mCleanDoneConfigAndCodesBean = CleanDoneDataUtil.dealPageData(comeFrom,"clean_content_optimize",memorySize,0,null);
        // No ad is requested when dealPageData returns null.
        if (mCleanDoneConfigAndCodesBean != null){
            CleanAdManager.getInstance().requestBackup2Ad(mCleanDoneConfigAndCodesBean);
        }
    }

    @Override
    public void initView() {
        backIcon = findViewById(R.id.common_header_back_iv);
        titleText = findViewById(R.id.common_header_title_tv);
        // Registers for PageCallBackInfo events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        backLayout = findViewById(R.id.common_header_back_layout);
    }

    @Override
    public void bindView() {
        backIcon.setImageResource(com.seldeno.next.R.drawable.cleanapp_icon_white);
        titleText.setTextColor(getResources().getColor(R.color.common_white));
        titleText.setText(R.string.clean_home_optimize_title_tips);
        backLayout.setOnClickListener(this);
        finishing = true;
        // The one-second delay keeps the back lock on and the scan screen open before the
        // done-page flow starts.
        new Handler(Looper.getMainLooper()).postDelayed(this::postFinishedEvent,1000l);
    }

    private void postFinishedEvent() {
        // The scan screen's onEventMainThread finishes on this action, so it closes only once this
        // screen has been showing for a second.
        EventBus.getDefault().post(new EventMessage<>("finishedOptimized"));
        resetAndReport();
    }

    @Override
    public void onClick(View v) {
        // A back tap follows the same rule as the back key.
        if (v.getId() == R.id.common_header_back_layout) {
            if (!checkBackEnabled()) {
                finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected BaseContract createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void resetAndReport() {
        // Lifts the back lock before the done-page routine runs.
        finishing = false;
        PrefsCleanUtil.getInstance().setLastTimeByKey("optimizeClickTime");
        AppUtil.memoryReduce();
        AppUtil.getMemoryPer();
        // extraData passes along the newline-joined package names that the scan screen gathered.
        CleanDoneDataUtil.dealDumpPageAction(getActivity(),"clean_content_optimize",comeFrom,memorySize,extraData,false,false,0,null,memorySize,null,null);
    }

    /**
     * Receives the done-page target, opens it with the intent data passed on, and closes this
     * screen. Without isNeedToLastAnimation the jump has opened the done page itself, and this
     * screen only closes.
     */
    public void onEventMainThread(PageCallBackInfo cleanPageCallBackInfo) {
        Logger.exi(Logger.WTTAG, "CleanOptimizeResultActivity-onEventMainThread-123-", cleanPageCallBackInfo);
        if (cleanPageCallBackInfo != null && !cleanPageCallBackInfo.isNeedToLastAnimation()) {
            finish();
            return;
        }
        if (cleanPageCallBackInfo != null) {
            Intent intent = new Intent();
            CleanAdPageJumpIntentUtil.jumpWhichTypeFinishDoneActivity(cleanPageCallBackInfo.getCleanPageActionBean(), intent, getActivity(), cleanPageCallBackInfo.getCleanDoneConfigBean());
            if (cleanPageCallBackInfo.getCleanDoneIntentDataInfo() != null) {
                intent.putExtra("clean_comefrom", cleanPageCallBackInfo.getCleanDoneIntentDataInfo().getComeFrom());
                intent.putExtra("clean_content", cleanPageCallBackInfo.getCleanDoneIntentDataInfo().getmContent());
                intent.putExtra("garbageSize", cleanPageCallBackInfo.getCleanDoneIntentDataInfo().getGarbageSize());
                // The wx data extra is copied only when it is longer than two characters.
                if (!TextUtils.isEmpty(cleanPageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData()) && cleanPageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData().length() > 2) {
                    intent.putExtra("clean_wx_to_cleandone_data", cleanPageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData());
                }
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. It finishes only when checkBackEnabled returns false;
            // otherwise it is ignored, or the main pager has already been opened.
            if (!checkBackEnabled()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when back must not simply finish this screen: on a rapid repeat, while
     * finishing is set, or when comeFrom is one of the listed sources.
     */
    private boolean checkBackEnabled() {
        Logger.exi(Logger.WTTAG, "CleanOptimizeResultActivity-backEnable-145-", "withinFinish = " + finishing + ", comeFrom = " + comeFrom);
        if (AppUtil.isFastClick() || finishing) {
            return true;
        } else if ("clean_content_optimize".equals(comeFrom)) {
            return true;
        } else if ("clean_comefrom_splash".equals(comeFrom)) {
            // 从闪屏页跳转过来的 要跳转到首页
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            // Opens the main pager without a transition and returns true, so this screen is not
            // finished here. The function push and service notification branches below do the
            // same.
            startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        } else if ("clean_comefrom_function_push".equals(comeFrom)) {
            // 从主功能推送跳转过来的 要跳转到首页
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        } else if ("clean_comefrom_service_notify".equals(comeFrom)) {
            // 从服务通知跳转过来的 要跳转到首页
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        }
        // Any other comeFrom, including null, lets back finish the screen, since each equals is
        // called on the literal.
        return false;
    }
}
