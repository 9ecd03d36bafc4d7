/*
 * Plays the cleaning animation for a given number of bytes and then hands off to a result screen.
 * initViewAndData reads the byte count from the intent, and startProgressAnimation picks a tick
 * count from that size. startCountdown then lowers cleanGarbageSize every 75 ms and redraws it
 * through showCleanedSize. When the count reaches zero it sends message 2 to resultHandler, which
 * loads an ad list and, 300 ms later as message 25, chooses the next activity and finishes; finish
 * posts a FreeMomeryInfo event on the default EventBus when the screen was opened from
 * CleanMainFragment.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.eldatix.clean.entity.FreeMomeryInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.BubbleLayout;
import com.eldatix.clean.view.WaveView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 清理垃圾的动画效果
 *
 */
public class CleaningGarbageActivity extends BaseActivity{

    /**
     * Total bytes passed in the garbageSize extra; it stays fixed and sets the size of each
     * countdown step.
     */
    private long garbageSize ;
    private TextView garbageSizeText;
    private WaveView waveView;
    private TextView garbageUnitText;
    /**
     * Bytes still shown on screen; starts at garbageSize and drops each countdown tick until it
     * reaches zero or below.
     */
    private long cleanGarbageSize ;
    private BubbleLayout bubbleView;
    private RelativeLayout cleanedLayout;
    /**
     * Message code for the routing step that runs 300 ms after the finished layout appears.
     */
    private final int messageCheckAd = 25;
    /**
     * Origin tag read from the comefrom extra and forwarded to whichever screen comes next; finish
     * also checks it.
     */
    private String comeFrom = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_cleaning_garbage;
    }

    @Override
    public void initViewAndData() {
        // Set before any view work, so the static flag of CleanBigGarbageFragment is raised as
        // soon as this screen starts.
        CleanBigGarbageFragment.dataChanged = true;
        if (getIntent()!=null){
            // A missing extra gives 0, which makes the countdown end on its first tick.
            garbageSize = getIntent().getLongExtra("garbageSize",0L);
            comeFrom = getIntent().getExtras().getString ("comefrom");
        }
        cleanedLayout = (RelativeLayout) findViewById(R.id.rl_cleaned_all);
        garbageSizeText = (TextView) obtainView(R.id.clean_garbagesize_tv);
        waveView = (WaveView) obtainView(R.id.wave_view);
        garbageUnitText = (TextView) obtainView(R.id.clean_garbagemb_tv);
        bubbleView = (BubbleLayout) obtainView(R.id.bubble_view);
        // Thin font loaded from the application's assets and applied only to the size number, not
        // to the unit label.
        Typeface typeface = Typeface.createFromAsset(CleanAppApplication.getInstance().getAssets(),"fonts/HelveticaLT-Thin.ttf");
        garbageSizeText.setTypeface(typeface);
        startProgressAnimation();
    }

    private void startProgressAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The thresholds are in bytes and pick the tick count passed to updateProgress:
                // under 200 MB gives 10, under 500 MB gives 20, under 800 MB gives 30, under 1 GB
                // gives 40, and 1 GB or more gives 50. A negative size also falls into the first
                // bucket.
                if (garbageSize < 200*1024*1024){
                    waveView.startPlayDown(10);
                    updateProgress(garbageSize,10);
                }else if (garbageSize >= 200*1024*1024 && garbageSize < 500*1024*1024){
                    waveView.startPlayDown(5);
                    updateProgress(garbageSize,20);
                }else if (garbageSize >= 500*1024*1024 && garbageSize < 800*1024*1024){
                    waveView.startPlayDown(4);
                    updateProgress(garbageSize,30);
                }else if (garbageSize >= 800*1024*1024 && garbageSize < 1024*1024*1024){
                    waveView.startPlayDown(3);
                    updateProgress(garbageSize,40);
                }else if (garbageSize >= 1024*1024*1024){
                    waveView.startPlayDown(2);
                    updateProgress(garbageSize,50);
                }
                bubbleView.setVisibility(View.VISIBLE);
                // Bubbles start after the wave and the size countdown are set up; startCountdown
                // stops them when the count runs out.
                bubbleView.startPlay(100,waveView,2);
            }
        });

    }

    /**
     * Runs the two end steps on the main thread: message 2 reveals the finished layout and fetches
     * the clean_finish_news list, then messageCheckAd routes to the next screen.
     */
    Handler resultHandler = new Handler(){
        // Held in the handler so the list fetched under message 2 is still there when
        // messageCheckAd runs.
        List<UrlAdInfo.ApkListBean> adList = new ArrayList<>();
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    cleanedLayout.setVisibility(View.VISIBLE);
                    adList.clear();
                    adList = AppUtil.getUrlList("clean_finish_news");
                    resultHandler.sendEmptyMessageDelayed(messageCheckAd, 300);
                    break;
                case messageCheckAd:
                    // Both a network connection and a non-empty list are needed for the three-way
                    // choice below; otherwise the plain MemoryCleanedActivity result is shown.
                    if (NetworkUtil.hasNetWork()&&adList.size() != 0){
                        if (PrefsCleanUtil.getInstance()
                                .getBoolean("baidu_ssp", false)){
                            String urlAd = "";
                            // The entry looked up by this fixed key may supply the page URL; when
                            // it is missing or its path is empty, timeUrl gives an hour-based
                            // fallback.
                            UrlAdInfo.ApkListBean urlAdInfo = AppUtil.getUrl("433ED6D3941CBEDAB79A9A3F64D2B550");
                            if (urlAdInfo != null){
                                urlAd = urlAdInfo.getPathurl();
                            }
                            if (TextUtils.isEmpty(urlAd)){
                                urlAd = timeUrl();
                            }
                            Intent intent = new Intent(CleaningGarbageActivity.this, CleanBrowserActivity.class);
                            intent.putExtra("webView", urlAd);
                            intent.putExtra("title", getString(R.string.clean_title));
                            intent.putExtra("comefrom", comeFrom);
                            startActivity(intent);
                            finish();
                        }else if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)){
                            Intent intent = new Intent(CleaningGarbageActivity.this, CleanNewFinishDoneActivity.class);
                            intent.putExtra("comefrom", comeFrom);
                            intent.putExtra("garbageSize", AppUtil.formetFileSize(garbageSize, false));
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(CleaningGarbageActivity.this, MemoryCleanedActivity.class);
                            // Copies every extra of the incoming intent first, so the comefrom and
                            // garbageSize values put afterwards override the copied ones.
                            intent.putExtras(getIntent());
                            intent.putExtra("comefrom", comeFrom);
                            intent.putExtra("garbageSize", garbageSize);
                            startActivity(intent);
                            finish();
                        }
                    }else {
                        Intent intent = new Intent(CleaningGarbageActivity.this, MemoryCleanedActivity.class);
                        intent.putExtras(getIntent());
                        intent.putExtra("comefrom", comeFrom);
                        intent.putExtra("garbageSize", garbageSize);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Seeds the on-screen count with the full size, draws it once, then starts ticking it down.
     */
    private void updateProgress(final long cleanedSize,int percentage) {
        setCleanGarbageSize(cleanedSize);
        showCleanedSize(cleanedSize);
        startCountdown(percentage);
    }

    public long getCleanGarbageSize() {
        return cleanGarbageSize;
    }

    public void setCleanGarbageSize(long cleanGarbageSize) {
        this.cleanGarbageSize = cleanGarbageSize;
    }

    /**
     * Each tick subtracts garbageSize / percentage (at least 1) and reposts itself after 75 ms, so the count
     * reaches zero in about percentage ticks. At zero or below, the bubbles stop and message 2
     * follows 100 ms later.
     */
    private void startCountdown(final int percentage) {
        resultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getCleanGarbageSize() > 0) {
                    // With garbageSize at 300 MB and a divisor of 20, each tick removes 15 MB, so
                    // the count reaches zero after 20 ticks, about 1.5 s. When garbageSize is
                    // smaller than the divisor, integer division gives 0 and Math.max raises the
                    // step to 1 byte.
                    setCleanGarbageSize(getCleanGarbageSize() - Math.max(1, garbageSize / (percentage)));
                    showCleanedSize(getCleanGarbageSize());
                    resultHandler.postDelayed(this,75);
                    }else{
                    bubbleView.stopPlay();
                    // Passes the clean_comefrom and clean_action extras to CleanDoneUtil once,
                    // when the count ends and before the result message is queued.
                    CleanDoneUtil.dealCleaningGarbageData(getIntent().getStringExtra("clean_comefrom"), getIntent().getStringExtra("clean_action"));
                    resultHandler.sendEmptyMessageDelayed(2,100);
                }
            }
        }, 0);
    }

    /**
     * Splits the formatted size into a number and a unit label, expecting the text to end with its
     * unit. For example, text containing MB loses its last two characters and the label becomes
     * MB; a plain byte count loses only its last character.
     */
    private void showCleanedSize(long cuedGarbageSize) {
        String formetFileSize = AppUtil.formetFileSize(cuedGarbageSize, false);
        if (cuedGarbageSize > 0) {
            if (formetFileSize.contains("GB")) {
                formetFileSize = formetFileSize.substring(0, formetFileSize.length() - 2);
                garbageUnitText.setText("GB");
            } else if (formetFileSize.contains("MB")) {
                formetFileSize = formetFileSize.substring(0, formetFileSize.length() - 2);
                garbageUnitText.setText("MB");
            } else if (formetFileSize.contains("KB")) {
                formetFileSize = formetFileSize.substring(0, formetFileSize.length() - 2);
                garbageUnitText.setText("KB");
            } else {
                formetFileSize = formetFileSize.substring(0, formetFileSize.length() - 1);
                garbageUnitText.setText("B");
            }
        } else {
            // Zero or a negative count, as on the final tick, shows 0 B whatever the formatted
            // text says.
            garbageSizeText.setText("0");
            garbageUnitText.setText("B");
        }
        // Formatted text with a minus sign shows 0 instead of the number.
        if (formetFileSize.contains("-")) {
            garbageSizeText.setText("0");
        } else if (cuedGarbageSize > 0){
            garbageSizeText.setText(formetFileSize);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only shows a toast and is not passed to the superclass, so the screen stays
        // up while cleaning runs. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(CleaningGarbageActivity.this, getResources().getString(R.string.cleaning_toast), Toast.LENGTH_SHORT).show();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    public void finish() {
        // Every routing branch in resultHandler calls finish, so the event is posted on each of
        // those exits when the screen came from CleanMainFragment.
        if (!TextUtils.isEmpty(comeFrom)){
            if(comeFrom.equals("CleanMainFragment")){
                FreeMomeryInfo freeMomeryInfo = new FreeMomeryInfo();
                freeMomeryInfo.setGarbageSize(AppUtil.formetFileSize(garbageSize, false));
                EventBus.getDefault().post(freeMomeryInfo);
            }
        }
        super.finish();
    }

    /**
     * Picks a fallback URL by the current hour of day, in the bands 7 to 12, 13 to 14, 15 to 17,
     * and every other hour including evening and early morning. For example, hour 14 gives the
     * second URL and hour 18 gives the last one.
     */
    public String timeUrl() {
        int hour = Calendar.getInstance().get(Calendar. HOUR_OF_DAY );
        Logger.d(Logger.TAG, "jdoe", "timeUrl: "+hour);
        String url = "";
        if (7<=hour&&hour<=12){
            url="https://cpu.baidu.com/1025/f0dd3047";
        }else if (13<=hour&&hour<=14){
            url="https://cpu.baidu.com/1003/f0dd3047";
        }else if (15<=hour&&hour<=17){
            url="https://cpu.baidu.com/1022/f0dd3047";
        }else {
            url="https://cpu.baidu.com/1033/f0dd3047";
        }
        return url;
    }
}
