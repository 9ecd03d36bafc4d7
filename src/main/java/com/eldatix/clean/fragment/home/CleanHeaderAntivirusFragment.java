/*
 * Home-page header card for virus scanning. refreshCard picks what the card shows from two stored
 * values. When the antivirus click key is more than a day old, or the stored virus total is not
 * positive, it shows the icon with a scrolling hint list; a positive total shows the count with
 * its unit and tips. The card subscribes to EventBus in initView, redraws on the refresh action
 * and posts a click action for others to handle. A main-thread handler keeps the hint list
 * scrolling until onDestroy clears it.
 */
package com.eldatix.clean.fragment.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.fragment.home.hexagon.CleanHexagonScanAnimView;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * 首页顶部卡片展示
 */
public class CleanHeaderAntivirusFragment extends BaseFragment implements View.OnClickListener {

    /**
     * One shared instance, created by getInstance when none is held. There is no locking, so callers
     * stay on one thread.
     */
    private static CleanHeaderAntivirusFragment instance;
    private ImageView iconView;
    private TextView sizeView;
    private TextView unitView;
    private VerticalScrollTextView hintScroller;
    private TextView buttonView;
    private CleanHexagonScanAnimView polygonView;
    private TextView tipsView;

    /**
     * Set by the handler's constructor; once the referent is gone the handler ignores messages.
     */
    private WeakReference<CleanHeaderAntivirusFragment> handlerOwner;
    /**
     * Nulled in onDestroy, which the handler checks, so a message already queued does nothing.
     */
    private AntivirusScrollHandler scrollHandler;
    private static final String[] scanTips={"今日未杀毒","可能有风险","专业查杀病毒"};
    private static final String[] safeTips={"专业查杀病毒","保护手机安全"};

    /**
     * Returns the held instance or makes one; onDestroy clears it, so the next call after
     * destruction builds a fresh fragment.
     */
    public static CleanHeaderAntivirusFragment getInstance(){
        if (instance==null){
            instance=new CleanHeaderAntivirusFragment();
        }
        return instance;
    }

    @Override
    public int getContentViewId() {
        // isOlderMode, from the base class, picks the alternate layout; both layouts must contain
        // the view ids looked up in initView.
        return isOlderMode ? R.layout.fragment_home_header_antivirus_older : R.layout.fragment_home_header_antivirus;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        scrollHandler = new AntivirusScrollHandler(this);
        iconView= (ImageView) obtainView(R.id.header_antivirus_icon);
        sizeView= (TextView) obtainView(R.id.header_antivirus_size);
        hintScroller= (VerticalScrollTextView) obtainView(R.id.header_antivirus_hint);
        buttonView= (TextView) obtainView(R.id.header_antivirus_button);
        unitView= (TextView) obtainView(R.id.header_antivirus_unit);
        tipsView= (TextView) obtainView(R.id.header_antivirus_tips);
        polygonView= (CleanHexagonScanAnimView) obtainView(R.id.header_antivirus_polygon);
    }

    @Override
    public void initData() {
        buttonView.setOnClickListener(this);
        polygonView.setOnClickListener(this);
        tipsView.setOnClickListener(this);
        hintScroller.setOnClickListener(this);
        // Sets the hint list before scrolling starts, so the first scroll step has text.
        refreshCard();
        // Gives the scroller this fragment's handler, whose messages 0, 1 and 2 advance, stop and
        // restart the text rotation.
        hintScroller.setAnimTime(300,scrollHandler);
        hintScroller.startAutoScroll();
        polygonView.startScanAnim();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        UmengAnalytics.onEvent("clean_homepage_viruscard_show");
        SCEntryReportUtils.reportShow("首页顶部卡片","手机杀毒");
        Logger.exi(Logger.WTTAG,"CleanHeaderAntivirusFragment-onResume-108-",getUserVisibleHint(),isVisible);
    }

    /**
     * EventBus delivers onEventMainThread on the main thread, so views can be touched here;
     * actions other than the refresh one are ignored.
     */
    public void onEventMainThread(EventMessage msg){
        switch (msg.getAction()){
            case "homeHeaderRefreshAntivirus":
                refreshCard();
                break;
        }
    }

    private void refreshCard(){
        //超过一天未点击杀毒时，提示今日未杀毒
        if(AppUtil.moreThanOneDayByKey("antivirusClickTime")&&AppUtil.moreThanOneDayByKey("antivirusClickTime")){
            iconView.setVisibility(View.VISIBLE);
            sizeView.setVisibility(View.GONE);
            unitView.setVisibility(View.GONE);
            hintScroller.setTextList(scanTips);
            hintScroller.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
        }else {
            // Reached only when the click is recent; for example, a total of 3 shows "3" with its
            // unit and tips, while 0 falls to the safe hints.
            int antivirusTotal = PrefsCleanUtil.getInstance().getAntivirusTotal();
            if(antivirusTotal>0){
                //大于0时，显示具体杀病毒个数
                sizeView.setText(String.valueOf(antivirusTotal));
                iconView.setVisibility(View.GONE);
                sizeView.setVisibility(View.VISIBLE);
                unitView.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.VISIBLE);
                hintScroller.setVisibility(View.GONE);
            }else {
                //安全，显示安全Tips
                iconView.setVisibility(View.VISIBLE);
                sizeView.setVisibility(View.GONE);
                unitView.setVisibility(View.GONE);
                hintScroller.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
                hintScroller.setTextList(safeTips);
            }
        }
    }

    @Override
    protected void lazyLoad()
    {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the shared instance if it is still this one, so destroying an older fragment
        // leaves a newer instance in place.
        if (instance == this) {
            instance = null;
        }
        EventBus.getDefault().unregister(this);
        polygonView.cancel();
        // Removing message 0 breaks the self-reposting loop, and nulling scrollHandler makes any
        // message already taken from the queue return early.
        if(scrollHandler!=null){
            scrollHandler.removeMessages(0);
            hintScroller.stopAutoScroll();
            scrollHandler=null;
        }
    }

    @Override
    public void onClick(View view) {
        UmengAnalytics.onEvent("clean_homepage_viruscard_click");
        if(HomeHeaderController.getInstance().getCurrentItem()!=4){
            UmengAnalytics.onEvent("clean_activesliding_viruscard_click");
        }
        SCEntryReportUtils.reportClick("首页顶部卡片","手机杀毒");
        // The card opens nothing itself; whoever subscribes to this action reacts to the click.
        EventBus.getDefault().post(new EventMessage<>("homeHeaderClickAntivirus"));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void refresh() {

    }

    /**
     * Inner handler on the main looper; it reads the outer hintScroller and scrollHandler fields
     * directly.
     */
    private class AntivirusScrollHandler extends Handler {
        public AntivirusScrollHandler(CleanHeaderAntivirusFragment fragment) {
            super(Looper.getMainLooper());
            handlerOwner = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            Logger.exi(Logger.WTTAG, "VerticalScrollTextView-handleMessage-96-", msg.what);
            //scrollHandler可能已被置空 做一下容错
            if (scrollHandler == null || handlerOwner == null || handlerOwner.get() == null) {
                return;
            }
            switch (msg.what) {
                // Shows the next text if the list is non-empty, then reposts itself after 3600 ms,
                // so the text changes roughly every 3.6 seconds while the loop runs.
                case 0:
                    // 有文本时切换到下一条
                    if(hintScroller.getTextList().length>0)hintScroller.setCustomText();
                    //继续自动滚动
                    scrollHandler.sendEmptyMessageDelayed(0, 3600);
                    break;
                case 1:
                    scrollHandler.removeMessages(0);
                    break;
                case 2:
                    scrollHandler.sendEmptyMessageDelayed(0, 0);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
