/*
 * Home-page header card that shows a stored junk size. refreshCard shows a positive size as a
 * number and unit with one hint list, and otherwise an icon with a shorter list. The shared
 * instance from getInstance subscribes to EventBus in initView, redraws on its refresh action and
 * posts a click action. A main-thread handler rotates the hint texts: message 0 shows the next
 * text and reposts itself after 3600 ms, 1 stops the loop and 2 restarts it. onDestroy
 * unsubscribes, cancels the scan animation and drops the handler.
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

public class CleanHeaderWechatFragment extends BaseFragment implements View.OnClickListener {

    private static CleanHeaderWechatFragment instance;
    private ImageView iconView;
    private TextView sizeView;
    private TextView unitView;
    private VerticalScrollTextView hintScroller;
    private TextView buttonView;
    private CleanHexagonScanAnimView polygonView;

    /**
     * Set by the handler's constructor; once the referent is gone the handler ignores messages.
     */
    private WeakReference<CleanHeaderWechatFragment> handlerOwner;
    private WechatScrollHandler scrollHandler;
    /**
     * suggestTexts is shown when the stored size is zero or absent, cleanTexts when a positive
     * size is present.
     */
    private static final String[] suggestTexts={"建议立即清理","聊天更顺畅"};
    private static final String[] cleanTexts={"可清理微信垃圾","可能导致卡顿","建议立即清理"};

    /**
     * Returns the held instance, creating one when none is held; onDestroy clears it, so a later
     * call builds a new fragment.
     */
    public static CleanHeaderWechatFragment getInstance(){
        if (instance==null){
            instance=new CleanHeaderWechatFragment();
        }
        return instance;
    }

    @Override
    public int getContentViewId() {
        return isOlderMode ? R.layout.fragment_home_header_wechat_older : R.layout.fragment_home_header_wechat;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        iconView= (ImageView) obtainView(R.id.header_wechat_icon);
        sizeView= (TextView) obtainView(R.id.header_wechat_size);
        unitView= (TextView) obtainView(R.id.header_wechat_unit);
        hintScroller= (VerticalScrollTextView) obtainView(R.id.header_wechat_hint);
        buttonView= (TextView) obtainView(R.id.header_wechat_button);
        polygonView= (CleanHexagonScanAnimView) obtainView(R.id.header_wechat_polygon);
    }

    @Override
    public void initData() {
        buttonView.setOnClickListener(this);
        polygonView.setOnClickListener(this);
        hintScroller.setOnClickListener(this);
        refreshCard();
        // Created after refreshCard and before the scroller is handed it, so the scroller never
        // gets a null handler.
        scrollHandler = new WechatScrollHandler(this);
        hintScroller.setAnimTime(300,scrollHandler);
        hintScroller.startAutoScroll();
        polygonView.startScanAnim();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        UmengAnalytics.onEvent("clean_homepage_wxcleancard_show");
        SCEntryReportUtils.reportShow("首页顶部卡片", "微信专清");
    }

    public void onEventMainThread(EventMessage msg){
        switch (msg.getAction()){
            case "homeHeaderRefreshWechat":
                refreshCard();
                break;
        }
    }

    /**
     * 刷新卡片
     */
    private void refreshCard(){
        // Defaults to 0 when nothing is stored, which falls to the icon branch.
        long totalSize = PrefsCleanUtil.getInstance().getLong("clean_wx_total_size",0L);
        if(totalSize>0){
            iconView.setVisibility(View.GONE);
            // Used as a pair: index 0 fills the number view and index 1 the unit view.
            String[] strings =  AppUtil.formetFileSizeArray(totalSize);
            sizeView.setText(strings[0]);
            unitView.setText(strings[1]);
            sizeView.setVisibility(View.VISIBLE);
            unitView.setVisibility(View.VISIBLE);
            hintScroller.setTextList(cleanTexts);
        }else{
            iconView.setVisibility(View.VISIBLE);
            sizeView.setVisibility(View.GONE);
            unitView.setVisibility(View.GONE);
            hintScroller.setTextList(suggestTexts);
        }
    }

    @Override protected boolean onBackPressed() {
        return false;
    }

    @Override
    protected void lazyLoad()
    {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the shared instance if it is still this one.
        if (instance == this) {
            instance = null;
        }
        Logger.exi(Logger.WTTAG,"CleanHeaderWechatFragment-onDestroy-114-");
        EventBus.getDefault().unregister(this);
        polygonView.cancel();
        // Stopping the scroller and removing message 0 ends the reposting loop; nulling the field
        // makes a message already in flight return early.
        if(scrollHandler!=null){
            hintScroller.stopAutoScroll();
            scrollHandler.removeMessages(0);
            scrollHandler=null;
        }
    }

    @Override
    public void onClick(View view) {
        UmengAnalytics.onEvent("clean_homepage_wxcleancard_click");
        // The extra sliding event fires only when the header controller's current item is not 3.
        if(HomeHeaderController.getInstance().getCurrentItem()!=3){
            UmengAnalytics.onEvent("clean_activesliding_wxcleancard_click");
        }
        SCEntryReportUtils.reportClick("首页顶部卡片","微信专清");
        EventBus.getDefault().post(new EventMessage<>("homeHeaderClickWechat"));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void refresh() {

    }

    /**
     * Runs on the main looper so it can update hintScroller, which it reads from the outer
     * fragment.
     */
    private class WechatScrollHandler extends Handler {
        public WechatScrollHandler(CleanHeaderWechatFragment fragment) {
            super(Looper.getMainLooper());
            handlerOwner = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            Logger.exi(Logger.WTTAG, "VerticalScrollTextView-handleMessage-96-", msg.what);
            //scrollHandler可能已被置空 做一下容错
            if (handlerOwner == null || handlerOwner.get() == null || scrollHandler == null) {
                return;
            }
            switch (msg.what) {
                // With a non-empty list each step shows the next text, so at 3600 ms per repost a
                // two-text list returns to its first text after about 7.2 seconds.
                case 0:
                    // 有文本时切换到下一条
                    if(hintScroller.getTextList().length>0)hintScroller.setCustomText();
                    //继续自动滚动
                    scrollHandler.sendEmptyMessageDelayed(0, 3600);
                    break;
                case 1:
                    // Drops the pending step, pausing rotation until message 2 arrives.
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
