/*
 * Tabbed deep-clean screen: a ViewPager of four fragments (chat video, chat voice, a combined
 * personal-files page and a guide page), driven by tab views whose labels are highlighted for the
 * current page and whose counters show totals from WxCleanManager's shared lists. initView reads
 * the start page and origin, starts a background scan for two origins and wires the views;
 * initData registers a refresh receiver and builds the pager in a posted task. Refresh broadcasts
 * reach refreshUI through a weakly referenced handler. Finishing stops the scan for the same two
 * origins that started it.
 */
package com.eldatix.clean.wxclean;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanWxDeepActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Offset added to a page index in setTabHighlight: page 0 lights the second label, because the
     * first tab has no page of its own in the pager.
     */
    private final int defaultMode = 1;
    @Override
    public int getContentViewId() {
        // Picks the older-mode layout when the inherited isOlderMode flag is set; both layouts
        // need every id that initView looks up, or the casts and listener calls there fail.
        return isOlderMode ? R.layout.activity_clean_wxlist_bottom_older : R.layout.activity_clean_wxlist_bottom;
    }

    /**
     * Kept as a field because the pager setup checks whether it is GONE in order to start on page
     * 1.
     */
    private View tab1View;
    private TextView tab1Label, tab2Label, tab3Label, tab4Label, tab5Label;
    /**
     * Only four counters: the fifth tab shows no count.
     */
    private TextView tab1Count, tab2Count, tab3Count, tab4Count;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    FragmentPagerAdapter pagerAdapter;
    /**
     * Pager index to open, read from the clean_action extra; it defaults to 0, the chat video
     * page.
     */
    private int action = 0;
    /**
     * Origin tag; the values finishActivity and bigGarbageFragment start a scan in initView and
     * stop it in finish.
     */
    private String comeFrom;
    /**
     * Created inside the task posted by initData, so it is null until that task runs; onResume and
     * the start-page code check for that.
     */
    private MyOnPageChangeListener pageChangeListener;

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public void initView() {
        if(getIntent() != null){
            this.action = getIntent().getIntExtra("clean_action", 0);
            this.comeFrom = getIntent().getStringExtra("clean_comefrom");
        }
        // Only these two origins trigger a scan from this screen, and it runs off the main thread
        // through ThreadTaskUtil rather than blocking view setup.
        if("finishActivity".equals(this.comeFrom) || "bigGarbageFragment".equals(this.comeFrom)){
            ThreadTaskUtil.executeNormalTask("准备扫描微信", new Runnable() {
                @Override
                public void run(){
                    WxCleanManager.getInstance().startScanWxGarbage(comeFrom, null);
                }
            });
        }
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));
        // Built here so the refresh receiver can post to it; onReceive skips posting while this
        // field is still null.
        handler = new ActivityHandler(this);
        ((RelativeLayout)findViewById(R.id.back)).setOnClickListener(this);
        this.tab1View = findViewById(R.id.tab_1);
        LinearLayout tab2View = (LinearLayout) findViewById(R.id.tab_2);
        LinearLayout tab3View = (LinearLayout) findViewById(R.id.tab_3);
        LinearLayout tab4View = (LinearLayout) findViewById(R.id.tab_4);
        LinearLayout tab5View = (LinearLayout) findViewById(R.id.tab_5);
        tab1Label = (TextView) findViewById(R.id.tv_tab_1);
        tab2Label = (TextView) findViewById(R.id.tv_tab_2);
        tab3Label = (TextView) findViewById(R.id.tv_tab_3);
        tab4Label = (TextView) findViewById(R.id.tv_tab_4);
        tab5Label = (TextView) findViewById(R.id.tv_tab_5);
        this.tab1Count = ((TextView) findViewById(R.id.tv_tab_1_num));
        this.tab2Count = ((TextView) findViewById(R.id.tv_tab_2_num));
        this.tab3Count = ((TextView) findViewById(R.id.tv_tab_3_num));
        this.tab4Count = ((TextView) findViewById(R.id.tv_tab_4_num));
        this.viewPager = ((ViewPager) findViewById(R.id.packpage_vPager));
        tab1View.setOnClickListener(this);
        tab2View.setOnClickListener(this);
        tab3View.setOnClickListener(this);
        tab4View.setOnClickListener(this);
        tab5View.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, whose catch absorbs the exception thrown
        // when the receiver is not registered.
        registerReceiver(refreshReceiver, new IntentFilter(WxNotifyRefrshReceiver.REFRESH_ACTION));
        // Posting to the decor view defers pager setup to a later pass of the main thread, after
        // the views found in initView exist.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Page order here fixes the indices used by onClick and onPageSelected: 0 chat
                // video, 1 chat voice, 2 personal files, 3 guide.
                fragments = new ArrayList<>();
                CleanWxContentFragment laytimeClearVideoFragment = new CleanWxContentFragment();
                laytimeClearVideoFragment.setShenCeFun("CleanWxDeepActivity");
                laytimeClearVideoFragment.setShowCopyButton(true);
                laytimeClearVideoFragment.setFragmentList(WxCleanManager.chatVideoData);
                laytimeClearVideoFragment.setSubTitle("聊天的视频");
                laytimeClearVideoFragment.setShowDeleteDialog(true);
                laytimeClearVideoFragment.setTypeString(getString(R.string.clean_video));
                laytimeClearVideoFragment.setVideoEnable(true);
                laytimeClearVideoFragment.setTypeUnit("个");
                CleanWxDeepActivity.this.fragments.add(laytimeClearVideoFragment);

                CleanWxContentFragment laytimeClearVoiceFragment = new CleanWxContentFragment();
                laytimeClearVoiceFragment.setShenCeFun("CleanWxDeepActivity");
                laytimeClearVoiceFragment.setFragmentList(WxCleanManager.chatVoiceData);
                laytimeClearVoiceFragment.setSubTitle("聊天语音");
                laytimeClearVoiceFragment.setShowDeleteDialog(true);
                laytimeClearVoiceFragment.setTypeString(CleanAppApplication.getInstance().getString(R.string.clean_voice));
                laytimeClearVoiceFragment.setTypeUnit("条");
                CleanWxDeepActivity.this.fragments.add(laytimeClearVoiceFragment);

                // Receives the same four lists whose totals refreshUI adds up for the fourth
                // counter.
                CleanWxMineFragment cleanWxMineFragment = new CleanWxMineFragment();
                cleanWxMineFragment.setCameraAndSaveMp4Data(WxCleanManager.cameraAndSaveMp4Data);
                cleanWxMineFragment.setCameraAndSavePicData(WxCleanManager.cameraAndSavePicData);
                cleanWxMineFragment.setCollectData(WxCleanManager.collectData);
                cleanWxMineFragment.setReceiveFileData(WxCleanManager.receiveFileData);
                CleanWxDeepActivity.this.fragments.add(cleanWxMineFragment);

                CleanWxGuideFragment guideFragment = new CleanWxGuideFragment();
                CleanWxDeepActivity.this.fragments.add(guideFragment);

                CleanWxDeepActivity.this.pagerAdapter = new FragmentPagerAdapter(CleanWxDeepActivity.this.getSupportFragmentManager(), CleanWxDeepActivity.this.fragments);
                // Keeps up to two pages on each side of the current one alive, so from any page at
                // most one of the four lies outside the retained range.
                CleanWxDeepActivity.this.viewPager.setOffscreenPageLimit(2);
                CleanWxDeepActivity.this.viewPager.setAdapter(CleanWxDeepActivity.this.pagerAdapter);
                pageChangeListener = new MyOnPageChangeListener();
                CleanWxDeepActivity.this.viewPager.setOnPageChangeListener(pageChangeListener);
                // When the first tab is hidden by the layout, the start index is forced to 1 (chat
                // voice), whatever the extra said.
                if(tab1View != null && tab1View.getVisibility() == View.GONE){
                    action = 1;
                }
                CleanWxDeepActivity.this.viewPager.setCurrentItem(action, false);
                // ViewPager does not report a selection when the requested item equals its current
                // item 0, so this path calls the listener directly to set the initial highlight.
                if (action == 0) {
                    if(pageChangeListener != null){
                        pageChangeListener.onPageSelected(0);
                    }
                }
                // Fills the counters once the pager exists; later updates come from the refresh
                // receiver and from onResume.
                refreshUI();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is ignored but still reported to the tracking helper, as every
        // handled click is at the end of the method.
        if(AppUtil.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // tab_2 to tab_5 map to pages 0 to 3, each logged first except the last; tab_1 and other
        // ids reach only the tracking call.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tab_2:
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(),"clean_wxclean_wxfile_videoclick");
                this.viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_3:
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(),"clean_wxclean_wxfile_voiceclick");
                this.viewPager.setCurrentItem(1, false);
                break;
            case R.id.tab_4:
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(),"clean_wxclean_wxfile_myselyclick");
                this.viewPager.setCurrentItem(2, false);
                break;
            case R.id.tab_5:
                this.viewPager.setCurrentItem(3, false);
                UmengAnalytics.onEvent("clean_wxfile_more_click");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float positionOffset,
                                   int positionOffsetPixels) {
            // Runs on every scroll callback, so each step of a drag triggers another layout pass
            // of the pager.
            CleanWxDeepActivity.this.viewPager.requestLayout();
        }
        @Override
        public void onPageSelected(int page) {
            // Page p is forwarded as is, and setTabHighlight lights case p + 1; for example page
            // 2, the personal-files page, lights the fourth label.
            if (page == 0) {
                setTabHighlight(0);
            } else if (page == 1) {
                setTabHighlight(1);
            } else if (page == 2) {
                setTabHighlight(2);
            } else if (page == 3) {
                setTabHighlight(3);
            }else if(page == 4){
                setTabHighlight(4);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * 设置高亮
     */
    private void setTabHighlight(int pos) {
        // Each case paints one label in the theme color and fake bold, and resets the other four
        // to color_333333 at normal weight; a value outside 0 to 4 leaves all labels unchanged.
        switch (pos + defaultMode) {
            case 0:
                tab1Label.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab2Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab3Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab4Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab5Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab1Label.getPaint().setFakeBoldText(true);
                tab2Label.getPaint().setFakeBoldText(false);
                tab3Label.getPaint().setFakeBoldText(false);
                tab4Label.getPaint().setFakeBoldText(false);
                tab5Label.getPaint().setFakeBoldText(false);
                break;

            case 1:
                tab1Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab2Label.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab3Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab4Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab5Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab1Label.getPaint().setFakeBoldText(false);
                tab2Label.getPaint().setFakeBoldText(true);
                tab3Label.getPaint().setFakeBoldText(false);
                tab4Label.getPaint().setFakeBoldText(false);
                tab5Label.getPaint().setFakeBoldText(false);
                break;

            case 2:
                tab1Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab2Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab3Label.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab4Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab5Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab1Label.getPaint().setFakeBoldText(false);
                tab2Label.getPaint().setFakeBoldText(false);
                tab3Label.getPaint().setFakeBoldText(true);
                tab4Label.getPaint().setFakeBoldText(false);
                tab5Label.getPaint().setFakeBoldText(false);
                break;
            case 3:
                tab1Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab2Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab3Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab4Label.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab5Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab1Label.getPaint().setFakeBoldText(false);
                tab2Label.getPaint().setFakeBoldText(false);
                tab3Label.getPaint().setFakeBoldText(false);
                tab4Label.getPaint().setFakeBoldText(true);
                tab5Label.getPaint().setFakeBoldText(false);
                break;
            case 4:
                tab1Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab2Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab3Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab4Label.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab5Label.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab1Label.getPaint().setFakeBoldText(false);
                tab2Label.getPaint().setFakeBoldText(false);
                tab3Label.getPaint().setFakeBoldText(false);
                tab4Label.getPaint().setFakeBoldText(false);
                tab5Label.getPaint().setFakeBoldText(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws when the receiver is not registered; catching it lets
        // super.onDestroy still run.
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            //如果先解绑，此处会抛异常
        }
        super.onDestroy();
    }

    /**
     * Anonymous subclass held in a field, so the instance registered in initData is the same one
     * removed in onDestroy.
     */
    WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the refresh action is acted on, and only once the handler exists; the work is
            // handed to the handler as message 1 and not done inside onReceive.
            if (intent != null) {
                if (WxNotifyRefrshReceiver.REFRESH_ACTION.equals(intent.getAction())) {
                    if(handler != null){
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    };

    public  void refreshUI() {
        // A null firstTabData means there is no scan result yet, so the counters keep their layout
        // text; the other lists are read without checks, so they must be set whenever firstTabData
        // is.
        if (WxCleanManager.firstTabData != null) {
            this.tab1Count.setText(String.valueOf(WxCleanManager.firstTabData.getTotalNum()));
            this.tab2Count.setText(String.valueOf(WxCleanManager.chatVideoData.getTotalNum()));
            this.tab3Count.setText(String.valueOf(WxCleanManager.chatVoiceData.getTotalNum()));
            // The fourth counter is the sum of the four lists given to the personal-files page,
            // e.g. 3 received files + 5 collected items + 10 pictures + 2 videos shows 20.
            int mineNum = WxCleanManager.receiveFileData.getTotalNum() + WxCleanManager.collectData.getTotalNum() + WxCleanManager.cameraAndSavePicData.getTotalNum()
                    + WxCleanManager.cameraAndSaveMp4Data.getTotalNum();
            this.tab4Count.setText(String.valueOf(mineNum));
        }
    }
    /**
     * Static with a weak reference so pending messages do not hold the activity; a message that
     * arrives after the activity has been collected is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanWxDeepActivity> activityRef;
        private ActivityHandler(CleanWxDeepActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg){
            if(activityRef != null && activityRef.get() != null){
                CleanWxDeepActivity activity = activityRef.get();
                activity.handleRefreshMessage(msg);
            }
        }
    }

    /**
     * Null until initView runs, which is why the receiver checks it before posting.
     */
    ActivityHandler handler;

    private void handleRefreshMessage(Message msg){
        // Message 1 is the only one the receiver sends; any other what value is ignored.
        if(msg.what==1){
            refreshUI();
        }
    }

    @Override
    protected void onResume(){
        // Counters refresh on every resume, while the tab highlight is reapplied only when the
        // inherited hasPaused flag is set and the pager has been built.
        refreshUI();
        super.onResume();
        if(hasPaused){
            if(viewPager != null && pageChangeListener != null){
                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
        }
    }

    @Override
    public void finish(){
        // The scan is stopped after super.finish, and only for the two origins that started it in
        // initView.
        super.finish();
        if("finishActivity".equals(this.comeFrom) || "bigGarbageFragment".equals(comeFrom)){
            WxCleanManager.getInstance().stopScan();
        }
    }
}
