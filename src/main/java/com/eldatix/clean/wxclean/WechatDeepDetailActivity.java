/*
 * Shows scanned chat files in a four-page pager (pictures, videos, voice, and a combined "mine"
 * page) under a tab row that carries a count per tab. initView reads the start page and the source
 * from the intent and, for two source values, starts a scan that finish later stops. initData
 * registers a refresh receiver and defers building the pages until after setup returns. Refresh
 * broadcasts reach refreshUI as message 1 through ActivityHandler, and refreshUI reads every count
 * from static fields of CleanWxScanUtil. Tab taps and page swipes both end in applyTabStyle
 * through MyOnPageChangeListener.
 */
package com.eldatix.clean.wxclean;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanWxScanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import com.eldatix.clean.umeng.UmengAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Deprecated
public class WechatDeepDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Count labels for the four tabs. tab4Count shows the sum of the four categories given to the
     * mine page.
     */
    public TextView tab1Count, tab2Count, tab3Count, tab4Count;
    public TextView tab1Text, tab2Text, tab3Text, tab4Text, tab5Text;
    public ViewPager viewPager;
    /**
     * Created in initView, so it is null before then; the receiver checks for null before sending
     * through it.
     */
    public ActivityHandler handler;
    public final int defaultIndex = 1;
    public FragmentPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments;
    public View tab1Layout;
    public MyOnPageChangeListener pageListener;
    /**
     * Filled from the "clean_action" extra in initView, with 0 when the extra is missing, and
     * applied once the pages exist.
     */
    public int initialTab = 0;//点击页数
    /**
     * Either "finishActivity" or "bigGarbageFragment" makes this activity own a scan. initView
     * starts it and finish stops it, and both check these same two values.
     */
    public String comeFrom;

    /**
     * Builds the pages in the order pictures 0, videos 1, voice 2, mine 3. onClick uses these
     * indices, so the order here must stay in step with it. viewPager must already be set when
     * this runs.
     */
    private void initFragments() {
        fragments = new ArrayList<>();

        // 照片
        CleanWxContentFragment contentFragment1 = new CleanWxContentFragment();
        contentFragment1.setShenCeFun("CleanWxDeepActivity");
        contentFragment1.setSubTitle("聊天的图片");
        // Each content page takes its list from a static CleanWxScanUtil field as it stands at
        // build time. The picture and video pages show a copy button and the voice page does not.
        contentFragment1.setFragmentList(CleanWxScanUtil.chatPicInfo);
        contentFragment1.setShowCopyButton(true);
        contentFragment1.setShowDeleteDialog(true);
        contentFragment1.setTypeString(getString(R.string.picture));
        contentFragment1.setTypeUnit(AppUtil.getString(R.string.pice));

        fragments.add(contentFragment1);
        // 视频
        CleanWxContentFragment contentFragment2 = new CleanWxContentFragment();
        contentFragment2.setShenCeFun("CleanWxDeepActivity");
        contentFragment2.setShowCopyButton(true);
        contentFragment2.setFragmentList(CleanWxScanUtil.chatVideoInfo);
        contentFragment2.setSubTitle("聊天的视频");
        contentFragment2.setShowDeleteDialog(true);
        contentFragment2.setTypeString(getString(R.string.clean_video));
        // Only the video page turns on video mode.
        contentFragment2.setVideoEnable(true);
        contentFragment2.setTypeUnit(AppUtil.getString(R.string.ge));

        fragments.add(contentFragment2);
        // 语音
        CleanWxContentFragment contentFragment3 = new CleanWxContentFragment();
        contentFragment3.setShenCeFun("CleanWxDeepActivity");
        contentFragment3.setFragmentList(CleanWxScanUtil.chatVoiceInfo);
        contentFragment3.setSubTitle("聊天语音");
        contentFragment3.setShowDeleteDialog(true);
        contentFragment3.setTypeString(CleanAppApplication.getInstance().getString(R.string.clean_voice));
        contentFragment3.setTypeUnit("条");

        fragments.add(contentFragment3);
        // 我的
        CleanWxMineFragment mineFragment = new CleanWxMineFragment();
        // These four categories are also the ones summed for the mine tab count in refreshUI.
        mineFragment.setCameraAndSaveMp4Data(CleanWxScanUtil.cameraSaveMp4Info);
        mineFragment.setCameraAndSavePicData(CleanWxScanUtil.cameraSavePicInfo);
        mineFragment.setCollectData(CleanWxScanUtil.collectInfo);
        mineFragment.setReceiveFileData(CleanWxScanUtil.receiveFileInfo);
        fragments.add(mineFragment);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setOffscreenPageLimit(2);// 设置预加载的界面个数为2，表示向左右各预加载两个界面
        viewPager.setAdapter(pagerAdapter);
        pageListener = new MyOnPageChangeListener();
        viewPager.addOnPageChangeListener(pageListener);
        // Jumps without animation. For example, a "clean_action" of 2 opens the voice page
        // directly.
        viewPager.setCurrentItem(initialTab, false);
        // ViewPager reports onPageSelected only when the item changes, and a new pager already
        // sits at 0. Without this manual call, the first tab would keep its default style when the
        // start page is 0.
        if (initialTab == 0) {
            if (pageListener != null) {
                pageListener.onPageSelected(0);
            }
        }
        // Fills the counts now that the pages exist, without waiting for the first broadcast.
        refreshUI();
    }

    /**
     * Runs on the handler's thread. Only what 1, which the refresh receiver sends, does anything,
     * and any other code is ignored.
     */
    public final void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case 1:
                refreshUI();
                break;
        }
    }

    /**
     * Gives one tab title the theme colour and fake bold and resets the others to grey. When
     * position is outside 0 to 4, all styles are left as they are.
     */
    public final void applyTabStyle(int position) {
        switch (position) {
            case 0:
                tab1Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab2Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab3Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab4Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab5Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));

                tab1Text.getPaint().setFakeBoldText(true);
                tab2Text.getPaint().setFakeBoldText(false);
                tab3Text.getPaint().setFakeBoldText(false);
                tab4Text.getPaint().setFakeBoldText(false);
                tab5Text.getPaint().setFakeBoldText(false);
                break;
            case 1:
                tab1Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab3Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab4Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab5Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));

                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(true);
                tab3Text.getPaint().setFakeBoldText(false);
                tab4Text.getPaint().setFakeBoldText(false);
                tab5Text.getPaint().setFakeBoldText(false);
                break;
            case 2:
                tab1Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab3Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab4Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab5Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));

                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(false);
                tab3Text.getPaint().setFakeBoldText(true);
                tab4Text.getPaint().setFakeBoldText(false);
                tab5Text.getPaint().setFakeBoldText(false);
                break;
            case 3:
                tab1Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab3Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab4Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab5Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));

                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(false);
                tab3Text.getPaint().setFakeBoldText(false);
                tab4Text.getPaint().setFakeBoldText(true);
                tab5Text.getPaint().setFakeBoldText(false);
                break;
            case 4:
                tab1Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab3Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab4Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab5Text.setTextColor(getResources().getColor(R.color.clean_theme_color));

                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(false);
                tab3Text.getPaint().setFakeBoldText(false);
                tab4Text.getPaint().setFakeBoldText(false);
                tab5Text.getPaint().setFakeBoldText(true);
                break;
        }
    }


    /**
     * Also reached through the back button in onClick. The scan is stopped only for the two
     * sources whose scan initView started.
     */
    @Override
    public void finish() {
        super.finish();
        if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
            CleanWxScanUtil.getInstance().stopScan();
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_wxlist_bottom;
    }

    @Override
    public void initData() {
        // Unregistered in onDestroy. Until then, every refresh broadcast updates the counts.
        registerReceiver(refreshReceiver, new IntentFilter(WxNotifyRefrshReceiver.ACTION_REFRESH));
        // post runs initFragments in a later main-thread message, after the current setup calls
        // have returned. It relies on initView having already found viewPager.
        getWindow().getDecorView().post(() -> initFragments());
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            initialTab = getIntent().getIntExtra("clean_action", 0);// 记录那个选择的页数
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }

        if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
            // The scan start is handed to ThreadTaskUtil under a label, so initView does not wait
            // for the scan.
            ThreadTaskUtil.executeNormalTask("准备扫描微信", () -> startWechatScan());
        }

        // immersionBar comes from the base class and may be null, in which case the status bar
        // view is not wired.
        if (immersionBar != null) {
            immersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));
        }
        // Bound to the looper of the thread that runs initView, which is the thread where refresh
        // messages are later handled.
        handler = new ActivityHandler(this);
        RelativeLayout clean_footprint_back = (RelativeLayout) findViewById(R.id.back);
        clean_footprint_back.setOnClickListener(this);
        tab1Layout = findViewById(R.id.tab_1);
        LinearLayout tab_2 = (LinearLayout) findViewById(R.id.tab_2);
        LinearLayout tab_3 = (LinearLayout) findViewById(R.id.tab_3);
        LinearLayout tab_4 = (LinearLayout) findViewById(R.id.tab_4);
        tab1Text = (TextView) findViewById(R.id.tv_tab_1);
        tab2Text = (TextView) findViewById(R.id.tv_tab_2);
        tab3Text = (TextView) findViewById(R.id.tv_tab_3);
        tab4Text = (TextView) findViewById(R.id.tv_tab_4);
        tab5Text = (TextView) findViewById(R.id.tv_tab_5);
        tab1Count = (TextView) findViewById(R.id.tv_tab_1_num);
        tab2Count = (TextView) findViewById(R.id.tv_tab_2_num);
        tab3Count = (TextView) findViewById(R.id.tv_tab_3_num);
        tab4Count = (TextView) findViewById(R.id.tv_tab_4_num);
        viewPager = (ViewPager) findViewById(R.id.packpage_vPager);
        tab1Layout.setOnClickListener(this);
        tab_2.setOnClickListener(this);
        tab_3.setOnClickListener(this);
        tab_4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // isFastClick drops rapid repeat taps, so a burst gives one page switch and one analytics
        // event.
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tab_1://图片
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_pictureclick");
                // Each tab logs its own analytics event and then selects the page at the matching
                // index from initFragments. The page listener then restyles the tabs.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_2://视频
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_videoclick");
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tab_3://语音
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_voiceclick");
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.tab_4://我的
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_myselyclick");
                viewPager.setCurrentItem(3, false);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example if initData never ran. The exception is swallowed so that
        // super.onDestroy still runs.
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Counts are refreshed on every resume, because the static scan data may have changed
        // while the activity was hidden.
        refreshUI();
        super.onResume();
        // hasPaused comes from the base class. Only on a return from a pause is the current tab
        // style applied again, since no page change fires then.
        if (hasPaused && viewPager != null) {
            if (pageListener != null) {
                pageListener.onPageSelected(viewPager.getCurrentItem());
            }
        }
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Asks for a new layout on every scroll callback, so the pager is measured again while
            // a swipe is in progress.
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            // Passes positions 0 to 4 to applyTabStyle and ignores any other position.
            switch (position) {
                case 0:
                    applyTabStyle(0);
                    break;
                case 1:
                    applyTabStyle(1);
                    break;
                case 2:
                    applyTabStyle(2);
                    break;
                case 3:
                    applyTabStyle(3);
                    break;
                case 4:
                    applyTabStyle(4);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Holds the activity weakly, so queued messages do not keep a finished activity reachable.
     * Once it has been collected, messages are dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<WechatDeepDetailActivity> activityRef;

        public ActivityHandler(WechatDeepDetailActivity saveSafeFragment) {
            super(Looper.myLooper());
            activityRef = new WeakReference<WechatDeepDetailActivity>(saveSafeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                WechatDeepDetailActivity controller = activityRef.get();
                controller.doHandlerMsg(msg);
            }
        }
    }

    /**
     * A null chatPicInfo means there are no scan results yet, and the labels are left as they are.
     * Only chatPicInfo is checked, so the other six info fields must be set whenever it is.
     */
    public void refreshUI() {

        if (CleanWxScanUtil.chatPicInfo != null) {
            tab1Count.setText(String.valueOf(CleanWxScanUtil.chatPicInfo.getTotalNum()));
            tab2Count.setText(String.valueOf(CleanWxScanUtil.chatVideoInfo.getTotalNum()));
            tab3Count.setText(String.valueOf(CleanWxScanUtil.chatVoiceInfo.getTotalNum()));

            // For example, 2 received files plus 3 collected plus 1 saved picture plus 0 saved
            // videos shows 6 on the mine tab.
            int mineTotalNum = CleanWxScanUtil.receiveFileInfo.getTotalNum() + CleanWxScanUtil.collectInfo.getTotalNum()
                    + CleanWxScanUtil.cameraSavePicInfo.getTotalNum() + CleanWxScanUtil.cameraSaveMp4Info.getTotalNum();
            tab4Count.setText(String.valueOf(mineTotalNum));
        }
    }

    /**
     * Created with the activity, so it already exists when initData registers it.
     */
    public WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores null intents and any other action, even though the filter already limits the
            // action.
            if (intent == null || !WxNotifyRefrshReceiver.ACTION_REFRESH.equals(intent.getAction())) {
                return;
            }

            if (handler != null) {
                // Goes through the handler instead of calling refreshUI directly, so the labels
                // are updated on the handler's thread.
                handler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * Passes the source along to the scan, with null as the second argument.
     */
    private void startWechatScan() {
        CleanWxScanUtil.getInstance().startScanWxGarbage(comeFrom, null);
    }
}
