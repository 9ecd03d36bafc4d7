/*
 * Home-page header card for memory use. refreshMemory reads a stored percentage and shows it as a
 * number, as the wave's water level and as a red, yellow or green color scheme. The shared
 * instance from getInstance subscribes to EventBus in initView, redraws on the memory refresh
 * action and posts a click action for other code to handle. onDestroy unsubscribes and cancels the
 * wave animation.
 */
package com.eldatix.clean.fragment.home;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

public class CleanHeaderMemoryFragment extends BaseFragment implements View.OnClickListener {

    private static CleanHeaderMemoryFragment instance;
    private CleanMainScanCircleView2 scanCircleView;
    private CustomWaveView waveView;
    private TextView sizeView;
    private TextView unitView;
    private TextView hintView;
    private TextView buttonView;
    /**
     * Made in initData and cancelled in onDestroy, so onDestroy expects initData to have run.
     */
    private WaveAnimationController waveAnimator;

    public static CleanHeaderMemoryFragment getInstance(){
        if (instance==null){
            instance=new CleanHeaderMemoryFragment();
        }
        return instance;
    }

    @Override
    public int getContentViewId() {
        return isOlderMode ? R.layout.fragment_home_header_memory_older : R.layout.fragment_home_header_memory;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        waveView= (CustomWaveView) obtainView(R.id.memory_waveview);
        scanCircleView= (CleanMainScanCircleView2) obtainView(R.id.rl_main_top_change_bg);
        sizeView= (TextView) obtainView(R.id.header_memory_size);
        unitView= (TextView) obtainView(R.id.header_memory_unit);
        hintView= (TextView) obtainView(R.id.header_memory_hint);
        buttonView= (TextView) obtainView(R.id.header_memory_button);
    }

    @Override
    public void initData() {
        buttonView.setOnClickListener(this);
        waveView.setOnClickListener(this);
        //初始化
        waveAnimator=new WaveAnimationController(waveView);
        waveView.setWaveShiftRatio(0.75f);
        waveView.setAmplitudeRatio(0.25f);
        //执行动画
        scanCircleView.startAnim();
        // The stored value is applied between starting and finishing the circle animation; the
        // wave starts after that.
        refreshMemory();

        scanCircleView.scanFinish();
        waveAnimator.start();
        hintView.setText("手机内存占用");
    }

    private void refreshMemory(){
        // Treated as a percentage: it is divided by 100 for the water level, so 72 fills the wave
        // to 0.72.
        int memoryProportion = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
        sizeView.setText(String.valueOf(memoryProportion));
        waveView.setWaterLevelRatio(memoryProportion/100f);
        // Thresholds are checked from the highest down: 80 or more gives the red scheme, 60 to 79
        // yellow, below 60 green. For example, 72 sets circle color 1 and the yellow button.
        if(memoryProportion>=80){
            scanCircleView.setColor(2);
            waveView.setWaveColor(Color.parseColor("#FF715B"),Color.parseColor("#E32F1C"));
            buttonView.setBackgroundResource(R.drawable.clean_new_main_page_btn_red_skin);
        }else if(memoryProportion>=60){
            scanCircleView.setColor(1);
            waveView.setWaveColor(Color.parseColor("#FEB454"),Color.parseColor("#FA8005"));
            buttonView.setBackgroundResource(R.drawable.clean_new_main_page_btn_yellow_skin);
        }else{
            waveView.setWaveColor(Color.parseColor("#19E098"),Color.parseColor("#00B875"));
            scanCircleView.setColor(0);
            buttonView.setBackgroundResource(R.drawable.clean_new_main_page_btn_green_skin);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        UmengAnalytics.onEvent("clean_homepage_sjjscard_show");
        SCEntryReportUtils.reportShow("首页顶部卡片","手机加速");
    }

    @Override
    protected void lazyLoad()
    {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        waveAnimator.cancel();
        // Only clears the shared instance if it is this one, leaving any newer instance alone.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Called on the main thread by EventBus; any action but the memory refresh is ignored.
     */
    public void onEventMainThread(EventMessage msg){
        switch (msg.getAction()){
            case "homeHeaderRefreshMemory":
                refreshMemory();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        UmengAnalytics.onEvent("clean_homepage_sjjscard_click");
        // The extra sliding events depend on the header controller: one fires when the current
        // item is 0 and it has not changed, another whenever the current item is not 2.
        if(HomeHeaderController.getInstance().getCurrentItem()==0&&!HomeHeaderController.getInstance().getHasChanged()) {
            UmengAnalytics.onEvent("clean_notcleaned_activesliding_sjjscard_click");
        }
        if(HomeHeaderController.getInstance().getCurrentItem()!=2){
            UmengAnalytics.onEvent("clean_activesliding_sjjscard_click");
        }
        SCEntryReportUtils.reportClick("首页顶部卡片","手机加速");
        // The card itself only posts this action; subscribers decide what the click does.
        EventBus.getDefault().post(new EventMessage<>("homeHeaderClickMemory"));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void refresh() {

    }
}
