/*
 * Shows four cleanup categories held in WxCleanManager as pages of a ViewPager, each a
 * CleanWxContentFragment, with a tab row whose labels show each category's item count. initView
 * must run before initData, because it binds the views and creates the handler that initData and
 * refreshUI rely on. initData builds the pages, opens the page given by the clean_action extra and
 * reports which categories hold data. Refresh broadcasts travel through ActivityHandler to
 * refreshUI. Page changes, the first-page case and onResume end in updateTabStyle, which
 * highlights the tab of the shown page.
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

import com.seldeno.next.R;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.util.AppUtil;

import de.greenrobot.event.EventBus;

import event.EventKeys;
import event.EventParams;
import event.EventReporter;

import com.eldatix.clean.fragment.home.EventMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanWxEasyDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Created in initView on the looper of the calling thread. It is null before that, which is
     * why the receiver checks it before posting.
     */
    public ActivityHandler handler;
    public FragmentPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments;
    public MyOnPageChangeListener pageChangeListener;
    public ViewPager viewPager;
    public TextView tab1Text, tab2Text, tab3Text, tab4Text;
    public TextView tab1NumText, tab2NumText, tab3NumText, tab4NumText;
    public final int mode = 1;
    /**
     * Registered in initData and unregistered in onDestroy. An ACTION_REFRESH broadcast queues
     * message 1, so the tab counts are re-read by refreshUI from the handler's queue instead of
     * inside the receiver.
     */
    public WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && ACTION_REFRESH.equals(intent.getAction())){
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };

    @Override
    public int getContentViewId() {
        return com.eldatix.toutiao.R.layout.activity_clean_wxlist_top;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public void finish() {
        // Posts the wechatRefreshUi event before the activity closes, so subscribers are told
        // whichever path ends the screen, the back control included.
        EventBus.getDefault().post(new EventMessage<>("wechatRefreshUi"));
        super.finish();
    }

    /**
     * Index of the page to open first, read from the clean_action extra, and 0 (the first page)
     * when the extra is absent. Values 0 to 3 match the four pages added below.
     */
    public int cleanAction =0;
    @Override
    public void initData() {
        // A reused list is cleared so that a second call does not stack duplicate pages.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }else {
            fragments.clear();
        }
        if (getIntent()!=null){
             cleanAction = getIntent().getIntExtra("clean_action", 0);
        }
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(refreshReceiver,new IntentFilter(WxNotifyRefrshReceiver.ACTION_REFRESH));
        // Page order here fixes tab order: index 0 is expressionGarbage, 1 otherGarbage, 2
        // momentsGarbage and 3 videoGarbage. This matches tab_1 to tab_4 in onClick and the four
        // count labels in refreshUI. Each page gets its category list and subtitle, with the
        // delete dialog turned off.
        CleanWxContentFragment fragment1 = new CleanWxContentFragment();
        fragment1.setShenCeFun("CleanWxEasyActivity");
        fragment1.setFragmentList(WxCleanManager.expressionGarbage);
        fragment1.setSubTitle("缓存表情");
        fragment1.setShowDeleteDialog(false);
        fragments.add(fragment1);
        CleanWxContentFragment fragment2 = new CleanWxContentFragment();
        fragment2.setShenCeFun("CleanWxEasyActivity");
        fragment2.setFragmentList(WxCleanManager.otherGarbage);
        fragment2.setSubTitle("其他缓存");
        fragment2.setShowDeleteDialog(false);
        fragments.add(fragment2);
        CleanWxContentFragment fragment3 = new CleanWxContentFragment();
        fragment3.setShenCeFun("CleanWxEasyActivity");
        fragment3.setFragmentList(WxCleanManager.momentsGarbage);
        fragment3.setSubTitle("朋友圈缓存");
        fragment3.setShowDeleteDialog(false);
        fragments.add(fragment3);
        CleanWxContentFragment fragment4 = new CleanWxContentFragment();
        fragment4.setShenCeFun("CleanWxEasyActivity");
        fragment4.setFragmentList(WxCleanManager.videoGarbage);
        fragment4.setSubTitle("视频号缓存");
        // Only the fourth page turns on setVideoEnable.
        fragment4.setVideoEnable(true);
        fragment4.setShowDeleteDialog(false);
        fragments.add(fragment4);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // With four pages, a limit of 2 keeps up to two pages on each side of the current one
        // alive. From page 0, pages 1 and 2 are kept and only page 3 may be destroyed.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // This field instance is the one called directly below and in onResume, while the pager
        // gets a separate instance. The listener holds no state, so both produce the same
        // highlight.
        pageChangeListener = new MyOnPageChangeListener();
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(cleanAction, false);
        // setCurrentItem fires onPageSelected only when the index changes, and a fresh pager
        // already sits at 0. For the first page, the highlight is therefore applied by hand.
        if (cleanAction==0&&pageChangeListener!=null){
            pageChangeListener.onPageSelected(0);
        }
        // Fills the four count labels once. Later updates come from refresh broadcasts.
        refreshUI();
        //计数埋点
        List<String> items = new ArrayList<>();
        // items and sizes are parallel lists that hold only categories with a non-zero total size,
        // in page order. For example, if only otherGarbage and videoGarbage have data, items gets
        // those two labels and sizes gets their two sizes in the same positions.
        List<Long> sizes = new ArrayList<>();
        if (WxCleanManager.expressionGarbage.getTotalSize() > 0) {
            items.add("缓存表情");
            sizes.add(WxCleanManager.expressionGarbage.getTotalSize());
        }
        if (WxCleanManager.otherGarbage.getTotalSize() > 0) {
            items.add("其他缓存");
            sizes.add(WxCleanManager.otherGarbage.getTotalSize());
        }
        if (WxCleanManager.momentsGarbage.getTotalSize() > 0) {
            items.add("朋友圈缓存");
            sizes.add(WxCleanManager.momentsGarbage.getTotalSize());
        }
        if (WxCleanManager.videoGarbage.getTotalSize() > 0) {
            items.add("视频号缓存");
            sizes.add(WxCleanManager.videoGarbage.getTotalSize());
        }
        EventReporter.onEvent(EventReporter.EVENT_ID,
                new EventParams().put(EventKeys.KEY_TITLE, "微信专清")
                        .put(EventKeys.KEY_ITEMS, items)
                        .put(EventKeys.KEY_SIZES, sizes));
    }

    @Override
    public void initView() {
        // immersionBar comes from the base class. When it is present, the v_status_bar view is
        // handed to it as the status-bar view.
        if (immersionBar != null) {
            immersionBar.setStatusBarView(this, findViewById(com.eldatix.toutiao.R.id.v_status_bar));
        }

        // Must exist before initData registers the receiver, since refresh broadcasts post through
        // it.
        handler = new ActivityHandler(this);
        RelativeLayout back = (RelativeLayout) findViewById(com.eldatix.toutiao.R.id.back);
        back.setOnClickListener(this);
        View tab1Layout = (LinearLayout) findViewById(com.eldatix.toutiao.R.id.tab_1);
        View tab2Layout = (LinearLayout) findViewById(com.eldatix.toutiao.R.id.tab_2);
        View tab3Layout = (LinearLayout) findViewById(com.eldatix.toutiao.R.id.tab_3);
        View tab4Layout = (LinearLayout) findViewById(com.eldatix.toutiao.R.id.tab_4);
        tab1Text = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_tab_1);
        tab2Text = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_tab_2);
        tab3Text = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_tab_3);
        tab4Text = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_tab_4);
        tab1NumText = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_tab_1_num);
        tab2NumText = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_tab_2_num);
        tab3NumText = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_tab_3_num);
        tab4NumText = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_tab_4_num);
        viewPager = (ViewPager) findViewById(com.eldatix.toutiao.R.id.packpage_vPager);
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
        tab4Layout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks flagged by AppUtil.isFastClick are dropped, both back and tab clicks.
        if (AppUtil.isFastClick())
            return;
        switch (v.getId()) {
            case com.eldatix.toutiao.R.id.back:
                finish();
                break;
            // Tab clicks only move the pager. The highlight then changes through the pager's
            // onPageSelected callback, which fires only if the page actually changes.
            case com.eldatix.toutiao.R.id.tab_1:
                viewPager.setCurrentItem(0, false);
                break;
            case com.eldatix.toutiao.R.id.tab_2:
                viewPager.setCurrentItem(1, false);
                break;
            case com.eldatix.toutiao.R.id.tab_3:
                viewPager.setCurrentItem(2, false);
                break;
            case com.eldatix.toutiao.R.id.tab_4:
                viewPager.setCurrentItem(3, false);
                break;
        }
    }

    /**
     * Static bridge used by ActivityHandler, which reaches the activity only through a weak
     * reference.
     */
    public static void forwardMessage(CleanWxEasyDetailActivity activity, Message msg) {
        activity.doHandlerMsg(msg);
    }

    /**
     * Message 1 is the refresh queued by refreshReceiver. Any other what value is ignored.
     */
    public final void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case 1:
                refreshUI();
                break;
        }
    }

    /**
     * As an inner class, each instance reaches the activity's tab views. Indexes outside 0 to 3
     * are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int currentIndex) {

            if (currentIndex == 0) {
                highlightTab(CleanWxEasyDetailActivity.this, 0);
            } else if (currentIndex == 1) {
                highlightTab(CleanWxEasyDetailActivity.this, 1);
            } else if (currentIndex == 2) {
                highlightTab(CleanWxEasyDetailActivity.this, 2);
            } else if (currentIndex == 3) {
                highlightTab(CleanWxEasyDetailActivity.this, 3);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Runs on every scroll callback and asks the pager to lay itself out again while a
            // page is moving.
            getViewPager(CleanWxEasyDetailActivity.this).requestLayout();
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }


    public static ViewPager getViewPager(CleanWxEasyDetailActivity activity) {
        return activity.viewPager;
    }

    public static void highlightTab(CleanWxEasyDetailActivity activity, int pos) {
        activity.updateTabStyle(pos);
    }

    /**
     * Gives the tab at pos the theme colour and fake-bold text, and resets the other three to
     * color_333333 and normal weight. For example, pos 2 bolds tab3Text only. A pos outside 0 to 3
     * leaves every style as it was.
     */
    public final void updateTabStyle(int pos) {
        switch (pos) {
            case 0:
                tab1Text.setTextColor(getResources().getColor(com.eldatix.toutiao.R.color.clean_theme_color));
                tab2Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab3Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab4Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab1Text.getPaint().setFakeBoldText(true);
                tab2Text.getPaint().setFakeBoldText(false);
                tab3Text.getPaint().setFakeBoldText(false);
                tab4Text.getPaint().setFakeBoldText(false);
                break;
            case 1:
                tab1Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(com.eldatix.toutiao.R.color.clean_theme_color));
                tab3Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab4Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(true);
                tab3Text.getPaint().setFakeBoldText(false);
                tab4Text.getPaint().setFakeBoldText(false);
                break;
            case 2:
                tab1Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab3Text.setTextColor(getResources().getColor(com.eldatix.toutiao.R.color.clean_theme_color));
                tab4Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(false);
                tab3Text.getPaint().setFakeBoldText(true);
                tab4Text.getPaint().setFakeBoldText(false);
                break;
            case 3:
                tab1Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab3Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab4Text.setTextColor(getResources().getColor(com.eldatix.toutiao.R.color.clean_theme_color));
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(false);
                tab3Text.getPaint().setFakeBoldText(false);
                tab4Text.getPaint().setFakeBoldText(true);
                break;
            default:
                break;
        }
    }

    /**
     * Shows each category's getTotalNum as text. It needs the count views bound by initView, so it
     * must not run before initView.
     */
    public void refreshUI() {
        tab1NumText.setText(String.valueOf(WxCleanManager.expressionGarbage.getTotalNum()));
        tab2NumText.setText(String.valueOf(WxCleanManager.otherGarbage.getTotalNum()));
       tab3NumText.setText(String.valueOf(WxCleanManager.momentsGarbage.getTotalNum()));
        tab4NumText.setText(String.valueOf(WxCleanManager.videoGarbage.getTotalNum()));
    }

    /**
     * unregisterReceiver throws if the receiver is not registered, for example when initData never
     * ran. The exception is ignored so that super.onDestroy is still reached.
     */
    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasPaused comes from the base class. Once it is set, returning to the screen re-applies
        // the highlight for the page currently shown.
        if (hasPaused){
            if (viewPager!=null&&pageChangeListener!=null){
                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
        }
    }
    /**
     * Handles messages on the looper of the thread that built it. It keeps the activity only
     * through a WeakReference, so queued messages do not hold the activity reachable.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<CleanWxEasyDetailActivity> activityRef;

        public ActivityHandler(CleanWxEasyDetailActivity activity) {
            super(Looper.myLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            forwardMessage(activityRef.get(), msg);
        }
    }
}
